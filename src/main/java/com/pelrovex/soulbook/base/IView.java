/*
 * What a presenter's view provides: progress and messages, activity, attachment state and
 * presenter registration.
 */
package com.pelrovex.soulbook.base;

import androidx.fragment.app.FragmentActivity;

public interface IView
{
    void hideProgress();

    void showMessage(String msg);

    FragmentActivity getActivity();

    boolean isAttached();

    void attachPresenter(IPresenter presenter);
}
