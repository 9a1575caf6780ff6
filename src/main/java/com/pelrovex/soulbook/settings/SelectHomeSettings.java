/*
 * Reads the stored home preference once on create, keeps the current choice in homeOption, and
 * sends it through the settings service when the button's listener calls in. The result arrives as
 * a broadcast to an inner receiver that is registered only between onResume and onPause. A success
 * stores homeOption in the local Realm store and closes the screen, and completion ends the
 * progress loader that was shown when the request went out.
 */
package com.pelrovex.soulbook.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.HomeSettingPreference;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.SettingsService;
import com.dorvavio.services.initiators.SettingsServiceRequestInitiator;
import com.pelrovex.soulbook.HomeFeedActivity;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.AppProgressLoader;

import io.realm.Realm;

import in.dorvavio.mobile.R;

/**
 * The home screen choice: the switch makes the feed (on) or the chats (off) the home screen; the
 * button saves the choice on the server, keeps it on this device and, for the feed, opens it.
 */
public class SelectHomeSettings extends BaseActivity {

    @BindView(R.id.swHome)
    public SwitchCompat swHome;

    @BindView(R.id.btnLaunch)
    public Button btnLaunch;

    /**
     * Holds an ordinal of HomeScreenEnum; it is NONE when nothing was stored yet.
     */
    private int homeOption;
    private UpdateHomePreferenceReceiver preferenceReceiver;

    /**
     * These static accessors take the screen as an argument; the listeners reach the screen
     * through them.
     */
    static int getHomeOption(SelectHomeSettings settings) {
        return settings.homeOption;
    }

    static void setHomeOption(SelectHomeSettings settings, int option) {
        settings.homeOption = option;
    }

    static void sendHomeOption(SelectHomeSettings settings, int option) {
        settings.sendHomeOption(option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_select_home_settings, true, false, false)
                .getAppBar().configure(getString(R.string.home_settings), true, false);
        // Only the first stored preference is read; storeHomeOption keeps at most one by deleting
        // before inserting.
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            HomeSettingPreference preference = realm.where(HomeSettingPreference.class).findFirst();
            homeOption = preference != null ? preference.getHomeScreenPreference() : HomeSettingPreference.HomeScreenEnum.NONE.ordinal();
            RealmInstanceCounter.closeRealm();
        }
        // With no stored preference the option is NONE and the switch starts off, though the
        // option stays NONE until the switch is toggled.
        swHome.setChecked(homeOption == HomeSettingPreference.HomeScreenEnum.FEEDS.ordinal());
        swHome.setOnCheckedChangeListener(new SelectHomeSettings$1(this));
        btnLaunch.setOnClickListener(new SelectHomeSettings$2(this));
        // Created here but registered in onResume, so results that arrive while the screen is
        // paused are not received.
        preferenceReceiver = new UpdateHomePreferenceReceiver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiResultReceiver.register(this, preferenceReceiver, SettingsService.HOME_PREFERENCE_UPDATE_EVENT);
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause pairs with the register call in onResume.
        ApiResultReceiver.unregister(this, preferenceReceiver);
        super.onPause();
    }

    /**
     * Receives the home preference update result: the choice is kept on this device and the feed
     * opens when it is the new home.
     */
    private class UpdateHomePreferenceReceiver extends ApiResultReceiver {

        @Override
        protected void onComplete(ApiResponse apiResponse) {
            AppProgressLoader.getInstance().dismiss();
            // On completion the loader is hidden and the error code helper handles the response.
            ErrorCodes.showErrorMessage(SelectHomeSettings.this, apiResponse);
        }

        /**
         * The response text is not used; the outer homeOption is what gets written.
         */
        protected void storeHomeOption(String apiResponse) {
            try (Realm realm = RealmInstanceCounter.openRealm()) {
                realm.executeTransaction(r -> {
                    // Clearing the table first leaves a single preference row.
                    r.delete(HomeSettingPreference.class);
                    HomeSettingPreference preference = new HomeSettingPreference();
                    preference.setHomeScreenPreference(homeOption);
                    r.insertOrUpdate(preference);
                });
                RealmInstanceCounter.closeRealm();
            }
        }

        @Override
        protected void onSuccess(Object data) {
            AppProgressLoader.getInstance().dismiss();
            // The local copy is written only after the server has accepted the option.
            storeHomeOption(String.valueOf(data));
            if (homeOption == HomeSettingPreference.HomeScreenEnum.FEEDS.ordinal()) {
                new ActivityStarter(SelectHomeSettings.this).startScreen(HomeFeedActivity.class);
            }
            // The screen closes after a success whether or not the feed was opened.
            finish();
        }

    }

    private void sendHomeOption(int option) {
        // Shown here and dismissed by the receiver on success or on completion.
        AppProgressLoader.getInstance().show(this);
        new SettingsServiceRequestInitiator(this).sendHomePreference(option);
    }

}
