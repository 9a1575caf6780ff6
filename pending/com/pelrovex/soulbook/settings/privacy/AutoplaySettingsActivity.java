package com.pelrovex.soulbook.settings.privacy;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.dorvavio.services.ApiResultReceiver;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelrovex.soulbook.base.BaseActivity;

import in.dorvavio.mobile.R;

/**
 * Settings screen with one autoplay switch. Every method body is native and comes from the squid
 * library loaded below.
 */
public class AutoplaySettingsActivity extends BaseActivity {

    @BindView(R.id.autoplayToggle)
    SwitchCompat autoplayToggle;
    @BindView(R.id.navigation)
    BottomNavigationView BottomNavigationBar;
    private boolean autoplayEnabled;
    private AutoplaySettingsActivity.UpdatePreferenceReceiver updatePreferenceReceiver;

    static native boolean E1(AutoplaySettingsActivity activity);

    static native void I1(AutoplaySettingsActivity activity, boolean state);

    static native void L1(AutoplaySettingsActivity activity, boolean state);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    private native void M1(boolean state);

    @Override
    protected native void onPause();

    @Override
    protected native void onResume();

    /**
     * Result receiver whose d override takes an arbitrary Object and whose b override takes an
     * Exception, so results and failures arrive separately.
     */
    private class UpdatePreferenceReceiver extends ApiResultReceiver {

        protected native void g(String message);

        @Override
        protected native void b(Exception e);

        @Override
        protected native void d(Object o);


        static {
            // Loading the same library again is harmless, because one already loaded by this class
            // loader is not loaded twice.
            System.loadLibrary("squid"); }   }

    static {
        // Runs on class initialization, before any native method here can be called.
        System.loadLibrary("squid"); }   }
