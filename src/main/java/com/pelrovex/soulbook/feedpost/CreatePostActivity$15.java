/*
 * A Runnable's run() takes no arguments, so the Post it works on is captured when the object is
 * constructed.
 */
package com.pelrovex.soulbook.feedpost;

import com.dorvavio.model.Post;

class CreatePostActivity$15 implements Runnable {
    final Post post;

    static {
        System.loadLibrary("squid");
    }

    CreatePostActivity$15(CreatePostActivity activity, Post post) {
        this.post = post;
    }

    @Override
    public native void run();
}
