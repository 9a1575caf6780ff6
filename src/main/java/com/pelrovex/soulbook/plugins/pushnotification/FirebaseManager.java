/*
 * Asks Firebase Messaging for the device's push token and keeps it in shared preferences. Every
 * public entry point delegates to fetchToken(Runnable).
 */
package com.pelrovex.soulbook.plugins.pushnotification;

import com.dorvavio.Utils.Logger;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

/**
 * Fetches the device's push (FCM) token and stores it.
 */
public class FirebaseManager {

    private FirebaseManager() {
    }

    public static void fetchToken() {
        fetchToken(null);
    }

    /**
     * The action runs once a token has been stored; a failed fetch is only logged.
     */
    public static void fetchToken(Runnable onTokenStored) {
        // The request is asynchronous, so this returns before any token exists. Work that needs
        // the token belongs in the Runnable.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // A successful task without a token counts as a failure: nothing is stored and the
            // action does not run.
            if (task.isSuccessful() && task.getResult() != null) {
                SharedPreferenceUtil.getInstance().setFcmToken(task.getResult());
                if (onTokenStored != null) {
                    onTokenStored.run();
                }
            } else {
                Logger.logError("FCM token fetch failed: " + task.getException());
            }
        });
    }

    public static void fetchTokenAndRun(Runnable onTokenStored) {
        fetchToken(onTokenStored);
    }

    public static void getFcmToken(Runnable onTokenStored) {
        fetchToken(onTokenStored);
    }
}
