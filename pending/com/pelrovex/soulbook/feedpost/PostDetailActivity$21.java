package com.pelrovex.soulbook.feedpost;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

/**
 * Network callback holding one string passed in at creation. The activity argument is not stored.
 */
class PostDetailActivity$21 extends NetworkCallback {
    final String value;

    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$21(PostDetailActivity activity, String value) {
        this.value = value;
    }

    @Override
    public native void c(Object data);

    @Override
    public native void d(Object data);

    @Override
    public native void e(Object data);
}
