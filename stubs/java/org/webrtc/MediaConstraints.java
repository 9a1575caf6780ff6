/*
 * Stand-in for WebRTC's org.webrtc.MediaConstraints (org.webrtc:google-webrtc), whose native media
 * engine can't load on the JVM: key/value constraints for offers, answers and sources.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {

    /**
     * Unlike the library's pair, it defines no equals, hashCode or toString, so two pairs with the
     * same key and value are not equal.
     */
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    /** The value of a mandatory constraint, or null when it is not set. */
    String mandatoryValue(String key) {
        for (KeyValuePair pair : mandatory) {
            if (pair.getKey().equals(key)) {
                return pair.getValue();
            }
        }
        return null;
    }
}
