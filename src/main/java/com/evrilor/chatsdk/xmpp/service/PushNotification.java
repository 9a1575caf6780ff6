/*
 * Hands out one lazily created shared instance that keeps the connection passed on the first call;
 * later calls ignore their argument and return that same instance.
 */
package com.evrilor.chatsdk.xmpp.service;

import org.jivesoftware.smack.XMPPConnection;

public class PushNotification {
    private XMPPConnection connection;
    private static PushNotification pushNotification;


    public static PushNotification getInstance(XMPPConnection connection) {
        if (pushNotification == null) {
            pushNotification = new PushNotification();
            pushNotification.connection = connection;
        }
        return pushNotification;
    }

    public void enablePushNotification() {
    }


}
