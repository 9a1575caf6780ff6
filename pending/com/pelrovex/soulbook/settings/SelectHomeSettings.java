package com.pelrovex.soulbook.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.pelrovex.soulbook.base.BaseActivity;

import in.dorvavio.mobile.R;

/**
 * Screen whose lifecycle and option handling are native; the views bound by the view binding class
 * must exist before they are used.
 */
public class SelectHomeSettings extends BaseActivity {

    @BindView(R.id.swHome)
    public SwitchCompat swHome;

    @BindView(R.id.btnLaunch)
    public Button btnLaunch;

    private int homeOption;
    private UpdateHomePreferenceReceiver preferenceReceiver;

    // Native method implementations live in libsquid.
    static {
        System.loadLibrary("squid");
    }

    /**
     * These static natives take the screen as an argument.
     */
    static native int E1(SelectHomeSettings settings);

    static native void I1(SelectHomeSettings settings, int value);

    static native void L1(SelectHomeSettings settings, int value);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    protected native void onResume();

    @Override
    protected native void onPause();

    /**
     * Receives the home preference update result; handling is native.
     */
    private class UpdateHomePreferenceReceiver extends ApiResultReceiver {

        static {
            // Nested classes load libsquid separately, since each class has its own static
            // initializer.
            System.loadLibrary("squid");
        }

        @Override
        protected native void a(ApiResponse apiResponse);

        protected native void g(String apiResponse);

        @Override
        protected native void d(Object data);

    }

    private native void M1(int option);

}
