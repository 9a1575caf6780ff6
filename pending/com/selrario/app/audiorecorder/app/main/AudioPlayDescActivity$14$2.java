package com.selrario.app.audiorecorder.app.main;

/**
 * Posted by the mix listener when mixing ends. It reaches the activity through parent.
 */
class AudioPlayDescActivity$14$2 implements Runnable {

    final AudioPlayDescActivity$14 parent;

    AudioPlayDescActivity$14$2(AudioPlayDescActivity$14 audioPlayDescActivity$14) {
        this.parent = audioPlayDescActivity$14;
    }

    @Override
    public native void run();

    static {
        System.loadLibrary("squid");
    }
}
