package com.pelrovex.soulbook.chat;

import android.os.CountDownTimer;

/**
 * Countdown owned by IncomingAudioCallFragment: a call still unanswered when it runs out is ended as
 * not answered.
 */
class CallTimeoutTimer extends CountDownTimer {

    final IncomingAudioCallFragment fragment;

    @Override
    public void onTick(long millisUntilFinished) {
        // Only the end of the countdown acts.
    }

    @Override
    public void onFinish() {
        // Ended as not rejected by the user, so the caller sees a missed call.
        fragment.rejectCall(false);
    }

    CallTimeoutTimer(IncomingAudioCallFragment fragment, long millisInFuture, long countDownInterval) {
        // The super call must come first. millisInFuture is the total span and countDownInterval
        // is the gap between ticks.
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }
}
