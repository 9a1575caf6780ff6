/*
 * onCreate installs the clips UI callback, inflates the shared layout, and then has
 * SoulBookApplication.createFragment build the report screen from the SCREEN_DATA extra with
 * screen code 0.
 */
package com.pelrovex.soulbook.selrario;

import android.os.Bundle;

import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ScreenName;

import in.dorvavio.mobile.R;

/**
 * The copyright report on an account (SCREEN_DATA, the account as JSON); back leaves it unsent.
 */
public class ReportClipsActivity extends BaseActivity {

    private void showReportScreen() {
        SoulBookApplication.getInstance().createFragment(getSupportFragmentManager(), R.id.contentContainer,
                ScreenName.REPORT_CLIPS, getIntent().getStringExtra("SCREEN_DATA"), 0, false);
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so default back handling, including popping the fragment back stack,
        // is skipped and the activity closes at once.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipsUICallbackImpl.install(this);
        // Must come before showReportScreen, which puts its fragment into R.id.contentContainer
        // from this layout.
        setContentView(R.layout.activity_channel_clips_feed);
        showReportScreen();
    }

}
