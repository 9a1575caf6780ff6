/*
 * Stand-in for WebRTC's org.webrtc.CapturerObserver (org.webrtc:google-webrtc), whose native media
 * engine can't load on the JVM: told when a capturer starts and stops.
 */
package org.webrtc;

/**
 * The library's CapturerObserver also receives every captured frame through onFrameCaptured; this
 * one has no frame callback.
 */
public interface CapturerObserver {

    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
