/*
 * Shows the notification settings list and a Save menu item. onCreate inflates the layout, gives
 * the list a linear layout manager, then creates the presenter and calls load. The presenter
 * answers through setAdapter and setSaveEnabled. The flag stored by setSaveEnabled is shared
 * state, read whenever the menu is built, so invalidating the menu is what updates the Save item.
 * Tapping Save hands off to presenter.saveSettings. The presenter's receivers are registered in
 * onResume and removed in onPause, so broadcasts only reach it while the screen is in the
 * foreground.
 */
package com.pelrovex.soulbook.settings.notifications;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.NotificationCount;
import com.dorvavio.services.ApiResultReceiver;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.settings.notifications.callback.NotificationSettingContract$View;
import com.pelrovex.soulbook.settings.notifications.presenter.NotificationSettingAdapter;
import com.pelrovex.soulbook.settings.notifications.presenter.NotificationsPresenter;
import com.pelrovex.soulbook.util.ActivityInitializer;

import in.dorvavio.mobile.R;

/**
 * Shows notification settings in a RecyclerView adapter supplied through setAdapter.
 */
public class NotificationSettingsActivity extends BaseActivity implements NotificationSettingContract$View {
    /**
     * Assigned by NotificationSettingsActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.notificationListView)
    public RecyclerView notificationListView;

    private NotificationsPresenter presenter;
    /**
     * Read by onCreateOptionsMenu as the Save item's enabled state; it starts false, so Save stays
     * disabled until setSaveEnabled(true).
     */
    Boolean isLoading = false;
    private GetActivityBadgeCountReceiver badgeCountReceiver;

    /**
     * Receives the activity badge count.
     */
    private class GetActivityBadgeCountReceiver extends ApiResultReceiver {

        @Override
        protected void onError(Exception exception) {
            // Failures are only logged; nothing is shown to the user.
            Logger.logException(exception);
        }

        @Override
        protected void onSuccess(Object response) {
            // The response is cast to NotificationCount, so any other type throws
            // ClassCastException.
            logBadgeCount((NotificationCount) response);
        }

        protected void logBadgeCount(NotificationCount notificationCount) {
            // Logs only when a response exists, carries no error flag and has data.
            if (notificationCount != null && !notificationCount.isHasError() && notificationCount.getData() != null) {
                Logger.debug("Activity badge count " + notificationCount.getData().getActivity());
            }
        }
    }

    @Override
    public void setAdapter(NotificationSettingAdapter adapter) {
        notificationListView.setAdapter(adapter);
    }

    /**
     * Save is offered only while there are changes not yet saved.
     */
    @Override
    public void setSaveEnabled(boolean isLoading) {
        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which applies the
        // new flag.
        this.isLoading = isLoading;
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_notification_settings, true, false, false)
                .getAppBar().configure(getString(R.string.notification_settings), true, false);
        // Set before presenter.load so the list can lay out whatever adapter the presenter
        // supplies.
        notificationListView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new NotificationsPresenter(this, this);
        presenter.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_settings_menu, menu);
        // Rebuilt on every invalidate, so the enabled state always follows the latest isLoading.
        menu.findItem(R.id.menuSave).setEnabled(isLoading);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuSave) {
            presenter.saveSettings();
            // Returning true marks the tap as handled; other items go to the base class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.registerReceivers(this);
    }

    @Override
    protected void onPause() {
        // Receivers are removed before super.onPause, mirroring registration after super.onResume.
        presenter.unregisterReceivers(this);
        super.onPause();
    }
}
