/*
 * Holds one app-wide SharedPreferences handle backed by Armadillo's encrypted store. initialize
 * must run before anything reads the static preferences field, and calling it again replaces the
 * handle.
 */
package com.dorvavio.restapi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import at.favre.lib.armadillo.Armadillo;

public final class RestNetworkSharedPrefUtils {

    public static final RestNetworkSharedPrefUtils INSTANCE = new RestNetworkSharedPrefUtils();

    private static final String PREFS_NAME = "soul_book";
    private static SharedPreferences preferences;

    private RestNetworkSharedPrefUtils() {
    }

    public void initialize(Context context) {
        // The encryption fingerprint comes from EncryptionUtils.getEncryptionKey, so data written
        // under one key needs the same key to be read back.
        preferences = Armadillo.create(context, PREFS_NAME)
                .encryptionFingerprint(context, EncryptionUtils.getEncryptionKey(context))
                .enableKitKatSupport(true)
                .build();
    }
}
