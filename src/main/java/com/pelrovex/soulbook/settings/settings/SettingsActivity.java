/*
 * Opens the account and notification settings screens from its two rows. Each row builds a new
 * ActivityStarter at tap time and starts its screen class. The screen holds no state of its own.
 */
package com.pelrovex.soulbook.settings.settings;

import android.os.Bundle;

import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.settings.account.AccountSettingsActivity;
import com.pelrovex.soulbook.settings.notifications.NotificationSettingsActivity;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.ActivityStarter;

import in.dorvavio.mobile.R;

/**
 * The Settings tab, above the bottom navigation: one row for each settings screen.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_settings, true, true, false)
                .getAppBar().configure(getString(R.string.settings), false, false);
        findViewById(R.id.settingsAccount).setOnClickListener(v -> new ActivityStarter(this).startScreen(AccountSettingsActivity.class));
        findViewById(R.id.settingsNotifications).setOnClickListener(v -> new ActivityStarter(this).startScreen(NotificationSettingsActivity.class));
    }
}
