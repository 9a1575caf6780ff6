/*
 * Generic row-click callback; StoryListViewHolder calls it with its layout position and its bound
 * item.
 */
package com.pelrovex.soulbook.stories.listeners;

public interface StoryListItemListener<T> {
    void onItemClick(int position, T item);
}
