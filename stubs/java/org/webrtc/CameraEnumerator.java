/*
 * Stand-in for WebRTC's org.webrtc.CameraEnumerator (org.webrtc:google-webrtc), whose native media
 * engine can't load on the JVM: lists the device's cameras and makes capturers for them.
 */
package org.webrtc;

/**
 * The library's CameraEnumerator also declares isBackFacing and getSupportedFormats; this one has
 * neither.
 */
public interface CameraEnumerator {

    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
