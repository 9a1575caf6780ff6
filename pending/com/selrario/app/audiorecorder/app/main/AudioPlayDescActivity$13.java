package com.selrario.app.audiorecorder.app.main;

import com.selrario.app.audiorecorder.app.widget.UploadDialog;

/**
 * Upload dialog callback. retry runs when the user asks the dialog to try again.
 */
class AudioPlayDescActivity$13 implements UploadDialog.Callback {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$13(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public native void retry();

    static {
        System.loadLibrary("squid");
    }
}
