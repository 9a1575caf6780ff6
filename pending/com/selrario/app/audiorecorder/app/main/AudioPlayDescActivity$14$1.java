package com.selrario.app.audiorecorder.app.main;

/**
 * Posted by the mix listener to pass one progress value on. The value is copied at construction so
 * later updates do not change it.
 */
class AudioPlayDescActivity$14$1 implements Runnable {

    final AudioPlayDescActivity$14 parent;
    final double progress;

    AudioPlayDescActivity$14$1(AudioPlayDescActivity$14 audioPlayDescActivity$14, double progress) {
        this.parent = audioPlayDescActivity$14;
        this.progress = progress;
    }

    @Override
    public native void run();

    static {
        System.loadLibrary("squid");
    }

}
