/*
 * Anything a detail screen implements beyond FeedView is this single reset method.
 */
package com.pelrovex.soulbook.feedpost.view;

/**
 * The post detail screen as the feed presenter sees it: a feed view that can also put its like
 * button back when a like or unlike request fails.
 */
public interface DetailFeedView extends FeedView {

    void resetLikeState();
}
