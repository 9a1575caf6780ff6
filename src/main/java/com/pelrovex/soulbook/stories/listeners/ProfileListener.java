/*
 * IView callbacks that deliver a list of Friend entries with an isAppend flag, or an error string.
 */
package com.pelrovex.soulbook.stories.listeners;

import com.pelrovex.soulbook.base.IView;
import com.pelrovex.soulbook.stories.model.Friend;

import java.util.List;

public interface ProfileListener extends IView {
    void showError(String error);

    void onFriendsLoaded(List<Friend> friends, boolean isAppend);
}
