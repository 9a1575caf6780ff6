package com.pelrovex.soulbook.feedpost;

import android.view.View;

/**
 * Click handler that registers a Utils callback, PostDetailActivity$2$1.
 */
class PostDetailActivity$2 implements View.OnClickListener {
    final PostDetailActivity activity;

    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$2(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
