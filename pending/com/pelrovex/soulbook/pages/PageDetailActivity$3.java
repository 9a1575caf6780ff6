package com.pelrovex.soulbook.pages;

import android.view.View;

/**
 * A second click listener, for a different view than PageDetailActivity$2.
 */
class PageDetailActivity$3 implements View.OnClickListener {
    final PageDetailActivity pageActivity;

    static {
        System.loadLibrary("squid");
    }

    PageDetailActivity$3(PageDetailActivity activity) {
        this.pageActivity = activity;
    }

    @Override
    public native void onClick(View v);
}
