package com.pelrovex.soulbook.feedpost;

import com.pelrovex.soulbook.util.Utils;

/**
 * Callback from Utils for PostDetailActivity$2. The continueListening flag is passed back to a.
 */
class PostDetailActivity$2$1 implements Utils.Callback {
    final PostDetailActivity$2 owner;

    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$2$1(PostDetailActivity$2 owner) {
        this.owner = owner;
    }

    @Override
    public native void a(boolean continueListening);
}
