package com.pelrovex.soulbook.connection;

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

/**
 * Search screen that hosts the result tabs and receives query text changes and submits from the
 * SearchView.
 */
public class SearchConnectActivity extends BaseActivity implements SearchView.OnQueryTextListener, MyConnectView, INotificationsContract$View, INotificationsContract$NotificationsActionListener {

    /**
     * Holds the pending search timer, so a new query can replace the one that is already counting
     * down.
     */
    private CountDownTimer countDownTimer;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppBar appBar;
    /**
     * Each list keeps results for one category, and filteredResults is kept apart from the raw
     * lists.
     */
    private ArrayList<SearchConnect> pagesResults = new ArrayList<>();
    private ArrayList<SearchConnect> pendingResults = new ArrayList<>();
    private ArrayList<SearchConnect> peopleResults = new ArrayList<>();
    private ArrayList<SearchConnect> filteredResults = new ArrayList<>();
    private String searchQuery;
    private String lastQuery;
    /**
     * Static, so it is shared by every instance and outlives any single activity.
     */
    private static SearchConnectionCallbacks$UserStatusCallbacks statusCallbacks;
    SearchPeopleConnectFragment peopleFragment;
    TextView infoText;

    // Method bodies are implemented in the native library
    static {
        // Has to run before any native method below is called, or the call fails to link.
        System.loadLibrary("squid");
    }

    /**
     * Static accessors that take the activity explicitly, so the listener classes can reach
     * private state.
     */
    static native String E1(SearchConnectActivity activity);

    static native ViewPager I1(SearchConnectActivity activity);

    static native TabLayout L1(SearchConnectActivity activity);

    @Override
    public native void F(Object item);

    @Override
    public native void I(Object item);

    @Override
    public native void J0(boolean value);

    public native void M1(User user);

    @Override
    public native void N0(Object item);

    @Override
    public native void P1(Connect connect, SearchConnect searchConnect, int position);

    @Override
    public native void Q0(Object item);

    /**
     * Takes the query string that the search flow passes on.
     */
    public native void Q1(String query);

    @Override
    public native void U1(Object item);

    @Override
    public native void b(ArrayList list);

    @Override
    public native void e1(User user, boolean value);

    @Override
    public native void h(Object item);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * All lifecycle handling runs in the library, so overriding these in Java would bypass it.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    public native void onPause();

    @Override
    public native boolean onQueryTextChange(String newText);

    @Override
    public native boolean onQueryTextSubmit(String query);

    @Override
    public native void onRefresh();

    @Override
    public native void onResume();

    @Override
    public native void showData();

    @Override
    public native void showError();

    @Override
    public native void showProgress();

    /**
     * Non-static inner class, so each adapter holds a reference to its enclosing activity.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        static {
            System.loadLibrary("squid");
        }

        /**
         * Private, so only the enclosing activity can create the adapter.
         */
        private SectionsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public native int getCount();

        @Override
        public native Fragment getItem(int position);
    }
}
