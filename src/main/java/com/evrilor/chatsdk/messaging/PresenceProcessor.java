/*
 * Lazily created singleton with no other members; the protected field can be replaced from the
 * package or subclasses.
 */
package com.evrilor.chatsdk.messaging;

public class PresenceProcessor {
    protected static PresenceProcessor presenceProcessor = null;

    public static PresenceProcessor getInstance() {
        if (presenceProcessor == null) {
            presenceProcessor = new PresenceProcessor();
        }
        return presenceProcessor;
    }
}
