/*
 * A Runnable that keeps a PostCompletionCallback as its parent; run itself is native and is loaded
 * from the squid library.
 */
package com.pelrovex.soulbook.post.service;

class PostCompletionRunnable implements Runnable {
    static {
        System.loadLibrary("squid");
    }

    final PostCompletionCallback parent;

    PostCompletionRunnable(PostCompletionCallback parent) {
        this.parent = parent;
    }


    @Override
    public native void run();
}
