package com.selrario.app.audiorecorder.app.main;

import android.view.View;

/**
 * Click handler bound to one view of the activity. Its work runs in the native library.
 */
class AudioPlayDescActivity$9 implements View.OnClickListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$9(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public native void onClick(View view);

    static {
        System.loadLibrary("squid");
    }
}
