/*
 * Runnable that hides the activity's rlCopyMsg layout; it changes a view, so it has to run on the
 * UI thread.
 */
package com.pelrovex.soulbook.pages;

class PageDetailActivity$8 implements Runnable {
    final PageDetailActivity pageActivity;

    PageDetailActivity$8(PageDetailActivity activity) {
        this.pageActivity = activity;
    }

    @Override
    public void run() {
        pageActivity.rlCopyMsg.setVisibility(android.view.View.GONE);
    }
}
