/*
 * Derives a key string from the package name and the device's ANDROID_ID, joined by a colon.
 */
package com.dorvavio.restapi.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The extra secret the encrypted preferences are keyed with: bound to this device and this app, so
 * a copy of the preferences file is unreadable elsewhere.
 */
public final class EncryptionUtils {

    private EncryptionUtils() {
    }

    public static String getEncryptionKey(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Example: package p and id a give "p:a"; a null id gives "p:null".
        return context.getPackageName() + ":" + androidId;
    }
}
