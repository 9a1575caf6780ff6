package com.pelrovex.soulbook.selrario;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrovex.soulbook.base.BaseActivity;

import runtime.RuntimeInitializer;

/**
 * Activity with a collapsing app bar, header image and content container.
 */
public class HashTagClipsFeedActivity extends BaseActivity {
    private ImageView hashTagImage;
    private AppBarLayout appBarLayout;
    private FrameLayout contentContainer;

    static {
        // Runs once at class initialization, before any instance is created.
        RuntimeInitializer.onInitialize(HashTagClipsFeedActivity.class);
    }

    /**
     * Static accessor lets the nested listener classes reach the private content container.
     */
    static native FrameLayout r0(HashTagClipsFeedActivity activity);

    private native void s0(int type, String tag);
    
    @Override
    protected native void onCreate(Bundle savedInstanceState);

}
