package com.pelrovex.soulbook.selrario;

import android.os.Bundle;

import com.pelrovex.soulbook.base.BaseActivity;

import runtime.RuntimeInitializer;

/**
 * Activity whose only override, onCreate, is native.
 */
public class ChannelClipsFeedActivity extends BaseActivity {
    static {
        // Runs once at class initialization, before any instance is created.
        RuntimeInitializer.onInitialize(ChannelClipsFeedActivity.class);
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);
}
