package com.pelrovex.soulbook.chat;

import android.os.CountDownTimer;

/**
 * Countdown owned by IncomingAudioCallFragment. onTick and onFinish are native.
 */
class CallTimeoutTimer extends CountDownTimer {

    final IncomingAudioCallFragment fragment;

    static {
        System.loadLibrary("squid");
    }

    @Override
    public native void onTick(long millisUntilFinished);

    @Override
    public native void onFinish();

    CallTimeoutTimer(IncomingAudioCallFragment fragment, long millisInFuture, long countDownInterval) {
        // The super call must come first. millisInFuture is the total span and countDownInterval
        // is the gap between ticks.
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }
}
