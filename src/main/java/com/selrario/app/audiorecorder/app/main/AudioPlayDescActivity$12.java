/*
 * Turns user drags on the playback seek bar into seeks of the player.
 */
package com.selrario.app.audiorecorder.app.main;

import android.widget.SeekBar;

/**
 * Seeking in the clip.
 */
class AudioPlayDescActivity$12 implements SeekBar.OnSeekBarChangeListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$12(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls from onPlayProgress also land here, and this check keeps
        // them from seeking the player back into itself.
        if (fromUser) {
            // With progress 50 and mDuration 60000, the seek position is 50 * 60000 / 100000 = 30.
            activity.player.seek(progress * activity.mDuration / 100000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
