package com.dorvavio.services;

import android.content.Intent;

import runtime.RuntimeInitializer;

import java.util.List;

public class SettingsService extends DorvavioApiService {
    /**
     * These three are final, so the static block must assign each of them exactly once.
     */
    public static final String PROFILE_KEY;
    public static final String HOME_PREFERENCE_KEY;
    public static final String PREFERENCE_KEY;
    public static String PRIVACY_SETTINGS_SERVICE_EVENT;
    public static String GET_PRIVACY_SETTINGS_SERVICE_EVENT;
    public static String NOTIFICATION_SETTING_EVENT;
    public static String GET_NOTIFICATION_SETTING_EVENT;
    public static String LANGUAGE_SETTINGS_EVENT;
    public static String ACCOUNT_SETTINGS_UPDATE_EVENT;
    public static String HOME_PREFERENCE_UPDATE_EVENT;
    public static String UPDATE_PREFERENCE_EVENT;
    public static String SETTINGS_KEY;

    static {
        // Binds the native methods of this class before first use.
        RuntimeInitializer.onInitialize(SettingsService.class);
        // Each key is the class name plus a suffix, which avoids clashes with other services'
        // keys.
        PROFILE_KEY = SettingsService.class.getName() + ".ProfileKey";
        HOME_PREFERENCE_KEY = SettingsService.class.getName() + ".HomePreferenceKey";
        PREFERENCE_KEY = SettingsService.class.getName() + ".PreferenceKey";
        PRIVACY_SETTINGS_SERVICE_EVENT = SettingsService.class.getName() + ".PrivacySettingsServiceEvent";
        GET_PRIVACY_SETTINGS_SERVICE_EVENT = SettingsService.class.getName() + ".GetPrivacySettingsServiceEvent";
        NOTIFICATION_SETTING_EVENT = SettingsService.class.getName() + ".NotificationSettingEvent";
        GET_NOTIFICATION_SETTING_EVENT = SettingsService.class.getName() + ".GetNotificationSettingEvent";
        LANGUAGE_SETTINGS_EVENT = SettingsService.class.getName() + ".LanguageSettingsEvent";
        ACCOUNT_SETTINGS_UPDATE_EVENT = SettingsService.class.getName() + ".AccountSettingsUpdateEvent";
        HOME_PREFERENCE_UPDATE_EVENT = SettingsService.class.getName() + ".HomePreferenceUpdateEvent";
        UPDATE_PREFERENCE_EVENT = SettingsService.class.getName() + ".UpdatePreferenceEvent";
        // This name is prefixed with ProfileService's class name, not this class's. Any receiver
        // has to match it exactly as built.
        SETTINGS_KEY = ProfileService.class.getName() + ".Settings";
    }

    private native ApiResponse j();

    private native ApiResponse k();

    private native ApiResponse l();

    /**
     * Returns nothing; it takes the preferences list as its input.
     */
    private native void m(List preferences);

    private native ApiResponse n(Intent data);

    private native ApiResponse o(Intent data);

    private native ApiResponse p(List settings);

    private native ApiResponse q(Intent data);

    private native ApiResponse r(List data);

    @Override
    protected native ApiResponse c(int requestCode, Intent data);

    @Override
    protected native void g();
}
