/*
 * Loads more comments when the scroll view reaches the bottom of its content.
 */
package com.pelrovex.soulbook.feedpost;

import androidx.core.widget.NestedScrollView;

class PostDetailActivity$1 implements NestedScrollView.OnScrollChangeListener {
    final PostDetailActivity activity;

    PostDetailActivity$1(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // With content 2000 px tall and a viewport 800 px tall, this fires at any scrollY of 1200
        // or more, and again on each later scroll event.
        if (scrollY >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
            activity.loadMoreComments();
        }
    }
}
