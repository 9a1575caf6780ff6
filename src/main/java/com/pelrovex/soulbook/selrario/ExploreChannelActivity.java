package com.pelrovex.soulbook.selrario;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ScreenName;

import in.dorvavio.mobile.R;

/**
 * Explore: the searchable list of all clips accounts, each followed or unfollowed at once, a tap
 * opening its clips.
 */
public class ExploreChannelActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Package-private, so other classes in this package can read or replace the shown fragment.
     */
    Fragment currentFragment;

    /** The first category: all accounts. */
    private void showAllChannels() {
        showCategory(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipsUICallbackImpl.install(this);
        setContentView(R.layout.activity_channel_clips_feed);
        showAllChannels();
    }

    /**
     * Returning true tells NavigationView the selection was handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        showCategory(item.getOrder());
        return true;
    }

    /** Shows the accounts list in explore mode; category goes to it as its screen code. */
    public void showCategory(int category) {
        currentFragment = SoulBookApplication.getInstance().createFragment(getSupportFragmentManager(), R.id.contentContainer,
                ScreenName.CHANNELS_LIST, "CHANNELS", category, false);
    }

}
