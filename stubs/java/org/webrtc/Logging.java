/*
 * Stand-in for WebRTC's org.webrtc.Logging (org.webrtc:google-webrtc), whose native media engine
 * can't load on the JVM: debug lines go to the platform log.
 */
package org.webrtc;

import android.util.Log;

public class Logging {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
