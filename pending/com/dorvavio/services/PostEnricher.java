package com.dorvavio.services;

import com.dorvavio.model.Post;

import runtime.RuntimeInitializer;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Enriches one post. Each instance is bound to a single post, and the seen* sets belong to that
 * instance.
 */
public class PostEnricher {
    static {
        RuntimeInitializer.onInitialize(PostEnricher.class);
    }

    private Post post;
    private HashSet<String> seenPostIds = new HashSet<>();
    private HashSet<String> seenUserIds = new HashSet<>();
    private HashSet<String> seenTagIds = new HashSet<>();
    private HashSet<String> seenParentIds = new HashSet<>();

    public PostEnricher(Post post) {
        this.post = post;
    }

    /**
     * Steps run in this fixed order, and the first exception stops the remaining steps.
     */
    public void enrich() throws Exception {
        g();
        f();
        d();
        attachParentPost();
        c();
    }

    // Methods declared native are implemented in native code.

    private native boolean b();

    /**
     * A post without a parent id is left unchanged.
     */
    private void attachParentPost() throws Exception {
        String parentId = post.getParentId();

        if (parentId == null) {
            return;
        }

        FeedService feedService = new FeedService();
        // Goes through FeedService, so a parent not found locally is fetched and enriched as well,
        // and that can recurse up a chain of parents.
        List<Post> parents = feedService.getPostsById(Collections.singletonList(parentId));
        // Takes the first result; an empty result throws here.
        post.setParentPost(parents.get(0));
    }

    private native void f();

    private native void g();

    private native void d();

    private native void c();
}
