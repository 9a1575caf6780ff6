package com.pelrovex.soulbook.selrario;

import android.os.Bundle;

import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ScreenName;

import in.dorvavio.mobile.R;

/**
 * Shows the clips of one account (SCREEN_CODE 1, or 2 for the user's own) or of a hashtag (4);
 * SCREEN_DATA holds the account or the tag as JSON.
 */
public class ChannelClipsFeedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipsUICallbackImpl.install(this);
        setContentView(R.layout.activity_channel_clips_feed);
        SoulBookApplication.getInstance().createFragment(getSupportFragmentManager(), R.id.contentContainer,
                ScreenName.CHANNEL_CLIPS_FEED, getIntent().getStringExtra("SCREEN_DATA"), getIntent().getIntExtra("SCREEN_CODE", 1), false);
    }
}
