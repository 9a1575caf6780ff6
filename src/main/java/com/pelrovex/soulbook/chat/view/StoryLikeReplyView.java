package com.pelrovex.soulbook.chat.view;

/**
 * StoryLikeReplyPresentor calls showError on network failure and the other two methods with the
 * raw success response.
 */
public interface StoryLikeReplyView {
    void showError();

    void onStoryReplied(Object o);

    void onStoryLiked(Object o);
}
