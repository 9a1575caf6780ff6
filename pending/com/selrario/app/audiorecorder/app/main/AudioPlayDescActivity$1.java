package com.selrario.app.audiorecorder.app.main;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

/**
 * Result callback for a launcher that yields a Uri. The activity reference lets the result update
 * the activity's state.
 */
class AudioPlayDescActivity$1 implements ActivityResultCallback {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$1(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    public native void onActivityResult(Uri uri);

    @Override
    public native void onActivityResult(Object result);

    static {
        System.loadLibrary("squid");
    }
}
