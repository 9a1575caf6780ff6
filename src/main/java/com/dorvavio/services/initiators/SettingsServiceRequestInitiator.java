/*
 * Builds SettingsService intents for privacy, notification, profile, home and preference settings.
 * Requests 0 and 1 carry nothing, and each of the others carries one extra.
 */
package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorvavio.model.PreferenceResponseModel;
import com.dorvavio.model.Profile;
import com.dorvavio.services.RequestInitiator;
import com.dorvavio.services.SettingsService;
import com.google.gson.Gson;

public class SettingsServiceRequestInitiator extends RequestInitiator {

    public SettingsServiceRequestInitiator(Context context) {
        super(context, SettingsService.class);
    }

    /**
     * The profile travels as Gson JSON text under PROFILE_KEY.
     */
    public void sendProfileSettings(Profile profile) {
        Intent intent = createIntent(3);
        intent.putExtra(SettingsService.PROFILE_KEY, new Gson().toJson(profile));
        send(intent);
    }

    public void sendHomePreference(int homePreference) {
        Intent intent = createIntent(6);
        intent.putExtra(SettingsService.HOME_PREFERENCE_KEY, homePreference);
        send(intent);
    }

    public void requestNotificationSettings() {
        send(createIntent(1));
    }

    /**
     * Requests 4 and 5 both use SETTINGS_KEY and differ only in the request number.
     */
    public void sendNotificationSettings(String settings) {
        Intent intent = createIntent(4);
        intent.putExtra(SettingsService.SETTINGS_KEY, settings);
        send(intent);
    }

    /**
     * Unlike the profile, the preference model is put as an object, so it must be Serializable or
     * Parcelable.
     */
    public void sendPreferenceResponse(PreferenceResponseModel preferenceResponseModel) {
        Intent intent = createIntent(8);
        intent.putExtra(SettingsService.PREFERENCE_KEY, preferenceResponseModel);
        send(intent);
    }

    public void requestPrivacySettings() {
        send(createIntent(0));
    }

    /**
     * The settings text is written to the log before the request 5 intent is sent.
     */
    public void sendPrivacySetting(String settings) {
        Log.e("storyKey --> ", "postPrivacySetting: " + settings);
        Intent intent = createIntent(5);
        intent.putExtra(SettingsService.SETTINGS_KEY, settings);
        send(intent);
    }
}
