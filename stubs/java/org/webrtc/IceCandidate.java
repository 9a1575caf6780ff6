/*
 * Stand-in for WebRTC's org.webrtc.IceCandidate (org.webrtc:google-webrtc), whose native media engine
 * can't load on the JVM: one ICE candidate line and the media section it belongs to.
 */
package org.webrtc;

public class IceCandidate {

    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }
}
