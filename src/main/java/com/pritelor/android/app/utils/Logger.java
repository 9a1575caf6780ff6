/*
 * Thin wrappers over android.util.Log at error and debug levels; the overloads without a tag use
 * the shared TAG.
 */
package com.pritelor.android.app.utils;

import android.util.Log;

/**
 * The call engine's log. Messages are often an exception's getMessage(), which can be null, so a
 * null message is logged as the text "null" rather than failing.
 */
public class Logger {

    private static final String TAG = "Pritelor";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        // The logged message is the throwable's toString, followed by its stack trace.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Lets call code log under its own tag, as the WebRTC observers do.
     */
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
