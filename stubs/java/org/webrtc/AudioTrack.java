/*
 * Stand-in for WebRTC's org.webrtc.AudioTrack (org.webrtc:google-webrtc), whose native media engine
 * can't load on the JVM: an audio track whose volume is kept, with no sound behind it.
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {

    private volatile double volume = 1;

    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }

    /**
     * Only keeps the value, where the library's track applies it as the gain of its native audio
     * source.
     */
    public void setVolume(double volume) {
        this.volume = volume;
    }
}
