package com.pelrovex.soulbook.settings.privacy;

import lookup.ValueLookup;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorvavio.model.NotificationCount;
import com.dorvavio.services.ApiResultReceiver;
import com.google.gson.Gson;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.settings.privacy.adapter.PrivacySettingAdapter;
import com.pelrovex.soulbook.settings.privacy.callback.PrivacySettingContract;
import com.pelrovex.soulbook.settings.privacy.model.Privacy;
import com.pelrovex.soulbook.settings.privacy.presenter.PrivacySettingPresenter;
import com.pelrovex.soulbook.util.ActivityStarter;

import in.dorvavio.mobile.R;

/**
 * Lists privacy options. A tapped option opens either the blocked list or the connection picker,
 * and both return through onActivityResult.
 */
public class PrivacySettingsActivity extends BaseActivity implements PrivacySettingContract.View {
    private PrivacySettingPresenter presenter;
    private GetActivityBadgeCountReceiver badgeCountReceiver;
    private int connectionsRequestCode;
    private int blockedRequestCode;
    long selectedId;
    @BindView(R.id.privacySettingListView)
    public RecyclerView privacySettingListView;
    Privacy privacy;
    Boolean updatePending;
    Boolean refreshPending;
    MenuItem menuItem;

    /**
     * Both fields always get the same value, so a request code alone does not tell which child
     * screen returned. selectedId is set before each launch.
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
        // -1 means no option chosen yet. showUserSelection overwrites it before every launch.
        selectedId = -1L;
        // Both start false rather than null, so they can be unboxed before any other write.
        updatePending = refreshPending = Boolean.FALSE;
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onResume();

    @Override
    public native void onDestroy();

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    public native void E0(PrivacySettingAdapter privacySettingAdapter);

    @Override
    public void showUserSelection(Privacy privacy, long id) {
        this.privacy = privacy;
        selectedId = id;
        if (id == 10) {
            ActivityStarter activityStarter = new ActivityStarter(this);
            activityStarter.startForResult(BlockedConnectsActivity.class, blockedRequestCode);
        } else {
            Gson gson = new Gson();
            // Gson writes the list as a JSON array, for example ["a","b"]. A null list becomes the
            // string "null".
            String ids = gson.toJson(privacy.getUserIds());
            ActivityStarter activityStarter = new ActivityStarter(this);
            activityStarter.startWithExtraForResult(ConnectionsActivity.class, ids, connectionsRequestCode);
        }
    }

    @Override
    public native void c(boolean state);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected native void onPause();

    /**
     * Receiver whose g takes a NotificationCount, d an Object and b an Exception.
     */
    private class GetActivityBadgeCountReceiver extends ApiResultReceiver {

        protected native void g(NotificationCount notificationCount);

        @Override
        protected native void d(Object o);

        @Override
        protected native void b(Exception e);


        static {
            System.loadLibrary("squid"); }   }

    static {
        System.loadLibrary("squid"); }   }
