package com.pelrovex.soulbook.feedpost;

import android.view.View;

/**
 * Click handler holding the activity.
 */
class PostDetailActivity$8 implements View.OnClickListener {
    final PostDetailActivity activity;

    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$8(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
