/*
 * Bundles a PostService, an integer index and a Post for a NetworkCallback whose handlers c, d and
 * e are native methods from the squid library, loaded when the class initialises; the fields are
 * package-visible and final.
 */
package com.pelrovex.soulbook.post.service;

import com.dorvavio.model.Post;
import com.pelrovex.soulbook.networkservice.NetworkCallback;

class PostStatusCallback extends NetworkCallback {
    static {
        System.loadLibrary("squid");
    }

    final PostService service;
    final int index;
    final Post post;

    PostStatusCallback(PostService service, int index, Post post) {
        this.service = service;
        this.index = index;
        this.post = post;
    }


    @Override
    public native void c(Object response);

    @Override
    public native void d(Object response);

    @Override
    public native void e(Object response);
}
