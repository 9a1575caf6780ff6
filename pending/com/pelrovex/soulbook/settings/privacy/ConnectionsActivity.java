package com.pelrovex.soulbook.settings.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.menu.AppBar;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.settings.privacy.adapter.ConnectionsAdapter;
import com.pelrovex.soulbook.settings.privacy.presenter.ConnectionsPresenter;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

/**
 * Connection picker. selectedIds is the starting selection that the adapter subclass compares
 * against to decide whether doneMenuItem shows.
 */
public class ConnectionsActivity extends BaseActivity implements MyConnectView {

    @BindView(R.id.progressDialog)
    ProgressBar progressDialog;
    @BindView(R.id.connectionsListView)
    RecyclerView connectionsListView;
    @BindView(R.id.textErrorStatus)
    TextView textErrorStatus;
    @BindView(R.id.editSearch)
    AppCompatEditText editSearch;

    AppBar appBar;

    private ConnectionsAdapter adapter;
    /**
     * Starts empty rather than null, because the selection listener calls size() and contains() on
     * it.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    ArrayList<String> selectedConnections;
    boolean changed = false;
    ConnectionsPresenter presenter;

    /**
     * Must be set before the first selection change reaches the adapter, which calls setVisible on
     * it without a null check.
     */
    MenuItem doneMenuItem;

    /**
     * Static accessor taking the activity. The library loaded below supplies its body, like every
     * native method in this class.
     */
    static native ConnectionsAdapter E1(ConnectionsActivity activity);

    @Override
    public native void showProgress();

    @Override
    public native void showData();

    @Override
    public native void showError();

    @Override
    public native void onRefresh();

    @Override
    public native void F(Object data);

    @Override
    public native void I(Object data);

    @Override
    public native void N0(Object data);

    @Override
    public native void Q0(Object data);

    @Override
    public native void b(ArrayList connections);

    @Override
    public native void h(Object data);


    private native Intent I1();

    @Override
    public native void onBackPressed();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    protected native void onPause();

    @Override
    protected native void onResume();


    static {
        // Runs when the class initializes, so the native methods resolve before onCreate.
        System.loadLibrary("squid"); }   }
