package com.selrario.app.audiorecorder.app.main;

import android.widget.SeekBar;

/**
 * Seek bar listener. fromUser separates drags from the setProgress calls made in onPlayProgress.
 */
class AudioPlayDescActivity$12 implements SeekBar.OnSeekBarChangeListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$12(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public native void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public native void onStartTrackingTouch(SeekBar seekBar);

    @Override
    public native void onStopTrackingTouch(SeekBar seekBar);

    static {
        System.loadLibrary("squid");
    }
}
