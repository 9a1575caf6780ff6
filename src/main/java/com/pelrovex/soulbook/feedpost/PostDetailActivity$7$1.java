/*
 * List adapter for the tagged-users sheet that opens from the "and N more" label. Tapping a user
 * opens their profile screen and passes that user serialised as Gson JSON.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.Context;

import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;
import com.pelrovex.soulbook.profile.ProfileDetailsActivity;

import java.util.List;

class PostDetailActivity$7$1 extends LikeAdapter<User> {
    final PostDetailActivity$7 owner;

    PostDetailActivity$7$1(PostDetailActivity$7 owner, Context context, List likesList) {
        super(context, likesList);
        this.owner = owner;
    }

    @Override
    public void onUserClicked(User item) {
        // A null row item is ignored, so no profile screen opens without a user.
        if (item != null) {
            SoulBookApplication.getInstance().launchActivity(owner.activity, ProfileDetailsActivity.class, new Gson().toJson(item));
        }
    }
}
