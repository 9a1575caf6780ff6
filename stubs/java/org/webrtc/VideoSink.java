/*
 * Stand-in for WebRTC's org.webrtc.VideoSink (org.webrtc:google-webrtc), whose native media engine
 * can't load on the JVM: whatever a video track is drawn into. No frames are made here.
 */
package org.webrtc;

public interface VideoSink {
}
