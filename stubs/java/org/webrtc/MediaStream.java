/*
 * Stand-in for WebRTC's org.webrtc.MediaStream (org.webrtc:google-webrtc), whose native media engine
 * can't load on the JVM: a labelled group of audio and video tracks (Plan B streams).
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {

    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean addTrack(AudioTrack track) {
        // As in the real library, a null track fails here.
        track.id();
        return !audioTracks.contains(track) && audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        track.id();
        return !videoTracks.contains(track) && videoTracks.add(track);
    }

    @Override
    public String toString() {
        return "[" + id + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
    }
}
