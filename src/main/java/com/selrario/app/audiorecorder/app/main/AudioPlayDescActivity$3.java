/*
 * A tap on the back arrow goes through onBackPressed.
 */
package com.selrario.app.audiorecorder.app.main;

import android.view.View;

/**
 * Back: the clip is discarded, after asking.
 */
class AudioPlayDescActivity$3 implements View.OnClickListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$3(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void onClick(View view) {
        // The tap takes the same path as the system back key, so it gets the same discard
        // confirmation and does not close at once.
        activity.onBackPressed();
    }
}
