package com.pelrovex.soulbook.feedpost;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll listener for the nested scroll view. It keeps the activity so the scroll position can
 * drive activity state.
 */
class PostDetailActivity$1 implements NestedScrollView.OnScrollChangeListener {
    final PostDetailActivity activity;

    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$1(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
