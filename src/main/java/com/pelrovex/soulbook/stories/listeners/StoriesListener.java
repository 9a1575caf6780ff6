/*
 * Screen-level callbacks: close, the loading flag, refresh, and playing a story chosen by friend
 * and story index.
 */
package com.pelrovex.soulbook.stories.listeners;

public interface StoriesListener {
    void onClose();

    void setLoading(boolean isLoading);

    void onRefresh();

    void playStory(int friendPosition, int storyPosition, PauseItemListener pauseItemListener);
}
