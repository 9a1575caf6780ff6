package com.pelrovex.soulbook.feedpost;

import android.view.View;

/**
 * Click handler that builds the likes adapter, PostDetailActivity$6$1.
 */
class PostDetailActivity$6 implements View.OnClickListener {
    final PostDetailActivity activity;

    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$6(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
