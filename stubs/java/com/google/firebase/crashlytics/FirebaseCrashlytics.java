/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which is not served: reports go
 * to the log instead of Google's servers.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void setUserId(String id) {
        Log.i(TAG, "user " + id);
    }

    public void setCustomKey(String key, String value) {
        // The key is only logged here, while Crashlytics keeps it with later reports and lets a
        // repeated key replace the earlier value.
        Log.i(TAG, key + "=" + value);
    }
}
