/*
 * Picker screen that lists the user's connections, preselects the ids passed in SCREEN_DATA,
 * narrows the list by the search text and returns the chosen ids. onCreate parses the incoming ids
 * into selectedIds, registers the presenter's receiver and starts the sync. showConnections, a
 * view callback, then builds the adapter over the loaded list and selectedIds. Save returns
 * RESULT_OK with the ids, while back and the up arrow return RESULT_CANCELED. The receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.pelrovex.soulbook.settings.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.menu.AppBar;
import com.pelrovex.soulbook.profile.view.MyConnectView;
import com.pelrovex.soulbook.settings.privacy.adapter.ConnectionsAdapter;
import com.pelrovex.soulbook.settings.privacy.presenter.ConnectionsPresenter;
import com.pelrovex.soulbook.util.ActivityInitializer;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;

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

    /**
     * Null until the first list arrives; both the search watcher and the save handler check for
     * that.
     */
    private ConnectionsAdapter adapter;
    /**
     * Ids the screen opened with. The adapter is built over this list, and its selection handler
     * compares against it.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    ArrayList<String> selectedConnections;
    /**
     * Initial visibility of the done item when the menu is built; false keeps it hidden until the
     * selection changes.
     */
    boolean changed = false;
    ConnectionsPresenter presenter;

    /**
     * Set in onCreateOptionsMenu; the adapter's selection handler toggles it.
     */
    MenuItem doneMenuItem;

    /**
     * Static accessor taking the activity; the search field's watcher reaches the list through it.
     */
    static ConnectionsAdapter getAdapter(ConnectionsActivity activity) {
        return activity.adapter;
    }

    @Override
    public void showProgress() {
        progressDialog.setVisibility(View.VISIBLE);
        // The list's visibility is left as it is, so rows already shown stay visible during a
        // refresh.
        textErrorStatus.setVisibility(View.GONE);
    }

    @Override
    public void showData() {
        progressDialog.setVisibility(View.GONE);
        textErrorStatus.setVisibility(View.GONE);
        connectionsListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        progressDialog.setVisibility(View.GONE);
        textErrorStatus.setText(R.string.connects_not_loaded);
        textErrorStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Repeats the last two steps of onCreate.
        showProgress();
        presenter.startContactSync();
    }

    /**
     * The picker sends no connect requests, so the four request results never reach it.
     */
    @Override
    public void onRequestSent(Object data) {
    }

    @Override
    public void onRequestAccepted(Object data) {
    }

    @Override
    public void onRequestRejected(Object data) {
    }

    @Override
    public void onRequestCancelled(Object data) {
    }

    @Override
    public void showConnections(ArrayList connections) {
        // Each load builds a fresh adapter from the delivered list and the initial ids.
        adapter = new ConnectionsActivity$2(this, connections, selectedIds);
        connectionsListView.setAdapter(adapter);
        showData();
    }

    @Override
    public void showData(Object data) {
        showData();
    }

    /**
     * The chosen ids, as a JSON array in SCREEN_DATA.
     */
    private Intent createResultIntent() {
        // The ids are the keys of the adapter's selection map. For example, keys a and c become a
        // JSON array of those two strings.
        return new Intent().putExtra("SCREEN_DATA", new Gson().toJson(new ArrayList<>(adapter.getSelectedUsers().keySet())));
    }

    @Override
    public void onBackPressed() {
        // PrivacySettingsActivity applies only RESULT_OK, so leaving this way changes nothing
        // there.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer initializer = ActivityInitializer.create(this, R.layout.activity_connections, true, false, false);
        appBar = initializer.getAppBar();
        appBar.configure(getString(R.string.privacy_my_connects), true, false);
        String ids = getIntent().getStringExtra("SCREEN_DATA");
        // A missing extra means nothing is preselected.
        String[] chosen = ids == null ? null : new Gson().fromJson(ids, String[].class);
        if (chosen != null) {
            selectedIds.addAll(Arrays.asList(chosen));
        }
        connectionsListView.setLayoutManager(new LinearLayoutManager(this));
        editSearch.addTextChangedListener(new ConnectionsActivity$1(this));
        presenter = new ConnectionsPresenter(this, this);
        // The receiver is registered before the sync starts, so a reply to that sync can be
        // received.
        presenter.registerConnectsReceiver();
        showProgress();
        presenter.startContactSync();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the view is detached.
        presenter.unregisterConnectsReceiver();
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Done shows only once the choice differs from the one the screen opened with.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the notification settings menu for its save item.
        getMenuInflater().inflate(R.menu.notification_settings_menu, menu);
        doneMenuItem = menu.findItem(R.id.menuSave);
        doneMenuItem.setVisible(changed);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save needs an adapter because the result reads its selection; before the list loads, the
        // tap falls through to the checks below.
        if (item.getItemId() == R.id.menuSave && adapter != null) {
            setResult(RESULT_OK, createResultIntent());
            finish();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // Goes through onBackPressed, so the up arrow also sets RESULT_CANCELED.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
