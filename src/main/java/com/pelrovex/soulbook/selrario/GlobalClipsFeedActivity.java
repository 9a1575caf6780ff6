/*
 * onCreate runs in a fixed order: it installs the clips UI callback, inflates the layout, finds
 * the views, wires the header icon to finish and shows screen 0. displayedIndex is the shared
 * state: showScreen skips the index already shown, and onBackPressed uses it to return to screen 0
 * before leaving.
 */
package com.pelrovex.soulbook.selrario;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.navigation.NavigationView;
import com.pelrovex.soulbook.base.BaseActivity;

import androidx.fragment.app.Fragment;

import com.selrario.app.fragments.GlobalClipsFeedFragment;

import in.dorvavio.mobile.R;

/**
 * The clips home: a header over the screen shown in its content container (the global feed first).
 */
public class GlobalClipsFeedActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private RelativeLayout headerLayout;
    private FrameLayout contentContainer;
    private ImageView iconView;
    private LinearLayout menuLayout;
    /**
     * Starts at -1 so the first showScreen(0) from onCreate passes the equality guard and actually
     * adds the feed fragment.
     */
    private int displayedIndex = -1;

    /** Finds the screen's views. */
    private void findViews() {
        headerLayout = findViewById(R.id.headerLayout);
        contentContainer = findViewById(R.id.contentContainer);
        iconView = findViewById(R.id.iconView);
        menuLayout = findViewById(R.id.menuLayout);
    }

    /** The header: its icon leaves the clips. */
    private void setUpHeader() {
        iconView.setOnClickListener(v -> finish());
    }

    @Override
    public void onBackPressed() {
        if (displayedIndex > 0) {
            showScreen(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipsUICallbackImpl.install(this);
        setContentView(R.layout.activity_global_clips_feed);
        // findViews must run first, because setUpHeader and showScreen dereference iconView and
        // contentContainer, which are null until then.
        findViews();
        setUpHeader();
        showScreen(0);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Ignores which item was picked; because of the guard, this does nothing while screen 0 is
        // shown.
        showScreen(0);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ClipsUICallbackImpl.install(this);
    }

    /** Shows the screen at index: 0 the global clips feed. */
    public void showScreen(int index) {
        if (index == displayedIndex) {
            return;
        }
        displayedIndex = index;
        Fragment fragment = GlobalClipsFeedFragment.getInstance();
        // commitAllowingStateLoss does not throw once state is saved, but the replacement can then
        // be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(contentContainer.getId(), fragment).commitAllowingStateLoss();
    }
}
