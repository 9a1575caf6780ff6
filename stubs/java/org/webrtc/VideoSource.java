/*
 * Stand-in for WebRTC's org.webrtc.VideoSource (org.webrtc:google-webrtc), whose native media engine
 * can't load on the JVM: the source a camera capturer feeds. No frames come, so its observer keeps
 * nothing.
 */
package org.webrtc;

public class VideoSource {

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }
    };

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public void dispose() {
        // nothing native to free
    }
}
