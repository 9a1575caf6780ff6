package com.pelrovex.soulbook.pages;

/**
 * Work posted to run later; the activity may be finishing by the time it runs.
 */
class PageDetailActivity$8 implements Runnable {
    final PageDetailActivity pageActivity;

    static {
        System.loadLibrary("squid");
    }

    PageDetailActivity$8(PageDetailActivity activity) {
        this.pageActivity = activity;
    }

    @Override
    public native void run();
}
