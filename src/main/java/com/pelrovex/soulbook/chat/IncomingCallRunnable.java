package com.pelrovex.soulbook.chat;

import android.view.View;

import in.dorvavio.mobile.R;

/**
 * Shows an incoming call on the fragment it was given; posted to the main thread from the SDK's
 * incomingCall callback.
 */
class IncomingCallRunnable implements Runnable {

    final IncomingAudioCallFragment fragment;

    @Override
    public void run() {
        if (fragment.getView() == null) {
            return;
        }
        fragment.answercallLay.setVisibility(View.VISIBLE);
        fragment.callAnsweredLay.setVisibility(View.GONE);
        fragment.callingState.setText(R.string.incoming_voice_call);
        fragment.showRemoteUser();
        fragment.startRinging();
    }

    IncomingCallRunnable(IncomingAudioCallFragment fragment) {
        // Keeps a strong reference, so the fragment cannot be freed while this runnable is queued.
        this.fragment = fragment;
    }
}
