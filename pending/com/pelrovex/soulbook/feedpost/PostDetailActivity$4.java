package com.pelrovex.soulbook.feedpost;

import android.view.View;

/**
 * Click handler that keeps no reference to the activity.
 */
class PostDetailActivity$4 implements View.OnClickListener {
    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$4(PostDetailActivity activity) {
    }

    @Override
    public native void onClick(View view);
}
