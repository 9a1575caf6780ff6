/*
 * Stand-in for WebRTC's org.webrtc.RTCStatsCollectorCallback (org.webrtc:google-webrtc), whose
 * native media engine can't load on the JVM.
 */
package org.webrtc;

public interface RTCStatsCollectorCallback {

    void onStatsDelivered(RTCStatsReport report);
}
