package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.PostCreate;

import runtime.RuntimeInitializer;

/**
 * Create and edit post requests are dispatched through c.
 */
public class CreatePostService extends DorvavioApiService {

    static {
        RuntimeInitializer.onInitialize(CreatePostService.class);
        // These names use PostService and ProfileService as prefixes, not CreatePostService, so
        // they match strings built from those classes.
        createPostResponseEvent = PostService.class.getName() + ".CreatePostResponseEvent";
        taggableConnectsKey = PostService.class.getName() + ".TaggableConnects";
        editPostResponseEvent = PostService.class.getName() + ".EditPostResponseEvent";
        createPostKey = ProfileService.class.getName() + ".CreatePost";

    }

    /**
     * Declared after the static block without initializers, so the values assigned there are kept.
     */
    public static String createPostResponseEvent;
    public static String taggableConnectsKey;
    public static String editPostResponseEvent;
    public static String createPostKey;

    // The following methods are implemented in native code.

    public native ApiResponse j(PostCreate postCreate);

    public native ApiResponse k(PostCreate postCreate);

    public native ApiResponse l();

    @Override
    protected native ApiResponse c(int requestCode, Intent intent);

    @Override
    protected native void g();
}
