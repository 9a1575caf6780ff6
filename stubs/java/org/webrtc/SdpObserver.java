/*
 * Stand-in for WebRTC's org.webrtc.SdpObserver (org.webrtc:google-webrtc), whose native media engine
 * can't load on the JVM: the results of creating and applying session descriptions.
 */
package org.webrtc;

public interface SdpObserver {

    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
