/*
 * Keeps the dashboard post list in Realm as a FeedType record whose key field, userId, holds the
 * feed type name; the record is created on first save and its posts are replaced on each save.
 */
package com.dorvavio.providers;

import com.dorvavio.model.FeedType;
import com.dorvavio.model.Post;
import com.dorvavio.services.FeedService;

import java.util.List;

public class FeedTypeProvider extends ContentProvider<FeedType> {

    public FeedTypeProvider() {
        super(FeedType.class, "userId");
    }

    public void saveDashboardPosts(List<Post> posts) {
        FeedService.FeedType fType = FeedService.FeedType.DASHBOARD;

        FeedType feedType = findById(fType.name());
        if (feedType == null) {
            feedType = new FeedType();
            feedType.setName(fType.name());
            feedType.setUserId(fType.name());
        }
        feedType.setPosts(posts);
        save(feedType);
    }
}
