package com.pelrovex.soulbook.feedpost;

import android.view.View;

/**
 * Click handler that builds the likes adapter, PostDetailActivity$7$1.
 */
class PostDetailActivity$7 implements View.OnClickListener {
    final PostDetailActivity activity;

    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$7(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
