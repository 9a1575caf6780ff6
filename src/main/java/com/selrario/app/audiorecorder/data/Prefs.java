/*
 * Lazily creates one shared instance over the private audio_recorder preferences, kept on the
 * application context so that no screen is held; the theme colour defaults to blue.
 */
package com.selrario.app.audiorecorder.data;

import android.content.Context;
import android.content.SharedPreferences;

/** The recorder's settings. */
public class Prefs {
    private static Prefs instance;
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("audio_recorder", Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context context) {
        if (instance == null) {
            instance = new Prefs(context.getApplicationContext());
        }
        return instance;
    }

    public String getSettingThemeColor() {
        return preferences.getString("theme_color", "blue");
    }

}
