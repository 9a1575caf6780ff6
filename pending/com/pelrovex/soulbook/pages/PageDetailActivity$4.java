package com.pelrovex.soulbook.pages;

import android.view.View;

/**
 * A third click listener, bound to yet another view.
 */
class PageDetailActivity$4 implements View.OnClickListener {
    final PageDetailActivity pageActivity;

    static {
        System.loadLibrary("squid");
    }

    PageDetailActivity$4(PageDetailActivity activity) {
        this.pageActivity = activity;
    }

    @Override
    public native void onClick(View v);
}
