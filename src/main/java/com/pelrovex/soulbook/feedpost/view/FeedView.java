/*
 * Screen callbacks that a feed presenter drives. An implementing screen must handle every one,
 * including deletions reported by user id and post id.
 */
package com.pelrovex.soulbook.feedpost.view;

import com.dorvavio.model.Post;

import java.util.ArrayList;

/**
 * What PostsListPresentor shows on a feed screen.
 */
public interface FeedView {

    void showFeed(ArrayList<Post> posts);

    void showError(Exception exception);

    void showMessage(String message);

    void onUserReported();

    void hideProgress();

    void onPostDeleted(String userId, String postId);

    void updatePost(Post post);
}
