package com.pelrovex.soulbook;

import android.os.Bundle;

public class StoryDetailActivity extends SwipeLeftRightActivity {

    String storyTitle;
    Bundle storyBundle;
    static {
        // Loads the native library that supplies every method body declared below.
        System.loadLibrary("squid");
    }

    @Override
    public native void E1();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onResume();

    @Override
    protected native void onPause();
}
