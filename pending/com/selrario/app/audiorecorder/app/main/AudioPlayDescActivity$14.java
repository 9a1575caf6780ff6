package com.selrario.app.audiorecorder.app.main;

import com.selrario.app.audiosoundeffects.audio_mixer.LocalAudioMix;

/**
 * Listens to LocalAudioMix while it mixes. It receives progress values and one end signal, then
 * hands them to posted runnables.
 */
class AudioPlayDescActivity$14 implements LocalAudioMix.ProcessingListener {

    final AudioPlayDescActivity activity;

    AudioPlayDescActivity$14(AudioPlayDescActivity audioPlayDescActivity) {
        this.activity = audioPlayDescActivity;
    }

    @Override
    public native void onEnd();

    @Override
    public native void onProgress(double progress);

    static {
        System.loadLibrary("squid");
    }
}
