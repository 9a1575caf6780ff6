/*
 * Shows the dashboard in its container when first created, and opens a tapped post in
 * PostDetailActivity with the post sent as JSON.
 */
package com.pelrovex.soulbook;

import android.os.Bundle;

import com.dorvavio.model.Post;
import com.google.gson.Gson;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.feedpost.PostDetailActivity;

import in.dorvavio.mobile.R;

/**
 * The home feed: the dashboard (stories row and the feed of the user and their connections); a
 * post tapped in it opens in the post's screen.
 */
public class HomeFeedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_feed);
        // Only on a fresh start. After recreation the fragment manager restores the dashboard, and
        // replacing it would discard the restored one.
        if (savedInstanceState == null) {
            SoulBookApplication.getInstance().createFragment(getSupportFragmentManager(), R.id.home_feed_container,
                    ScreenName.DASHBOARD, null, 0, false);
        }
    }

    public void showPost(Post post) {
        // The post travels as JSON in SCREEN_DATA with code 0. This is an Activity, so
        // launchActivity adds no new-task flag.
        SoulBookApplication.getInstance().launchActivity(this, PostDetailActivity.class, new Gson().toJson(post));
    }
}
