/*
 * Keeps the app's session values in one private SharedPreferences file behind a lazily made
 * singleton. init opens the file into a static field and must run before any other call, since
 * every getter and setter uses that field. Typed put and get helpers do the raw access, while the
 * named methods map session values onto fixed keys, turning objects into Gson JSON strings and
 * back. Every write uses apply, so the new value is readable at once while the disk write finishes
 * in the background.
 */
package com.dorvavio.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvavio.model.Profile;
import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.UUID;

/**
 * The app's stored session: user, tokens and flags, kept in one preferences file that init opens.
 * The token keys are the ones com.dorvavio.tokenmanager.TokenSharedPrefUtil reads.
 */
public class SharedPrefUtils {

    private static final String PREFS_NAME = "dorvavio_prefs";
    private static SharedPrefUtils instance;
    /**
     * Static, so every caller shares it; it stays null until init, and any access before then
     * throws NullPointerException.
     */
    private static SharedPreferences prefs;

    public static SharedPrefUtils getInstance() {
        if (instance == null) {
            instance = new SharedPrefUtils();
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Wipes every stored value.
     */
    public void clear() {
        // This also drops "uuid", so the next getUuid call makes a new id.
        prefs.edit().clear().apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * A missing key gives null here, and false, 0 and 0 in the getters below.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public String getUserId() {
        return getString("user_id");
    }

    public void setUserId(String userId) {
        putString("user_id", userId);
    }

    public User getUser() {
        String user = getString("user");
        // The stored JSON is read back as a User; with no stored value the result is null.
        return user == null ? null : new Gson().fromJson(user, User.class);
    }

    public void setUser(User user) {
        putString("user", new Gson().toJson(user));
    }

    /**
     * Writes to the same "user" key getUser reads, so this Profile's JSON is later read as a User
     * and only fields whose names match carry over.
     */
    public void saveUser(Profile user) {
        putString("user", new Gson().toJson(user));
    }

    public void saveProfile(Profile profile) {
        putString("profile", new Gson().toJson(profile));
    }

    /**
     * The stored session token: the refresh token the sign-in returned.
     */
    public String getAuthToken() {
        return getString("refresh_token");
    }

    /**
     * The device token is the push (FCM) token.
     */
    public String getDeviceToken() {
        return getString("fcm_token");
    }

    /**
     * A random id made on the first call and kept from then on.
     */
    public String getUuid() {
        String uuid = getString("uuid");
        if (uuid == null) {
            // Made only when no id is stored, so later calls return the same value until clear
            // removes it.
            uuid = UUID.randomUUID().toString();
            putString("uuid", uuid);
        }
        return uuid;
    }

    /**
     * The user token is kept with its "Bearer " prefix.
     */
    public String getUserToken() {
        return getString("user_token");
    }

    public void saveUserToken(String token) {
        // Example: "abc" is stored as "Bearer abc"; a token that already has the prefix gets it
        // twice.
        putString("user_token", "Bearer " + token);
    }

    public void setAccessToken(String token) {
        saveUserToken(token);
    }

    public String getChatAccessToken() {
        return getString("chat_access_token");
    }

    public void saveChatAccessToken(String token) {
        putString("chat_access_token", token);
    }

    public void setChatAccessToken(String token) {
        saveChatAccessToken(token);
    }

    public String getFeedAccessToken() {
        return getString("feed_access_token");
    }

    public void saveFeedAccessToken(String token) {
        putString("feed_access_token", token);
    }

    public void setFeedAccessToken(String token) {
        saveFeedAccessToken(token);
    }

    public void setTokenRotated(boolean rotated) {
        putBoolean("token_rotated", rotated);
    }

    public void setKeyRotationRequired(boolean required) {
        putBoolean("key_rotation_required", required);
    }

    public void setLanguage(int language) {
        putInt("language", language);
    }

    public void setOtpPending(boolean pending) {
        putBoolean("otp_pending", pending);
    }

    /**
     * A null user clears the pending registration.
     */
    public void setPendingRegistration(User user) {
        // In SharedPreferences, putting null is the same as removing the key, so later reads of it
        // give null.
        putString("pending_registration", user == null ? null : new Gson().toJson(user));
    }

    public boolean isInstallReferrerChecked() {
        return getBoolean("install_referrer_checked");
    }

    /**
     * Sent files by name, with the time each was sent.
     */
    public HashMap<String, Long> getSentFileTimestamps() {
        String json = getString("sent_file_timestamps");
        if (json == null) {
            return new HashMap<>();
        }
        // The TypeToken keeps the map's type, so the values come back as Long rather than Gson's
        // default Double.
        return new Gson().fromJson(json, new TypeToken<HashMap<String, Long>>() { }.getType());
    }

    public void setSentFileTimestamps(HashMap<String, Long> timestamps) {
        putString("sent_file_timestamps", new Gson().toJson(timestamps));
    }

    /** Records a sent file's path and when it was sent; the splash screen deletes it a day later. */
    public void addUploadedMedia(String path, long timestamp) {
        // Reads, changes and writes back the whole map: a path sent again keeps only its newest
        // timestamp.
        HashMap<String, Long> timestamps = getSentFileTimestamps();
        timestamps.put(path, timestamp);
        setSentFileTimestamps(timestamps);
    }
}
