/*
 * Holds a PostService and a Post for a NetworkCallback whose handlers c, d and e are native
 * methods from the squid library; PostCompletionRunnable keeps a reference to an instance of this
 * class as its parent.
 */
package com.pelrovex.soulbook.post.service;

import com.dorvavio.model.Post;
import com.pelrovex.soulbook.networkservice.NetworkCallback;

class PostCompletionCallback extends NetworkCallback {
    static {
        System.loadLibrary("squid");
    }

    final PostService service;
    final Post post;

    PostCompletionCallback(PostService service, Post post) {
        this.service = service;
        this.post = post;
    }

    @Override
    public native void c(Object response);

    @Override
    public native void d(Object response);

    @Override
    public native void e(Object response);
}
