/*
 * Hosts two notification lists, activities and connection requests, as tabs over a ViewPager, and
 * keeps a reference to each fragment the pager's adapter builds. The activity uses those
 * references in two ways: it refreshes both lists when a result with request code 1002 comes back,
 * and it scrolls a list to its top when its tab is tapped again. onCreate must set the layout
 * before setUpViews, because setUpViews looks up every view by id. Selecting a tab moves the
 * pager, and leaving a tab hides the keyboard.
 */
package com.pelrovex.soulbook.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.menu.NavigationBar;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

/**
 * Hosts the notification tabs: activities and connect requests.
 */
public class NotificationActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener {

    public static String flowName = "Notification_Flow";
    public static String activityIdKey = "ACTIVITY_ID";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BottomNavigationView bottomNavigation;
    private View placeholderView;
    private TextView titleView, subtitleView;
    /**
     * Set by SectionsPagerAdapter.getItem when the pager builds the fragment and null until then,
     * so refreshTabs and onTabReselected check for null.
     */
    private NotificationsConnectFragment connectFragment = null;
    private NotificationsActivitiesFragment activitiesFragment = null;

    /**
     * Package-level static accessors let other classes in this package read the fragments without
     * a public getter.
     */
    static NotificationsActivitiesFragment getActivitiesFragment(NotificationActivity activity) {
        return activity.activitiesFragment;
    }

    static NotificationsConnectFragment getConnectFragment(NotificationActivity activity) {
        return activity.connectFragment;
    }

    /** Finds the views, puts the two tabs on the pager and sets up the navigation bar. */
    private void setUpViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        bottomNavigation = findViewById(R.id.navigation);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText(R.string.notifications_title);
        // The adapter must be on the pager before setupWithViewPager runs, because that call
        // builds one tab per adapter page; this is what makes tabs 0 and 1 exist for the lines
        // below.
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Both tabs start with a count of 0, which hides their badges.
        tabLayout.getTabAt(0).setCustomView(createTabView(0, getString(R.string.notifications_tab_activities)));
        tabLayout.getTabAt(1).setCustomView(createTabView(0, getString(R.string.notifications_tab_requests)));
        tabLayout.addOnTabSelectedListener(this);
        new NavigationBar(this).setup();
    }

    /**
     * Inflates with no parent because TabLayout attaches the custom view itself; the badge shows
     * the count only above zero, so 3 shows "3" and 0 hides the badge.
     */
    public View createTabView(int count, String tabTitle) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_notification_tab, null);
        ((TextView) view.findViewById(R.id.tab_title)).setText(tabTitle);
        TextView badge = view.findViewById(R.id.notifications_badge);
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    /** Loads both tabs again, e.g. after a details screen opened from them has closed. */
    public void refreshTabs() {
        // isAdded skips a fragment the pager has built but that is not currently attached to this
        // activity.
        if (activitiesFragment != null && activitiesFragment.isAdded()) {
            activitiesFragment.onRefresh();
        }
        if (connectFragment != null && connectFragment.isAdded()) {
            connectFragment.onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results under request code 1002 reload both tabs; the tab lists also pass 1002 when
        // they open post, page and profile screens, and other codes reach only the base class.
        if (requestCode == 1002) {
            refreshTabs();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setUpViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Tapping the open tab again goes back to the top of its list. */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Position 0 is the activities tab and position 1 the requests tab, matching the order in
        // which SectionsPagerAdapter.getItem returns them.
        if (tab.getPosition() == 0 && activitiesFragment != null) {
            activitiesFragment.scrollToTop();
        } else if (tab.getPosition() == 1 && connectFragment != null) {
            connectFragment.scrollToTop();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step with a tab chosen by tapping.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Leaving a tab hides the keyboard, for example one opened by the requests tab's search
        // field.
        Utils.hideKeyboard(this);
    }

    /**
     * Supplies the tab fragments: activities first, then connect requests.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * A FragmentPagerAdapter calls getItem only for a position that has no fragment in the
         * manager yet, so the activity's fragment fields can stay null.
         */
        private SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages, matching the two tabs that setUpViews gives custom views.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment and overwrites the stored reference, so the
            // activity's fields point to the last fragments built.
            if (position == 0) {
                activitiesFragment = NotificationsActivitiesFragment.newInstance();
                return activitiesFragment;
            }
            connectFragment = NotificationsConnectFragment.newInstance();
            return connectFragment;
        }
    }
}
