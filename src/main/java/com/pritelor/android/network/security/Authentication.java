/*
 * A lazily created singleton that keeps tokens, ids and the app version in the SharedPreferences
 * held by NetworkProcessor. Most getters read the stored value again on each call. It also reports
 * device details from android.os.Build and the first IPv4 address of the device. Every preference
 * access goes through NetworkProcessor.getInstance(). Until NetworkProcessor has been set up,
 * writes are logged and dropped, and reads return null. BaseRequest calls getAuthToken and
 * getCustomHeaders on every request to build its headers.
 */
package com.pritelor.android.network.security;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.pritelor.android.app.models.LoggedInUser;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.network.NetworkProcessor;
import com.google.gson.Gson;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class Authentication {
    /**
     * Holds the "Bearer "-prefixed token; getAuthToken overwrites it with the stored value each
     * time it runs.
     */
    private String authToken;

    private static final String BEARER = "bearer";
    /**
     * Preference keys under which the tokens and the device id are stored.
     */
    private static final String CHAT_ACCESS_TOKEN = "chat_access_token";
    private static final String FEED_ACCESS_TOKEN = "feed_access_token";
    private static final String USER_TOKEN = "user_token";
    private static final String DEVICE_ID = "device_id";
    private static final String REFRESH_TOKEN = "refresh_token";


    /**
     * Stores versionName, not versionCode, under "dorvavioVersionCode". A null versionName is
     * stored as the text "null".
     */
    public static void setElymentsversionCode(Application application) {
        // If the app's own package is not found, the error is logged and the stored version is
        // left as it was.
        try {
            PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            elymentsversionCode = "" + pInfo.versionName;
            updateValue("dorvavioVersionCode", elymentsversionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getMessage());
        }
    }


    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Held only in memory and never written to preferences, so it is null until setCustomHeaders
     * is called.
     */
    private String customHeaders;
    /**
     * Cached version text. Once it is non-null, getElymentsversionCode returns it without reading
     * preferences.
     */
    private static String elymentsversionCode;
    private static String refreshToken;


    private static Authentication authentication;

    public static String getManufacture() {
        return Build.MANUFACTURER;
    }

    public String getCustomHeaders() {
        return customHeaders;
    }

    public void setCustomHeaders(String customHeaders) {
        this.customHeaders = customHeaders;
    }


    public String getIpAddress() {
        List<NetworkInterface> interfaces = null;
        try {
            interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
        } catch (SocketException e) {
            Logger.e(e.getMessage());
        }
        if (interfaces != null && !interfaces.isEmpty()) {
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (isIPv4) {
                            return sAddr;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stores "Bearer " + authToken, so "abc" becomes "Bearer abc", ready to use as the
     * Authorization header. If NetworkProcessor has not been set up, only the field changes, and
     * the next getAuthToken resets it to null.
     */
    public void updateAuthValue(String authToken) {
        try {
            this.authToken = "Bearer " + authToken;
            SharedPreferences sharedPreferences = NetworkProcessor.getInstance().getSharedPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(USER_TOKEN, "Bearer " + authToken);
            editor.apply();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Stored without the "Bearer " prefix, unlike the auth token.
     */
    public void updateChatTokenValue(String chatToken) {
        try {
            SharedPreferences sharedPreferences = NetworkProcessor.getInstance().getSharedPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(CHAT_ACCESS_TOKEN, chatToken);
            editor.apply();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    public void updateFeedTokenValue(String feedToken) {
        try {
            SharedPreferences sharedPreferences = NetworkProcessor.getInstance().getSharedPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(FEED_ACCESS_TOKEN, feedToken);
            editor.apply();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background,
     * so a read right after this call already sees the value.
     */
    private static void updateValue(String key, String value) {
        try {
            SharedPreferences sharedPreferences = NetworkProcessor.getInstance().getSharedPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Ignores the in-memory field and always returns what is stored under USER_TOKEN, or null if
     * nothing is stored.
     */
    public String getAuthToken() {
        authToken = getUpdatedValue(USER_TOKEN, null);
        return getUpdatedValue(USER_TOKEN, null);
    }

    /**
     * A non-null value is returned unchanged without reading preferences. Only null triggers a
     * lookup, and a failed lookup returns null.
     */
    private static String getUpdatedValue(String key, String value) {
        if (value == null) {
            try {
                SharedPreferences sharedPreferences = NetworkProcessor.getInstance().getSharedPreferences();
                value = sharedPreferences.getString(key, null);
            } catch (Exception ex) {
                Logger.e(ex.getMessage());
            }
        }
        return value;
    }

    public static Authentication getInstance() {
        if (authentication == null) {
            authentication = new Authentication();
        }
        return authentication;
    }

    /**
     * The JSON stored under "user" is parsed by Gson into a LoggedInUser; a missing or empty value
     * gives null. Malformed JSON makes Gson throw.
     */
    public static LoggedInUser getUserData() {
        String userData = getUpdatedValue("user", null);
        if (!TextUtils.isEmpty(userData)) {
            Gson gson = new Gson();
            return gson.fromJson(userData, LoggedInUser.class);
        }
        return null;
    }

    public static String getDeviceId() {
       return getUpdatedValue(DEVICE_ID,null);
    }

    public static String getUserId() {
        return getUpdatedValue("user_id",null);
    }

    /**
     * Passes the cached field as the fallback, so preferences are read only while the field is
     * null.
     */
    public static String getElymentsversionCode() {
        elymentsversionCode = getUpdatedValue("dorvavioVersionCode",elymentsversionCode);
        return elymentsversionCode;
    }

    public static String getRefreshToken() {
        return getUpdatedValue(REFRESH_TOKEN,null);
    }

}
