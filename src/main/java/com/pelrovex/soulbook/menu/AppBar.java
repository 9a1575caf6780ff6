/*
 * Wires the shared toolbar of an activity. initViews finds the toolbar, title text and profile
 * image, installs the toolbar as the action bar and sets their click handlers. configure then sets
 * the title and chooses whether the back arrow or the profile image shows. The profile image opens
 * settings, and the navigation icon goes back on the settings screen and finishes any other
 * activity.
 */
package com.pelrovex.soulbook.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelrovex.soulbook.settings.settings.SettingsActivity;
import com.pelrovex.soulbook.util.ActivityStarter;

import in.dorvavio.mobile.R;

/**
 * This class will take care if showing, hiding or any other openation required for
 * common toolbar throughout the app
 */
public class AppBar {
    private final AppCompatActivity activity;
    Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView profileImage;

    public AppBar(AppCompatActivity activity) {
        this.activity = activity;
    }

    private void openSettings() {
        new ActivityStarter(activity).startScreenWithFlags(SettingsActivity.class);
    }

    private void onProfileClicked(View v) {
      openSettings();
    }

    /**
     * With showContact true the back arrow is turned off again even if showBackButton asked for
     * it, because the contact branch runs second. The title and profile image change only if
     * initViews found them, so before initViews only the action bar is touched.
     */
    public void configure(String title, boolean showBackButton, boolean showContact) {
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (showBackButton) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (profileImage != null) profileImage.setVisibility(View.GONE);
        } else {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (showContact) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            if (profileImage != null) profileImage.setVisibility(View.VISIBLE);
        } else {
            if (profileImage != null) profileImage.setVisibility(View.GONE);
        }
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);
        }

    }

    public void setTitle2(String title) {
        activity.getSupportActionBar().setTitle(title);
    }


    public void initViews() {
        toolbar = activity.findViewById(R.id.toolbar);
        toolbarTitle = activity.findViewById(R.id.toolbar_title);
        profileImage = activity.findViewById(R.id.ivProfile);
        activity.setSupportActionBar(toolbar);
        // SettingsActivity goes through onBackPressed so its own back handling runs; every other
        // activity is finished outright.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity instanceof SettingsActivity) {
                    activity.onBackPressed();
                } else {
                    activity.finish();
                }
            }
        });
        if (profileImage != null) profileImage.setOnClickListener(v -> onProfileClicked(v));
    }
}
