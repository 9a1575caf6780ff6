package com.pelrovex.soulbook.chat;

/**
 * Runnable whose native run() acts on the fragment it was given.
 */
class IncomingCallRunnable implements Runnable {

    final IncomingAudioCallFragment fragment;

    static {
        System.loadLibrary("squid");
    }

    @Override
    public native void run();

    IncomingCallRunnable(IncomingAudioCallFragment fragment) {
        // Keeps a strong reference, so the fragment cannot be freed while this runnable is queued.
        this.fragment = fragment;
    }
}
