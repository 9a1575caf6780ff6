/*
 * Stand-in for WebRTC's org.webrtc.AudioSource (org.webrtc:google-webrtc), whose native media engine
 * can't load on the JVM: the microphone source an audio track is made from, capturing nothing.
 */
package org.webrtc;

public class AudioSource {

    AudioSource() {
    }

    public void dispose() {
        // nothing native to free
    }
}
