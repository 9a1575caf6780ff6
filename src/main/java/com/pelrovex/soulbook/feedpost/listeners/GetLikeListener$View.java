/*
 * The presenter hands over a filled adapter on success, or the exception when loading fails.
 */
package com.pelrovex.soulbook.feedpost.listeners;

import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;

/**
 * A screen that lists who liked or shared a post, as PostLikePresenter fills it.
 */
public interface GetLikeListener$View {

    void setLikeAdapter(LikeAdapter adapter);

    void showError(Exception exception);
}
