package com.pelrovex.soulbook.pages;

import android.view.View;

/**
 * A click listener that acts on its activity.
 */
class PageDetailActivity$2 implements View.OnClickListener {
    final PageDetailActivity pageActivity;

    static {
        System.loadLibrary("squid");
    }

    PageDetailActivity$2(PageDetailActivity activity) {
        this.pageActivity = activity;
    }

    @Override
    public native void onClick(View v);
}
