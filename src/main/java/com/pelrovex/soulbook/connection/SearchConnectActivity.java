/*
 * Hosts a single-page ViewPager holding one SearchPeopleConnectFragment and drives it from a
 * SearchView in the options menu. Typing restarts a 500 ms debounce timer whose expiry calls
 * search, while submitting calls search at once. search records the query, toggles the info text
 * and hands the query to the fragment, and onResume repeats the last query. Almost every view or
 * notification callback is forwarded unchanged to peopleFragment, which onCreate creates, so those
 * callbacks need onCreate to have run first.
 */
package com.pelrovex.soulbook.connection;

import in.dorvavio.mobile.R;

import com.pelrovex.soulbook.util.ActivityInitializer;

import com.pelrovex.soulbook.profile.ProfileDetailsActivity;

import com.pelrovex.soulbook.SoulBookApplication;

import com.google.gson.Gson;

import android.widget.ImageView;

import android.view.View;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvavio.model.User;
import com.google.android.material.tabs.TabLayout;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.connection.callback.SearchConnectionCallbacks$UserStatusCallbacks;
import com.pelrovex.soulbook.connection.model.Connect;
import com.pelrovex.soulbook.connection.model.SearchConnect;
import com.pelrovex.soulbook.menu.AppBar;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$NotificationsActionListener;
import com.pelrovex.soulbook.notifications.callback.INotificationsContract$View;
import com.pelrovex.soulbook.profile.view.MyConnectView;

import java.util.ArrayList;

public class SearchConnectActivity extends BaseActivity implements SearchView.OnQueryTextListener, MyConnectView, INotificationsContract$View, INotificationsContract$NotificationsActionListener {

    /**
     * The pending debounce timer; replaced on every keystroke and cancelled in onPause.
     */
    private CountDownTimer countDownTimer;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppBar appBar;
    private ArrayList<SearchConnect> pagesResults = new ArrayList<>();
    private ArrayList<SearchConnect> pendingResults = new ArrayList<>();
    private ArrayList<SearchConnect> peopleResults = new ArrayList<>();
    private ArrayList<SearchConnect> filteredResults = new ArrayList<>();
    /**
     * Latest text in the search box, set by both query callbacks and read by the debounce timer
     * through getSearchQuery.
     */
    private String searchQuery;
    /**
     * The query last passed to search; null until a search has run, and replayed by onResume.
     */
    private String lastQuery;
    private static SearchConnectionCallbacks$UserStatusCallbacks statusCallbacks;
    /**
     * The only page of the pager; every forwarding method below dereferences it.
     */
    SearchPeopleConnectFragment peopleFragment;
    TextView infoText;

    /**
     * Static accessors let the listener classes in this package read the private fields.
     */
    static String getSearchQuery(SearchConnectActivity activity) {
        return activity.searchQuery;
    }

    static ViewPager getViewPager(SearchConnectActivity activity) {
        return activity.viewPager;
    }

    static TabLayout getTabLayout(SearchConnectActivity activity) {
        return activity.tabLayout;
    }

    @Override
    public void onRequestSent(Object item) {
        peopleFragment.onRequestSent(item);
    }

    @Override
    public void onRequestAccepted(Object item) {
        peopleFragment.onRequestAccepted(item);
    }

    @Override
    public void onActionResult(boolean value) {
        peopleFragment.onActionResult(value);
    }

    /**
     * Serializes the user to JSON with Gson and passes the string to ProfileDetailsActivity
     * through the application's launchActivity.
     */
    public void openProfile(User user) {
        SoulBookApplication.getInstance().launchActivity(this, ProfileDetailsActivity.class, new Gson().toJson(user));
    }

    @Override
    public void onRequestRejected(Object item) {
        peopleFragment.onRequestRejected(item);
    }

    @Override
    public void onConnectionAction(Connect connect, SearchConnect searchConnect, int position) {
        peopleFragment.onConnectionAction(connect, searchConnect, position);
    }

    @Override
    public void onRequestCancelled(Object item) {
        peopleFragment.onRequestCancelled(item);
    }

    /**
     * A null or empty query shows infoText and any other query hides it; either way the fragment
     * receives the query, and it clears its results when the query is blank.
     */
    public void search(String query) {
        lastQuery = query;
        infoText.setVisibility(query == null || query.isEmpty() ? View.VISIBLE : View.GONE);
        peopleFragment.search(query);
    }

    @Override
    public void showResult(Object item) {
        peopleFragment.showResult(item);
    }

    @Override
    public void showConnections(ArrayList list) {
        peopleFragment.showConnections(list);
    }

    @Override
    public void onUserUpdated(User user, boolean value) {
        peopleFragment.onUserUpdated(user, value);
    }

    @Override
    public void showData(Object item) {
        peopleFragment.showData(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        peopleFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appBar = ActivityInitializer.create(this, R.layout.activity_search_connect, true, false, false).getAppBar();
        appBar.configure(getString(R.string.search_people_and_pages), true, false);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        infoText = findViewById(R.id.infoText);
        peopleFragment = new SearchPeopleConnectFragment();
        // The adapter is set before setupWithViewPager so the TabLayout builds its tabs from the
        // adapter's single page.
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new SearchConnectActivity$1(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_connect_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menuSearch).getActionView();
        // Expands the search field immediately instead of showing only the search icon.
        searchView.setIconified(false);
        searchView.setQueryHint(getString(R.string.search_people_and_pages));
        searchView.setOnQueryTextListener(this);
        // The close button is found by AppCompat's own view id, and its default click behaviour is
        // replaced by SearchConnectActivity$3.
        ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setOnClickListener(new SearchConnectActivity$3(this, searchView, closeButton));
        return true;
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
    public void onPause() {
        // Cancelling stops a debounced search from firing while the activity is paused.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchQuery = newText;
        // Cancelling the previous timer means only the last keystroke within 500 ms searches: for
        // "a" then "ab" typed 200 ms apart, the first timer is cancelled and search("ab") runs 500
        // ms after the second key.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SearchConnectActivity$2(this, 500, 500, newText).start();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting bypasses the debounce and searches immediately.
        searchQuery = query;
        search(query);
        return true;
    }

    @Override
    public void onRefresh() {
        peopleFragment.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the last search so the results are refreshed when the activity returns; nothing
        // runs if no search has happened yet.
        if (lastQuery != null) {
            search(lastQuery);
        }
    }

    @Override
    public void showData() {
        peopleFragment.showData();
    }

    @Override
    public void showError() {
        peopleFragment.showError();
    }

    @Override
    public void showProgress() {
        peopleFragment.showProgress();
    }

    /**
     * Always reports one page and returns the same peopleFragment instance for it, so the activity
     * and the pager share one fragment.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private SectionsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            return peopleFragment;
        }
    }
}
