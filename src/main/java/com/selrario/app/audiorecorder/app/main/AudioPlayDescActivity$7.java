/*
 * A tap on the play button toggles playback of the recording and its effects.
 */
package com.selrario.app.audiorecorder.app.main;

import android.view.View;

/**
 * Play or pause the clip with its effects.
 */
class AudioPlayDescActivity$7 implements View.OnClickListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$7(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void onClick(View view) {
        // play() rebuilds the emoji sound players only when playback is not already running.
        AudioPlayDescActivity.play(activity);
    }
}
