/*
 * Wraps one connection and, on each pingConnection call, sends a server ping through Smack's
 * PingManager. getInstanceFor builds a new wrapper every time, so nothing is cached or shared
 * between calls.
 */
package com.evrilor.chatsdk.xmpp.service;

import com.dorvavio.Utils.Logger;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.ping.PingManager;

/**
 * Keeps a signed-in chat connection alive by pinging its server when asked (the app's version of
 * Smack-android's ServerPingWithAlarmManager, with the alarm's run left to the caller).
 */
public final class DorvavioPingWithAlarmManager {

    private final XMPPConnection connection;

    private DorvavioPingWithAlarmManager(XMPPConnection connection) {
        this.connection = connection;
    }

    public static DorvavioPingWithAlarmManager getInstanceFor(XMPPConnection connection) {
        return new DorvavioPingWithAlarmManager(connection);
    }

    /**
     * Pings the server of an authenticated connection and waits for the answer; a missing or
     * signed-out connection is left alone.
     */
    public void pingConnection() {
        // Checking authentication first skips both a dropped connection and one that is connected
        // but not signed in.
        if (connection != null && connection.isAuthenticated()) {
            try {
                PingManager.getInstanceFor(connection).pingMyServer();
            } catch (Exception e) {
                // Timeouts and disconnects while pinging are logged and not rethrown to the
                // caller.
                Logger.logException(e);
            }
        }
    }
}
