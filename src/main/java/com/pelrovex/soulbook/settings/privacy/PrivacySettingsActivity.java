/*
 * Shows the privacy options through an adapter that the presenter supplies, and opens a picker
 * when an option's users are to be chosen. Id 10 opens the blocked connects screen, and any other
 * id opens ConnectionsActivity with the option's user ids as JSON. A RESULT_OK reply stores the
 * returned ids on that Privacy and hands it to the presenter with selectedId; it also marks the
 * list for a refresh in onResume and shows the save item. The presenter's receivers are registered
 * in onCreate and unregistered in onDestroy.
 */
package com.pelrovex.soulbook.settings.privacy;

import lookup.ValueLookup;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.NotificationCount;
import com.dorvavio.services.ApiResultReceiver;
import com.google.gson.Gson;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.settings.privacy.adapter.PrivacySettingAdapter;
import com.pelrovex.soulbook.settings.privacy.callback.PrivacySettingContract$View;
import com.pelrovex.soulbook.settings.privacy.model.Privacy;
import com.pelrovex.soulbook.settings.privacy.presenter.PrivacySettingPresenter;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.ActivityStarter;

import in.dorvavio.mobile.R;

public class PrivacySettingsActivity extends BaseActivity implements PrivacySettingContract$View {
    private PrivacySettingPresenter presenter;
    private GetActivityBadgeCountReceiver badgeCountReceiver;
    private int connectionsRequestCode;
    private int blockedRequestCode;
    /**
     * Id of the option whose picker was last opened; -1 until one is.
     */
    long selectedId;
    @BindView(R.id.privacySettingListView)
    public RecyclerView privacySettingListView;
    Privacy privacy;
    /**
     * True while a change awaits saving. Read each time the menu is built.
     */
    Boolean updatePending;
    /**
     * Set by a picker result and consumed in the next onResume.
     */
    Boolean refreshPending;
    MenuItem menuItem;

    /**
     * Both request codes receive the same value, and onActivityResult does not check the code. It
     * relies instead on privacy and selectedId, which are stored before each launch.
     */
    public PrivacySettingsActivity() {
        // both request codes are picked from a runtime lookup value
        int codeChoice = ValueLookup.get(749);
        int requestCode;
        if (codeChoice >= 0) {
            if (codeChoice != 0) {
                requestCode = 176;
            } else {
                requestCode = 1263;
            }
        } else {
            requestCode = 100;
        }
        connectionsRequestCode = requestCode;
        blockedRequestCode = requestCode;
        selectedId = -1L;
        // The boxed fields start as FALSE, so unboxing them in onResume and onCreateOptionsMenu
        // does not meet null.
        updatePending = refreshPending = Boolean.FALSE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_privacy_settings, true, false, false)
                .getAppBar().configure(getString(R.string.privacy_settings), true, false);
        privacySettingListView.setLayoutManager(new LinearLayoutManager(this));
        badgeCountReceiver = new GetActivityBadgeCountReceiver();
        presenter = new PrivacySettingPresenter(this, this);
        // Receivers are registered before initSettings, so replies to it can arrive.
        presenter.registerReceivers(this);
        presenter.initSettings();
    }

    /**
     * A list changed while a picker was open is shown again on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (refreshPending) {
            // Cleared before the refresh, so each picker result triggers it only once.
            refreshPending = false;
            presenter.refreshAdapter();
        }
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered before the view is detached.
        presenter.unregisterReceivers(this);
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Save is offered only while a change is not yet saved.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_settings_menu, menu);
        menuItem = menu.findItem(R.id.menuSave);
        // Reads updatePending, which showLoading sets before it rebuilds the menu.
        menuItem.setVisible(updatePending);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuSave) {
            // The save itself is handed to the presenter.
            presenter.saveSettings();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setAdapter(PrivacySettingAdapter privacySettingAdapter) {
        privacySettingListView.setAdapter(privacySettingAdapter);
    }

    @Override
    public void showUserSelection(Privacy privacy, long id) {
        this.privacy = privacy;
        selectedId = id;
        // The blocked screen is opened without ids. Every other option passes its current user ids
        // so the picker can preselect them.
        if (id == 10) {
            ActivityStarter activityStarter = new ActivityStarter(this);
            activityStarter.startForResult(BlockedConnectsActivity.class, blockedRequestCode);
        } else {
            Gson gson = new Gson();
            // For example, ids a and b become ["a","b"], which the picker parses back into its
            // initial selection.
            String ids = gson.toJson(privacy.getUserIds());
            ActivityStarter activityStarter = new ActivityStarter(this);
            activityStarter.startWithExtraForResult(ConnectionsActivity.class, ids, connectionsRequestCode);
        }
    }

    @Override
    public void showLoading(boolean state) {
        updatePending = state;
        // Rebuilds the menu, so onCreateOptionsMenu runs again and applies the new updatePending.
        invalidateOptionsMenu();
    }

    /**
     * The picker returns the chosen ids as a JSON array in SCREEN_DATA; they become the users of
     * the option it was opened for.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every check must hold: a cancel, a missing extra or no option opened yet leaves
        // everything unchanged.
        if (resultCode == RESULT_OK && data != null && privacy != null && data.getStringExtra("SCREEN_DATA") != null) {
            privacy.setUserIds(new Gson().fromJson(data.getStringExtra("SCREEN_DATA"), String[].class));
            presenter.updatePrivacy(privacy, selectedId);
            // The list refresh waits for onResume, which Android calls after onActivityResult when
            // the screen returns.
            refreshPending = true;
            showLoading(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Receives the activity badge count.
     */
    private class GetActivityBadgeCountReceiver extends ApiResultReceiver {

        protected void logBadgeCount(NotificationCount notificationCount) {
            // The count is logged only when the response exists, reports no error and carries
            // data; otherwise nothing happens.
            if (notificationCount != null && !notificationCount.isHasError() && notificationCount.getData() != null) {
                Logger.debug("Activity badge count " + notificationCount.getData().getActivity());
            }
        }

        @Override
        protected void onSuccess(Object o) {
            logBadgeCount((NotificationCount) o);
        }

        @Override
        protected void onError(Exception e) {
            // Errors are only logged; the screen does not change.
            Logger.logException(e);
        }
    }
}
