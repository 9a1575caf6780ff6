/*
 * Click handler that reloads the feed in the activity's FeedListFragment; that fragment must
 * already be set up.
 */
package com.pelrovex.soulbook.pages;

import android.view.View;

class PageDetailActivity$4 implements View.OnClickListener {
    final PageDetailActivity pageActivity;

    PageDetailActivity$4(PageDetailActivity activity) {
        this.pageActivity = activity;
    }

    @Override
    public void onClick(View v) {
        pageActivity.feedFragment.reloadFeed();
    }
}
