/*
 * Extends IView with network checks, so a presenter can ask isNetworkAvailable before a request
 * and call showNetworkError when it is not.
 */
package com.pelrovex.soulbook.feedpost.listeners;

import com.pelrovex.soulbook.base.IView;

/**
 * The post and story composers' side of their presenters: a result under a request code, and the
 * post's state changes.
 */
public interface PostIdListener extends IView {

    boolean isNetworkAvailable();

    void showNetworkError();

    /**
     * The like, unlike and report results each pass an int code with a string payload.
     */
    void onLikeAdded(int resultCode, String data);

    void onLikeRemoved(int resultCode, String data);

    void onPostReported(int resultCode, String data);

    void onReactionChanged(int reactionCode, String reactionId);

    void onPostHidden();

    void onPostDeleted();

    void onEditCancelled();

    void onCommentsRefreshed();

    void onPostPublished();

    void onDraftSaved();

    void onTagsUpdated();
}
