/*
 * Presenter base; the constructor registers the new presenter with its view.
 */
package com.pelrovex.soulbook.base;

public abstract class BasePresenter implements IPresenter
{
    public BasePresenter(IView view)
    {
        view.attachPresenter(this);
    }
}
