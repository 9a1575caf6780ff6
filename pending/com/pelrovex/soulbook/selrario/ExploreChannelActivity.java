package com.pelrovex.soulbook.selrario;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.pelrovex.soulbook.base.BaseActivity;

import runtime.RuntimeInitializer;

/**
 * Activity that receives navigation drawer selections through
 * NavigationView.OnNavigationItemSelectedListener.
 */
public class ExploreChannelActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Package-private, so other classes in this package can read or replace the shown fragment.
     */
    Fragment currentFragment;

    static {
        // Runs once at class initialization, before any instance is created.
        RuntimeInitializer.onInitialize(ExploreChannelActivity.class);
    }

    private native void r0();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    /**
     * Returning true tells NavigationView the selection was handled.
     */
    @Override
    public native boolean onNavigationItemSelected(MenuItem item);

    public native void s0(int category);

}
