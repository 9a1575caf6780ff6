package com.pelrovex.soulbook.feedpost;

import com.pelrovex.soulbook.util.Utils;

/**
 * Callback from Utils for PostDetailActivity$3. The continueListening flag is passed back to a.
 */
class PostDetailActivity$3$1 implements Utils.Callback {
    final PostDetailActivity$3 owner;

    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$3$1(PostDetailActivity$3 owner) {
        this.owner = owner;
    }

    @Override
    public native void a(boolean continueListening);
}
