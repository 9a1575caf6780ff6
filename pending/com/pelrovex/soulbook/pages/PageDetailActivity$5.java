package com.pelrovex.soulbook.pages;

import com.pelrovex.soulbook.util.Utils;

/**
 * Receives the boolean result of a Utils operation and applies it to the activity.
 */
class PageDetailActivity$5 implements Utils.Callback {
    final PageDetailActivity pageActivity;

    static {
        System.loadLibrary("squid");
    }

    PageDetailActivity$5(PageDetailActivity activity) {
        this.pageActivity = activity;
    }

    @Override
    public native void onCallback(boolean result);
}
