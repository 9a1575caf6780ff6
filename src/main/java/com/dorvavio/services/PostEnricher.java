package com.dorvavio.services;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.PicVideo;
import com.dorvavio.model.Post;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Enriches one post. Each instance is bound to a single post, and the seen* sets belong to that
 * instance.
 */
public class PostEnricher {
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
        keepServerMedia();
        markTagged();
        dropRepeatedTags();
        attachParentPost();
        markShowable();
    }

    /**
     * Whether the post may be shown: it is valid and was not met before in this enrichment.
     */
    private boolean isShowable() {
        return !Boolean.TRUE.equals(post.getIsInvalid()) && seenPostIds.add(post.getPostId());
    }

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
        // Takes the first result; a parent found nowhere leaves the post without one.
        if (!parents.isEmpty()) {
            post.setParentPost(parents.get(0));
        }
    }

    /**
     * Marks the post as one the signed-in user is tagged in.
     */
    private void markTagged() {
        String userId = SharedPrefUtils.getInstance().getUserId();
        seenUserIds.add(post.getCreatedBy());
        post.setTagged(userId != null && post.getTaggedConnects() != null && post.getTaggedConnects().contains(userId));
    }

    /**
     * Keeps the server's pictures and videos in the stored lists, and both, pictures first, as the
     * post's media.
     */
    private void keepServerMedia() {
        List<PicVideo> media = new ArrayList<>();
        if (post.getPicturesLocal() != null) {
            post.setPictures(post.getPicturesLocal());
            media.addAll(post.getPicturesLocal());
        }
        if (post.getVideosLocal() != null) {
            post.setVideos(post.getVideosLocal());
            media.addAll(post.getVideosLocal());
        }
        if (!media.isEmpty()) {
            post.setMedia(media);
        }
    }

    /**
     * Drops repeated ids from the tagged connects.
     */
    private void dropRepeatedTags() {
        if (post.getTaggedConnects() != null) {
            post.getTaggedConnects().removeIf(id -> !seenTagIds.add(id));
        }
    }

    /**
     * A post shows in the feed when it is valid; its parent id is noted as seen.
     */
    private void markShowable() {
        if (post.getParentId() != null) {
            seenParentIds.add(post.getParentId());
        }
        post.setShowableInFeed(isShowable());
    }
}
