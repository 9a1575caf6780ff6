/*
 * A base observer for creating and setting WebRTC offers and answers: successes are logged at
 * debug level and failures at error level, all under the constructor's tag.
 */
package com.pritelor.android.app.utils;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * An SdpObserver that logs each result under its tag; call code overrides the results it acts on.
 */
public class CustomSdpObserver implements SdpObserver {

    private final String tag;

    public CustomSdpObserver(String logTag) {
        tag = logTag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // Only the description's type is logged, not its SDP text.
        Logger.d(tag, "onCreateSuccess() called with: sessionDescription = [" + sessionDescription.type + "]");
    }

    @Override
    public void onSetSuccess() {
        Logger.d(tag, "onSetSuccess() called");
    }

    @Override
    public void onCreateFailure(String s) {
        // The failure reason goes to the error log and nothing else happens, so an override has to
        // handle the failure.
        Logger.e(tag, "onCreateFailure() called with: s = [" + s + "]");
    }

    @Override
    public void onSetFailure(String s) {
        Logger.e(tag, "onSetFailure() called with: s = [" + s + "]");
    }
}
