package com.pelrovex.soulbook.notifications.service;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

/**
 * used service class to get call backs from webservice
 */
public class NotificationsService {

    static {
        // Must run before getNotifications is first called, since that method's body is in the
        // native library.
        System.loadLibrary("squid");
    }

    /**
     * The result is reported through networkCallback, not through a return value.
     */
    public static native void getNotifications(String url, NetworkCallback networkCallback);

    /**
     * Tells the server the notification was opened on this device.
     */
    public static native void sendNotification(String deviceToken, NetworkCallback networkCallback);
}
