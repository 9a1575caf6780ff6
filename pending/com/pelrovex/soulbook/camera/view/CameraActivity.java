package com.pelrovex.soulbook.camera.view;

import android.os.Bundle;

import com.pelrovex.soulbook.SwipeLeftRightActivity;

public class CameraActivity extends SwipeLeftRightActivity {

    static {
        // The library has to load before the class is used, because onCreate is implemented
        // natively.
        System.loadLibrary("squid");
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

}
