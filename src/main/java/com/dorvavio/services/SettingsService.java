/*
 * Reads and writes the signed-in user's settings on the profile API. processRequest routes each
 * code to a handler, and initMessages adds each code's event to the base class's map. Reads go
 * through get, which parses the answer into a plain list with whole numbers kept as Long. List
 * updates go through post as an array body, while account and home-screen updates send a map body.
 * Preferences are also cached in shared preferences as JSON after a successful fetch or update; a
 * failed request leaves that cache alone.
 */
package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.PreferenceResponseModel;
import com.dorvavio.model.Profile;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SettingsService extends DorvavioApiService {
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
        // Keys carry the class-name prefix; for example PROFILE_KEY is
        // com.dorvavio.services.SettingsService.ProfileKey.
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
        SETTINGS_KEY = ProfileService.class.getName() + ".Settings";
    }

    // Request codes the initiator sends.
    private static final int GET_PRIVACY = 0;
    private static final int GET_NOTIFICATIONS = 1;
    private static final int GET_PREFERENCES = 2;
    private static final int ACCOUNT = 3;
    private static final int UPDATE_NOTIFICATIONS = 4;
    private static final int UPDATE_PRIVACY = 5;
    private static final int HOME_PREFERENCE = 6;
    /**
     * There is no code 7; it reaches the default failure in processRequest.
     */
    private static final int UPDATE_PREFERENCES = 8;

    private static final String PROFILE_API = "https://profileapi.example/";
    /**
     * With LONG_OR_DOUBLE, untyped numbers become Long when they have no fraction and Double
     * otherwise. For example a level of 2 parses as 2L rather than Gson's default 2.0, so settings
     * sent back keep integer values.
     */
    private static final Gson WHOLE_NUMBERS = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /**
     * The signed-in user's privacy settings, one {item, level, userIds} each.
     */
    private ApiResponse getPrivacySettings() {
        return get("api/Users/PrivacySettings");
    }

    /**
     * The signed-in user's notification settings, one {item, type} each.
     */
    private ApiResponse getNotificationSettings() {
        return get("api/Users/NotificationSettings");
    }

    /**
     * The signed-in user's preferences, kept on this device.
     */
    private ApiResponse getPreferences() {
        ApiResponse response = get("api/Users/Preferences");
        // Saved only on success; the fetched list replaces the previously cached JSON.
        if (response.isSuccessful()) {
            savePreferences((List) response.getData());
        }
        return response;
    }

    private void savePreferences(List preferences) {
        // The cache holds the list as Gson JSON under PREFERENCE_KEY, the same string that serves
        // as the intent extra key.
        SharedPrefUtils.getInstance().putString(PREFERENCE_KEY, new Gson().toJson(preferences));
    }

    /**
     * The account info of the profile in PROFILE_KEY (Gson JSON); the profile is kept as the
     * signed-in user's once the server has it.
     */
    private ApiResponse updateAccount(Intent data) {
        try {
            // PROFILE_KEY carries JSON text here, not a Serializable. A missing extra parses to
            // null, and the next line then throws, which the catch below turns into a failure.
            Profile profile = new Gson().fromJson(data.getStringExtra(PROFILE_KEY), Profile.class);
            HashMap<String, Object> body = new HashMap<>();
            body.put("Name", profile.getName());
            body.put("LastName", profile.getLastName());
            body.put("CountryCode", profile.getCountryCode());
            body.put("MobileNumber", profile.getMobileNumber());
            body.put("Language", String.valueOf(profile.getLanguage()));
            execute(request(RestRequestType.PUT, "api/identity/updateaccountinfo/V2").setBodyParams(body));
            // Saved locally only after the PUT returns, so a rejected update leaves the stored
            // profile unchanged.
            SharedPrefUtils.getInstance().saveProfile(profile);
            return new ApiResponse<>(profile);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * The home screen (HomeSettingPreference value) in HOME_PREFERENCE_KEY.
     */
    private ApiResponse updateHomePreference(Intent data) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            // A missing extra sends 0.
            body.put("HomeScreenPreference", data.getIntExtra(HOME_PREFERENCE_KEY, 0));
            execute(request(RestRequestType.PUT, "api/Users/HomePreference").setBodyParams(body));
            return ApiResponse.empty();
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    private ApiResponse updatePrivacySettings(List settings) {
        return post("api/Users/PrivacySettings", settings);
    }

    /**
     * The preferences in PREFERENCE_KEY.
     */
    private ApiResponse updatePreferences(Intent data) {
        PreferenceResponseModel preferences = (PreferenceResponseModel) data.getSerializableExtra(PREFERENCE_KEY);
        // The single preference object is sent as a one-item list. On success the same one-item
        // list replaces the cache, dropping any other cached entries.
        ApiResponse response = post("api/Users/Preferences", Collections.singletonList(preferences));
        if (response.isSuccessful()) {
            savePreferences(Collections.singletonList(preferences));
        }
        return response;
    }

    private ApiResponse updateNotificationSettings(List settings) {
        return post("api/Users/NotificationSettings", settings);
    }

    @Override
    protected ApiResponse processRequest(int requestCode, Intent data) {
        switch (requestCode) {
            case GET_PRIVACY:
                return getPrivacySettings();
            case GET_NOTIFICATIONS:
                return getNotificationSettings();
            case GET_PREFERENCES:
                return getPreferences();
            case ACCOUNT:
                return updateAccount(data);
            case UPDATE_NOTIFICATIONS:
                // For both update codes, the JSON list in SETTINGS_KEY is parsed here and handed
                // to the handler.
                return updateNotificationSettings(settings(data));
            case UPDATE_PRIVACY:
                return updatePrivacySettings(settings(data));
            case HOME_PREFERENCE:
                return updateHomePreference(data);
            case UPDATE_PREFERENCES:
                return updatePreferences(data);
            default:
                return ApiResponse.failure(new IllegalArgumentException("Unknown settings request " + requestCode));
        }
    }

    @Override
    protected void initMessages() {
        // Adds to the map that the base class's initMessages sets up rather than replacing it.
        super.initMessages();
        messageMap.put(GET_PRIVACY, GET_PRIVACY_SETTINGS_SERVICE_EVENT);
        messageMap.put(GET_NOTIFICATIONS, GET_NOTIFICATION_SETTING_EVENT);
        // GET_PREFERENCES and UPDATE_PREFERENCES answer under the same event, so one listener sees
        // both fetched and updated preferences.
        messageMap.put(GET_PREFERENCES, UPDATE_PREFERENCE_EVENT);
        messageMap.put(ACCOUNT, ACCOUNT_SETTINGS_UPDATE_EVENT);
        messageMap.put(UPDATE_NOTIFICATIONS, NOTIFICATION_SETTING_EVENT);
        messageMap.put(UPDATE_PRIVACY, PRIVACY_SETTINGS_SERVICE_EVENT);
        messageMap.put(HOME_PREFERENCE, HOME_PREFERENCE_UPDATE_EVENT);
        messageMap.put(UPDATE_PREFERENCES, UPDATE_PREFERENCE_EVENT);
    }

    /**
     * The list the server answers with (an empty one when it sends nothing).
     */
    private static ApiResponse get(String path) {
        try {
            JsonElement json = execute(request(RestRequestType.GET, path));
            // A null or JSON-null answer becomes an empty list. Otherwise the top-level array
            // parses to an ArrayList of maps; for example [{"item":1,"type":2}] gives one map with
            // the Long values 1 and 2.
            return new ApiResponse<>(json == null || json.isJsonNull() ? new ArrayList<>() : WHOLE_NUMBERS.fromJson(json, ArrayList.class));
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * The settings list in SETTINGS_KEY (Gson JSON).
     */
    private static List settings(Intent data) {
        // A missing extra gives null JSON, which parses to null.
        return WHOLE_NUMBERS.fromJson(data.getStringExtra(SETTINGS_KEY), List.class);
    }

    /**
     * A list goes as the body of a POST (the REST client sends array bodies only with POST).
     */
    private static ApiResponse post(String path, List settings) {
        try {
            execute(request(RestRequestType.POST, path).setArrayBodyParams(settings));
            return ApiResponse.empty();
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    private static RestNetworkBuilder request(RestRequestType type, String path) {
        // Builds a request without a body, and callers add a map or an array body. The
        // PROFILE-domain token is read anew for each request.
        return new RestNetworkBuilder().setRequestType(type)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl(PROFILE_API).setUrl(path);
    }
}
