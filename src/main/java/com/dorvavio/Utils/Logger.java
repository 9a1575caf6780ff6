/*
 * Static wrappers over android.util.Log that send every level to one fixed tag.
 */
package com.dorvavio.Utils;

import android.util.Log;

/**
 * The app's log: every message goes under the "Dorvavio" tag.
 */
public class Logger {
    private static final String TAG = "Dorvavio";

    public static void log(String message) {
        // String.valueOf logs a null message as the text "null".
        Log.i(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        debug(message);
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debugTagged(String tag, String message) {
        // The tag goes into the text here: ("Sync", "done") logs "Sync done" under the fixed tag.
        Log.d(TAG, tag + " " + message);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        // The throwable's stack trace is printed after its string form.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
