package com.pelrovex.soulbook.registration;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity whose onCreate and onResume bodies are native, bound from libsquid when the class
 * loads.
 */
public class WhyDobActivity extends AppCompatActivity {

    ImageView imageView;

    // Native method implementations live in libsquid.
    static {
        // Must run before any native method here is called, or the call throws
        // UnsatisfiedLinkError.
        System.loadLibrary("squid");
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onResume();

}
