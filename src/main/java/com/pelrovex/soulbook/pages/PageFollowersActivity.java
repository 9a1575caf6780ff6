/*
 * Activity that shows the followers of a page. It receives SearchView query text through
 * onQueryTextChange and onQueryTextSubmit, and it takes view callbacks from both the page and the
 * connection interfaces. Every lifecycle, menu, search and callback method is native and is
 * resolved from the "squid" library that the static initializer loads. The @BindView fields are
 * filled by PageFollowersActivity_ViewBinding.
 */
package com.pelrovex.soulbook.pages;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrovex.soulbook.pages.adapter.PageFollowerAdapter;
import com.pelrovex.soulbook.pages.interfaces.IPageView;
import com.pelrovex.soulbook.pages.presenter.PagesPresenter;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.util.ActivityInitializer;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

/**
 * Page followers activity
 */

public class PageFollowersActivity extends AppCompatActivity implements MyConnectView, IPageView, SearchView.OnQueryTextListener {

    /**
     * Title and id of the page being shown. They are not assigned in Java; only the native methods
     * set them.
     */
    private String pageTitle;
    private String pageId;


    /**
     * Not assigned in Java code.
     */
    ActivityInitializer activityInitializer;

    PagesPresenter presenter;

    private PageFollowerAdapter adapter;

    /**
     * Filled by the constructor of PageFollowersActivity_ViewBinding, which picks the actual id
     * from a looked-up selector.
     */
    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;

    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;

    @BindView(R.id.followersListView)
    RecyclerView followersListView;

    static {
        // Must load before any native method here runs. A missing library makes class
        // initialization fail with UnsatisfiedLinkError.
        System.loadLibrary("squid");
    }

    @Override
    public native void onRefresh();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onQueryTextChange(String newText);

    @Override
    public native boolean onQueryTextSubmit(String query);

    @Override
    public native void showError();

    @Override
    public native void showEmptyState();

    @Override
    public native void showPages(ArrayList pages, int totalCount);

    @Override
    public native void showMorePages(ArrayList pages, int totalCount);

    @Override
    public native void showData();

    @Override
    public native void showProgress();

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
