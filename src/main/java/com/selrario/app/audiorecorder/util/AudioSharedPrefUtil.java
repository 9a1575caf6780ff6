/*
 * One lazily created instance over the private clips_prefs file. init must be called with a
 * context before any read or write, because prefs stays null until then. The user is stored as
 * Gson JSON under USER_DATA and rebuilt on every read.
 */
package com.selrario.app.audiorecorder.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selrario.app.database.model.UserProfileData;

/** The clips module's preferences: the signed-in user the host set, flags and filters. */
public class AudioSharedPrefUtil {
    private static final String USER_DATA = "USER_DATA";
    private static AudioSharedPrefUtil instance;
    private SharedPreferences prefs;

    public static synchronized AudioSharedPrefUtil getInstance() {
        if (instance == null) {
            instance = new AudioSharedPrefUtil();
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("clips_prefs", Context.MODE_PRIVATE);
    }

    public UserProfileData getUserData() {
        // With nothing stored, the JSON string is null and Gson returns null, which getUserId
        // turns into a null id.
        return new Gson().fromJson(prefs.getString(USER_DATA, null), UserProfileData.class);
    }

    public void setUserData(UserProfileData userData) {
        setString(USER_DATA, new Gson().toJson(userData));
    }

    public String getUserId() {
        UserProfileData userData = getUserData();
        return userData == null ? null : userData.getId();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply writes to disk in the background, while the new value is visible in memory at
        // once.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
