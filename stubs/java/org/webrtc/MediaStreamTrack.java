/*
 * Stand-in for WebRTC's org.webrtc.MediaStreamTrack (org.webrtc:google-webrtc), whose native media
 * engine can't load on the JVM: a track's id, kind and enabled state, with no media behind it.
 */
package org.webrtc;

public class MediaStreamTrack {

    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    private final String id;
    private final String kind;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public boolean enabled() {
        return enabled;
    }

    /**
     * Always reports success, where the library's method returns what its native track reports.
     */
    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
