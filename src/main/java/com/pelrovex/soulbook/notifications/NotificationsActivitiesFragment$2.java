/*
 * Adapter for the activities list that turns taps on a post, page or user into an open details
 * screen. Each handler first returns when the fragment has no activity. It then asks the
 * fragment's presenter to send a notification for the item's id, serialises the item to JSON with
 * Gson, and starts the screen with request code 1002 so the notification lists can reload on
 * return.
 */
package com.pelrovex.soulbook.notifications;

import android.content.Intent;

import com.dorvavio.model.Page;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.feedpost.PostDetailActivity;
import com.pelrovex.soulbook.notifications.adapter.ActivitiesAdapter;
import com.pelrovex.soulbook.pages.PageDetailActivity;
import com.pelrovex.soulbook.profile.ProfileDetailsActivity;

import java.util.ArrayList;

class NotificationsActivitiesFragment$2 extends ActivitiesAdapter {
    final NotificationsActivitiesFragment fragment;

    NotificationsActivitiesFragment$2(NotificationsActivitiesFragment fragment, ArrayList activities) {
        super(activities);
        this.fragment = fragment;
    }

    @Override
    public void onPostClick(Post post, String id) {
        // A post without an id sends nothing and opens nothing.
        if (fragment.getActivity() == null || post.getPostId() == null) {
            return;
        }
        NotificationsActivitiesFragment.getPresenter(fragment).sendNotification(id);
        // open post details screen
        Intent intentData = new Intent(fragment.getContext(), PostDetailActivity.class);
        Gson gson = new Gson();
        String finalJson = gson.toJson(post);
        intentData.putExtra("SCREEN_DATA", finalJson);
        intentData.putExtra(PostDetailActivity.DATA_AVAILABLE, false);
        // Started from the fragment, so Android delivers the result to the fragment's
        // onActivityResult under code 1002.
        fragment.startActivityForResult(intentData, 1002);
    }

    @Override
    public void onPageClick(Page page, String id) {
        if (fragment.getActivity() == null) {
            return;
        }
        NotificationsActivitiesFragment.getPresenter(fragment).sendNotification(id);
        // open page details screen
        Gson gson = new Gson();
        String pageJson = gson.toJson(page);
        // Pages and users are opened through the application object with the hosting activity, not
        // the fragment as for posts.
        SoulBookApplication.getInstance().openActivityForResult(fragment.getActivity(), PageDetailActivity.class, pageJson, 1002);
    }

    @Override
    public void onUserClick(User user, String id) {
        if (fragment.getActivity() == null) {
            return;
        }
        // open another user profile
        if (!user.getIsInvalid()) {
            // This runs inside the validity check, so an invalid user sends no notification and
            // opens no profile.
            NotificationsActivitiesFragment.getPresenter(fragment).sendNotification(id);
            Gson gson = new Gson();
            String userJson = gson.toJson(user);
            SoulBookApplication.getInstance().openActivityForResult(fragment.getActivity(), ProfileDetailsActivity.class, userJson, 1002);
        }
    }
}
