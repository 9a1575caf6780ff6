/*
 * Activity whose lifecycle, menu and back handling, plus the MyConnectView callbacks for sent,
 * accepted, rejected and cancelled requests, are all native. These are resolved from the "squid"
 * library loaded in the static initializer. Its search field, list, progress bar and error text
 * are filled by PageInviteActivity_ViewBinding. PageInviteSearchWatcher keeps a reference to the
 * activity for text changes.
 */
package com.pelrovex.soulbook.pages;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrovex.soulbook.pages.adapter.PageInviteAdapter;
import com.pelrovex.soulbook.pages.presenter.PageInvitePresenter;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.util.ActivityInitializer;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

/**
 * Page invite activity
 */

public class PageInviteActivity extends AppCompatActivity implements MyConnectView {

    /**
     * Private, so code outside the instance reaches it through the native adapterOf accessor.
     */
    private PageInviteAdapter adapter;
    private String searchQuery;

    ActivityInitializer activityInitializer;

    @BindView(R.id.editSearch)
    AppCompatEditText editSearch;

    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;

    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;

    @BindView(R.id.invitesListView)
    RecyclerView invitesListView;
    PageInvitePresenter presenter;

    static {
        System.loadLibrary("squid");
    }

    /**
     * Static accessor that takes the instance as its argument and returns the private adapter.
     */
    static native PageInviteAdapter adapterOf(PageInviteActivity activity);

    @Override
    public native void onRefresh();

    @Override
    public native void showProgress();

    @Override
    public native void showError();

    @Override
    public native void showData();

    /**
     * Below methods are implemented for the connect interface
     */

    @Override
    public native void onRequestSent(Object myConnect);

    @Override
    public native void onRequestAccepted(Object myConnect);

    @Override
    public native void onRequestRejected(Object myConnect);

    @Override
    public native void onRequestCancelled(Object myConnect);

    @Override
    public native void showConnections(ArrayList connections);

    @Override
    public native void showData(Object myConnect);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    public native void onBackPressed();

    @Override
    public native void onResume();

    @Override
    public native void onPause();

    @Override
    public native void onDestroy();
}
