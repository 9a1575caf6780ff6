/*
 * Stand-in for WebRTC's org.webrtc.RTCStatsReport (org.webrtc:google-webrtc), whose native media
 * engine can't load on the JVM: stats objects by id.
 */
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {

    private final Map<String, RTCStats> stats;

    RTCStatsReport(Map<String, RTCStats> stats) {
        this.stats = stats;
    }

    public Map<String, RTCStats> getStatsMap() {
        return stats;
    }
}
