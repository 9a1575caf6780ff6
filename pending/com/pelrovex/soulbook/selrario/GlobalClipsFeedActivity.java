package com.pelrovex.soulbook.selrario;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.navigation.NavigationView;
import com.pelrovex.soulbook.base.BaseActivity;

import runtime.RuntimeInitializer;

/**
 * Activity that handles navigation drawer selections and overrides back handling and resume
 * natively.
 */
public class GlobalClipsFeedActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private RelativeLayout headerLayout;
    private FrameLayout contentContainer;
    private ImageView iconView;
    private LinearLayout menuLayout;

    static {
        // Runs once at class initialization, before any instance is created.
        RuntimeInitializer.onInitialize(GlobalClipsFeedActivity.class);
    }

     private native void r0();

     private native void s0();

    /**
     * Overridden, so the default back behaviour of finishing the activity applies only if the
     * native body invokes it.
     */
    @Override
    public native void onBackPressed();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * Returning true tells NavigationView the selection was handled.
     */
    @Override
    public native boolean onNavigationItemSelected(MenuItem item);

    /**
     * Runs every time the activity returns to the foreground, not only after onCreate.
     */
    @Override
    protected native void onResume();

    /**
     * Public so other classes can switch the displayed index.
     */
    public native void t0(int index);

}
