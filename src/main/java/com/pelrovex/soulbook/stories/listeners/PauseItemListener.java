/*
 * Callbacks for selection, pause and resume; an instance is passed into StoriesListener.playStory.
 */
package com.pelrovex.soulbook.stories.listeners;

public interface PauseItemListener {
    void onItemSelected(int position);

    void onPaused();

    void onResumed();
}
