package com.pelrovex.soulbook.chat.view;

/**
 * A single callback that receives the new name after a profile update.
 */
public interface ProfileViewUpdate {
    void onProfileUpdated(String name);
}
