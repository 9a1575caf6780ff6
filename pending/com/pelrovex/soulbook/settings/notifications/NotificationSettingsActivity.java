package com.pelrovex.soulbook.settings.notifications;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.model.NotificationCount;
import com.dorvavio.services.ApiResultReceiver;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.settings.notifications.callback.NotificationSettingContract$View;
import com.pelrovex.soulbook.settings.notifications.presenter.NotificationSettingAdapter;
import com.pelrovex.soulbook.settings.notifications.presenter.NotificationsPresenter;

import in.dorvavio.mobile.R;

/**
 * Shows notification settings in a RecyclerView adapter supplied through k1.
 */
public class NotificationSettingsActivity extends BaseActivity implements NotificationSettingContract$View {
    @BindView(R.id.notificationListView)
    public RecyclerView notificationListView;

    private NotificationsPresenter presenter;
    Boolean isLoading = false;
    private GetActivityBadgeCountReceiver badgeCountReceiver;

    // The method bodies of this class are implemented in the native library
    static {
        // Every native method below needs this library loaded before its first call.
        System.loadLibrary("squid");
    }

    /**
     * Receives the activity badge count; its handlers are native.
     */
    private class GetActivityBadgeCountReceiver extends ApiResultReceiver {
        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void b(Exception exception);

        @Override
        protected native void d(Object response);

        protected native void g(NotificationCount notificationCount);
    }


    @Override
    public native void k1(NotificationSettingAdapter adapter);

    @Override
    public native void c(boolean isLoading);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    protected native void onResume();

    @Override
    protected native void onPause();
}
