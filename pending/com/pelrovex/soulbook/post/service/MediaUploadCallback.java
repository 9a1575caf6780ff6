/*
 * Carries the state of one media upload, namely the owning service, an item index, the post, its
 * id, an outer callback and the file, into a NetworkCallback. Its three response handlers c, d and
 * e are native methods from the squid library, which is loaded when the class initialises.
 */
package com.pelrovex.soulbook.post.service;

import com.dorvavio.model.Post;
import com.pelrovex.soulbook.networkservice.NetworkCallback;

import java.io.File;

class MediaUploadCallback extends NetworkCallback {
    static {
        System.loadLibrary("squid");
    }

    final PostService service;
    final int index;
    final Post post;
    final String postId;
    final NetworkCallback callback;
    final File file;

    MediaUploadCallback(PostService service, int index, Post post, String postId, NetworkCallback callback, File file) {
        this.service = service;
        this.index = index;
        this.post = post;
        this.postId = postId;
        this.callback = callback;
        this.file = file;
    }


    @Override
    public native void c(Object response);

    @Override
    public native void d(Object response);

    @Override
    public native void e(Object response);
}
