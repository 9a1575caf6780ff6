/*
 * Receives the local mixer's progress and end events and runs the matching work on the main
 * thread. Progress goes to $14$1, which updates the upload dialog. The end event goes to $14$2,
 * which marks mixing done and continues a post that was waiting.
 */
package com.selrario.app.audiorecorder.app.main;

import com.selrario.app.audiosoundeffects.audio_mixer.LocalAudioMix;

/**
 * The mixer's progress and end, told on the main thread.
 */
class AudioPlayDescActivity$14 implements LocalAudioMix.ProcessingListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$14(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public void onEnd() {
        // runOnUiThread runs the work at once on the main thread, or posts it there from any other
        // thread, so views and activity flags are only touched on the main thread.
        activity.runOnUiThread(new AudioPlayDescActivity$14$2(this));
    }

    @Override
    public void onProgress(double progress) {
        activity.runOnUiThread(new AudioPlayDescActivity$14$1(this, progress));
    }
}
