package com.pelrovex.soulbook.selrario;

import android.os.Bundle;

import com.pelrovex.soulbook.base.BaseActivity;

import runtime.RuntimeInitializer;

/**
 * Activity with a native onCreate and one private native helper.
 */
public class ChannelsListActivity
        extends BaseActivity {

    static {
        // Runs once at class initialization, before any instance is created.
        RuntimeInitializer.onInitialize(ChannelsListActivity.class);
    }
    
    private native void r0();
    
    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
