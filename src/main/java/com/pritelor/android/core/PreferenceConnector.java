/*
 * Provides typed read and write helpers over a single SharedPreferences file named "chatapp",
 * opened in private mode. Each write gets a fresh editor and commits it at once. Each read returns
 * the caller's default when the key is absent. NETVALUE and AUTOSTART are key names callers can
 * pass in.
 */
package com.pritelor.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConnector {

    public static final String PREF_NAME = "chatapp";
    /**
     * MODE_PRIVATE limits access to the file to this app.
     */
    public static final int MODE = Context.MODE_PRIVATE;

    public static final String NETVALUE = "netvalue";
    public static final String AUTOSTART = "autostart";

    /**
     * Returns a new editor on each call. Its changes are lost unless they are committed or
     * applied.
     */
    public static SharedPreferences.Editor getEditor(Context ctx) {
        return getPreferences(ctx).edit();
    }

    public static SharedPreferences getPreferences(Context ctx) {
        return ctx.getSharedPreferences(PREF_NAME, MODE);
    }

    public static void writeBoolean(Context ctx, String key, boolean value) {
        // commit() writes synchronously on the calling thread, so each write blocks until the
        // value is stored.
        getEditor(ctx).putBoolean(key, value).commit();
    }

    public static boolean readBoolean(Context ctx, String key, boolean defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // so a key must always be written and read with the same type.
        return getPreferences(ctx).getBoolean(key, defaultValue);
    }

    public static void writeFloat(Context ctx, String key, float value) {
        getEditor(ctx).putFloat(key, value).commit();
    }

    public static float readFloat(Context ctx, String key, float defaultValue) {
        return getPreferences(ctx).getFloat(key, defaultValue);
    }

    public static void writeInteger(Context ctx, String key, int value) {
        getEditor(ctx).putInt(key, value).commit();
    }

    public static int readInteger(Context ctx, String key, int defaultValue) {
        return getPreferences(ctx).getInt(key, defaultValue);
    }

    public static void writeString(Context ctx, String key, String value) {
        getEditor(ctx).putString(key, value).commit();
    }

    public static String readString(Context ctx, String key, String defaultValue) {
        return getPreferences(ctx).getString(key, defaultValue);
    }

    public static void writeLong(Context ctx, String key, long value) {
        getEditor(ctx).putLong(key, value).commit();
    }

    public static long readLong(Context ctx, String key, long defaultValue) {
        return getPreferences(ctx).getLong(key, defaultValue);
    }

}
