/*
 * Stores feed posts for display in Realm, keyed by postId.
 */
package com.dorvavio.providers;

import com.dorvavio.model.PostForFeedDisplay;

public class FeedRepository extends ContentProvider<PostForFeedDisplay> {

    public FeedRepository() {
        super(PostForFeedDisplay.class, "postId");
    }
}
