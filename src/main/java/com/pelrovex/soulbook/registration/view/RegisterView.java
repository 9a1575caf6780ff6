/*
 * Progress callbacks for the registration picture upload: set, show and hide.
 */
package com.pelrovex.soulbook.registration.view;

import com.pelrovex.soulbook.base.BaseView;

public interface RegisterView extends BaseView {
    void updateProgress(int progress);

    void showProgress();

    void hideProgress();
}
