/*
 * Sets up the clips UI callbacks and the feed layout, then opens the signed-in user's clips feed
 * in MY_CLIPS mode. The feed receives, as JSON, a ChannelProfileData holding the user's stored id
 * and name.
 */
package com.pelrovex.soulbook.selrario;

import android.os.Bundle;

import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.AppConstants;
import com.pelrovex.soulbook.constants.ScreenName;
import com.selrario.app.audiorecorder.util.AudioSharedPrefUtil;
import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.database.model.UserProfileData;

import in.dorvavio.mobile.R;

/** The signed-in user's own clips account: its profile and the clips it posted. */
public class ChannelProfileActivity extends BaseActivity {

    /** Shows the user's own account in the screen's container. */
    private void showOwnChannelProfile() {
        // Only the id and name of the stored user are copied into the profile passed to the feed.
        UserProfileData user = AudioSharedPrefUtil.getInstance().getUserData();
        ChannelProfileData profile = new ChannelProfileData();
        profile.setUserId(user.getId());
        profile.setName(user.getName());
        SoulBookApplication.getInstance().createFragment(getSupportFragmentManager(), R.id.contentContainer,
                ScreenName.CHANNEL_CLIPS_FEED, new Gson().toJson(profile), AppConstants.MY_CLIPS, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        // The callback is installed before the layout is set and before the feed fragment is
        // created.
        ClipsUICallbackImpl.install(this);
        // The layout holding contentContainer must be set before showOwnChannelProfile places the
        // fragment in that container.
        setContentView(R.layout.activity_channel_clips_feed);
        showOwnChannelProfile();
    }
}
