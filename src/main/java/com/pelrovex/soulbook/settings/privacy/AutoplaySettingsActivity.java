/*
 * Restores the autoplay switch from preference JSON cached in shared preferences, then sends each
 * switch change to the settings service as a video preference while a progress loader shows. The
 * outcome comes back through a receiver that is registered in onResume and unregistered in
 * onPause. Success only dismisses the loader. Failure dismisses it, flips autoplayEnabled back and
 * resets the switch without firing its listener. autoplayEnabled always mirrors the switch, and
 * the listener updates it before the request is sent, which is what lets the error path recover
 * the earlier value by negation.
 */
package com.pelrovex.soulbook.settings.privacy;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.PreferenceResponseModel;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.SettingsService;
import com.dorvavio.services.initiators.SettingsServiceRequestInitiator;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.AppProgressLoader;

import in.dorvavio.mobile.R;

/**
 * Settings screen with one autoplay switch: feed videos play on their own unless it is off. The
 * choice is the video preference among the user's preferences on the server.
 */
public class AutoplaySettingsActivity extends BaseActivity {

    @BindView(R.id.autoplayToggle)
    SwitchCompat autoplayToggle;
    @BindView(R.id.navigation)
    BottomNavigationView BottomNavigationBar;
    private boolean autoplayEnabled;
    private AutoplaySettingsActivity.UpdatePreferenceReceiver updatePreferenceReceiver;

    /**
     * Static accessors taking the activity, through which the separate listener class reads and
     * writes the private field and reaches the private send method.
     */
    static boolean isAutoplayEnabled(AutoplaySettingsActivity activity) {
        return activity.autoplayEnabled;
    }

    static void setAutoplayEnabled(AutoplaySettingsActivity activity, boolean enabled) {
        activity.autoplayEnabled = enabled;
    }

    static void sendAutoplayPreference(AutoplaySettingsActivity activity, boolean enabled) {
        activity.sendAutoplayPreference(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_autoplay_settings, true, false, false)
                .getAppBar().configure(getString(R.string.autoplay_videos), true, false);
        // Only the first element of the cached array is read.
        PreferenceResponseModel[] preferences = new Gson().fromJson(
                SharedPrefUtils.getInstance().getString(SettingsService.PREFERENCE_KEY), PreferenceResponseModel[].class);
        // A null result, an empty array or a null value all default to on. Otherwise
        // Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE" is on and
        // "yes" is off.
        autoplayEnabled = preferences == null || preferences.length == 0 || preferences[0].getVedioPreference() == null
                || Boolean.parseBoolean(preferences[0].getVedioPreference());
        // The switch is set before the listener is attached, so restoring the saved state sends
        // nothing to the server.
        autoplayToggle.setChecked(autoplayEnabled);
        autoplayToggle.setOnCheckedChangeListener(new AutoplaySettingsActivity$1(this));
        // Created here but only registered in onResume.
        updatePreferenceReceiver = new UpdatePreferenceReceiver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The model carries just the video preference, as the text "true" or "false". The loader stays
     * up until a receiver callback dismisses it.
     */
    private void sendAutoplayPreference(boolean enabled) {
        PreferenceResponseModel preference = new PreferenceResponseModel();
        preference.setVedioPreference(String.valueOf(enabled));
        AppProgressLoader.getInstance().show(this);
        new SettingsServiceRequestInitiator(this).sendPreferenceResponse(preference);
    }

    @Override
    protected void onPause() {
        // Pairs with the register call in onResume, so the receiver is registered at most once at
        // a time.
        ApiResultReceiver.unregister(this, updatePreferenceReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiResultReceiver.register(this, updatePreferenceReceiver, SettingsService.UPDATE_PREFERENCE_EVENT);
    }

    /**
     * Result of saving the preference: on failure the switch goes back to the saved state.
     */
    private class UpdatePreferenceReceiver extends ApiResultReceiver {

        /**
         * Both outcomes end here, dismissing the loader shown by sendAutoplayPreference.
         */
        protected void onSaveFinished(String message) {
            AppProgressLoader.getInstance().dismiss();
        }

        @Override
        protected void onError(Exception e) {
            onSaveFinished(null);
            // The listener already stored the tapped value, so negating it gives back the value
            // from before the tap. For example, a tap to off stored false, and this restores true.
            setAutoplayEnabled(AutoplaySettingsActivity.this, !autoplayEnabled);
            // The listener is removed while the switch is reset so that the rollback is not sent
            // as a new change; a fresh listener is attached right after.
            autoplayToggle.setOnCheckedChangeListener(null);
            autoplayToggle.setChecked(autoplayEnabled);
            autoplayToggle.setOnCheckedChangeListener(new AutoplaySettingsActivity$1(AutoplaySettingsActivity.this));
            ErrorCodes.showErrorMessage(AutoplaySettingsActivity.this, e);
        }

        @Override
        protected void onSuccess(Object o) {
            // The switch keeps the tapped state.
            onSaveFinished(String.valueOf(o));
        }
    }
}
