/*
 * Scroll listener for a NestedScrollView that keeps a reference to its PageListActivity.
 * onScrollChange is native, so the static block loads the squid library before it can be called.
 */
package com.pelrovex.soulbook.pages;

import androidx.core.widget.NestedScrollView;

class PageListActivity$2 implements NestedScrollView.OnScrollChangeListener
{
    final PageListActivity activity;
    
    PageListActivity$2(final PageListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public native void onScrollChange(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY);
    static {
        System.loadLibrary("squid");
    }
}
