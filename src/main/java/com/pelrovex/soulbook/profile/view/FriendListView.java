/*
 * Declares the callbacks a friend list screen receives: a list of users, data, progress, error and
 * refresh.
 */
package com.pelrovex.soulbook.profile.view;

import com.dorvavio.model.User;
import com.pelrovex.soulbook.base.BaseView;

import java.util.ArrayList;

public interface FriendListView extends BaseView {

    void showFriends(ArrayList<User> connections);
    void showData();
    void showProgress();
    void showError(String error);
    void refresh();
}
