package com.pelrovex.soulbook.settings.settings;

import android.os.Bundle;

import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.util.ActivityInitializer;

import in.dorvavio.mobile.R;

/**
 * The Settings tab, above the bottom navigation.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_settings, true, true, false)
                .getAppBar().configure(getString(R.string.settings), false, false);
    }
}
