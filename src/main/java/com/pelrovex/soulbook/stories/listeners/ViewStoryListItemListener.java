/*
 * Declares no methods; ViewStoryAdapter accepts an instance in its constructor.
 */
package com.pelrovex.soulbook.stories.listeners;

public interface ViewStoryListItemListener {
}
