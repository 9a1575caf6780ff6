/*
 * A base observer for a WebRTC peer connection whose four handled events only write to the log,
 * each under the tag given at construction, so several connections can be told apart in the log.
 */
package com.pritelor.android.app.utils;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * A PeerConnection.Observer that logs each event under its tag; call code overrides the events it
 * acts on.
 */
public class CustomPeerConnectionObserver implements PeerConnection.Observer {

    private final String logTag;

    public CustomPeerConnectionObserver(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Logger.d(logTag, "onIceConnectionChange() called with: iceConnectionState = [" + iceConnectionState + "]");
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Logger.d(logTag, "onIceGatheringChange() called with: iceGatheringState = [" + iceGatheringState + "]");
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        // Only logs: a subclass that sends local candidates to the other side has to override
        // this.
        Logger.d(logTag, "onIceCandidate() called with: iceCandidate = [" + iceCandidate + "]");
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        // Remote media is not attached here; an override has to do that.
        Logger.d(logTag, "onAddStream() called with: mediaStream = [" + mediaStream + "]");
    }
}
