/*
 * Activity whose onCreate and back handling both run natively. The squid library therefore loads
 * in the static block before either is called.
 */
package com.pelrovex.soulbook.chat;

import android.os.Bundle;

import com.pelrovex.soulbook.base.BaseActivity;

public class DorvavioWallpaperActivity extends BaseActivity {

    static {
        System.loadLibrary("squid");
    }

    @Override
    public native void onBackPressed();

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
