/*
 * Stand-in for WebRTC's org.webrtc.RTCStats (org.webrtc:google-webrtc), whose native media engine
 * can't load on the JVM: one stats object of a report.
 */
package org.webrtc;

public class RTCStats {

    private final String id;
    private final String type;

    RTCStats(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
