package com.pelrovex.soulbook.selrario;

import android.os.Bundle;

import com.pelrovex.soulbook.base.BaseActivity;

public class ChannelProfileActivity extends BaseActivity {

    static {
        // Loads the native library that supplies E1 and onCreate before either runs.
        System.loadLibrary("squid");
    }

    private native void E1();


    @Override
    protected native void onCreate(Bundle savedInstanceStat);
}
