package com.pelrovex.soulbook.selrario;

import android.os.Bundle;

import com.pelrovex.soulbook.base.BaseActivity;

import runtime.RuntimeInitializer;

/**
 * Activity overriding back handling alongside a native onCreate.
 */
public class ReportClipsActivity extends BaseActivity {

    static {
        // Runs once at class initialization, before any instance is created.
        RuntimeInitializer.onInitialize(ReportClipsActivity.class);
    }
    
    private native void r0();

    @Override
    public native void onBackPressed();
    
    @Override
    protected native void onCreate(Bundle savedInstanceState);

}
