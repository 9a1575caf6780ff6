package com.selrario.app.audiorecorder.app.main;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result callback for the Intent launcher, the crop result. The typed overload and the Object one
 * share the same entry point.
 */
class AudioPlayDescActivity$2 implements ActivityResultCallback {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$2(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    public native void onActivityResult(ActivityResult lastSelectedImagePath);

    @Override
    public native void onActivityResult(Object result);

    static {
        System.loadLibrary("squid");
    }
}
