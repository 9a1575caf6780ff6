package com.pelrovex.soulbook.notifications.service;

import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * it is the class used to get unread activities count in background
 */
public class NotificationBadgeBackgroundService extends JobIntentService {

    static {
        // Loads the native library "squid" when the class is initialised, because onHandleWork has
        // no Java body; if the library cannot be found, class initialisation fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("squid");
    }

    /**
     * Runs on the JobIntentService worker thread, not the main thread, so it must not touch views
     * directly.
     */
    @Override
    protected native void onHandleWork(Intent intent);
}
