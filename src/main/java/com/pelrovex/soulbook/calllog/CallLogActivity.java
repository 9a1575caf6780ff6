/*
 * Activity for the Calls tab. Its only work is to set up its layout and place the call log
 * fragment into the full-screen container.
 */
package com.pelrovex.soulbook.calllog;

import android.os.Bundle;

import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.util.ActivityInitializer;

import in.dorvavio.mobile.R;

/**
 * The Calls tab: the call log above the bottom navigation.
 */
public class CallLogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_call_log, false, true, false);
        // Runs on every create, including one with saved state, so createFragment is called again
        // on each re-create.
        refreshCallLog();
    }

    /**
     * Shows the call log list again, read afresh.
     */
    public void refreshCallLog() {
        SoulBookApplication.getInstance().createFragment(getSupportFragmentManager(), R.id.full_screen_container,
                ScreenName.CALL_LOG_SCREEN, null, 0, false);
    }
}
