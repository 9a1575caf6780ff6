/*
 * Stand-in for WebRTC's org.webrtc.VideoCapturer (org.webrtc:google-webrtc), whose native media
 * engine can't load on the JVM: a source of camera frames for a VideoSource.
 */
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {

    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();
}
