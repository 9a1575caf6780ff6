package com.pelrovex.soulbook.selrario;

import android.os.Bundle;

import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ScreenName;

import in.dorvavio.mobile.R;

/**
 * The accounts to pick on entering clips: the ones picked are followed together on Continue,
 * which opens the clips feed.
 */
public class ChannelsListActivity
        extends BaseActivity {

    private void showChannelsList() {
        SoulBookApplication.getInstance().createFragment(getSupportFragmentManager(), R.id.contentContainer,
                ScreenName.CHANNELS_LIST, "CLIPS", 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipsUICallbackImpl.install(this);
        setContentView(R.layout.activity_channel_clips_feed);
        showChannelsList();
    }
}
