/*
 * Notification service whose processRequest, initMessages and other methods are declared native,
 * so this file holds only the two strings. Class initialization first calls
 * RuntimeInitializer.onInitialize, then builds feedNotificationEvent and feedKey from the class
 * name.
 */
package com.dorvavio.services;

import android.content.Intent;

import runtime.RuntimeInitializer;

import java.util.List;

public class NotificationBackgroundService extends DorvavioApiService {

    public static String feedNotificationEvent;
    public static String feedKey;

    static {
        // Runs before the two assignments below, in textual order.
        RuntimeInitializer.onInitialize(NotificationBackgroundService.class);
        feedNotificationEvent = NotificationBackgroundService.class.getName() + ".FeedNotificationEvent";
        feedKey = NotificationBackgroundService.class.getName() + ".FeedKey";
    }

    // The following methods are implemented in native code.

    public native void k(List posts);

    private native ApiResponse j(Intent intent);


    @Override
    protected native ApiResponse processRequest(int requestCode, Intent intent);

    @Override
    protected native void initMessages();
}
