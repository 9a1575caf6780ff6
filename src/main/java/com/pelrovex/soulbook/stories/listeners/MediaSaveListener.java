/*
 * Callback contract reporting the start, success and failure of a media save.
 */
package com.pelrovex.soulbook.stories.listeners;

public interface MediaSaveListener {

    void onSaveStarted();

    void onSaveSucceeded();

    void onSaveFailed();
}
