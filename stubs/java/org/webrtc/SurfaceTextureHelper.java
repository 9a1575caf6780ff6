/*
 * Stand-in for WebRTC's org.webrtc.SurfaceTextureHelper (org.webrtc:google-webrtc), whose native
 * media engine can't load on the JVM: the capture thread's texture holder; no texture here.
 */
package org.webrtc;

public class SurfaceTextureHelper {

    private final String threadName;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
        // nothing native to free
    }

    @Override
    public String toString() {
        return threadName;
    }
}
