package com.pelrovex.soulbook.notifications;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * Hosts the notification tabs; most behaviour, including lifecycle callbacks, runs in the "squid"
 * native library.
 */
public class NotificationActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener {

    public static String flowName = "Notification_Flow";
    public static String activityIdKey = "ACTIVITY_ID";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BottomNavigationView bottomNavigation;
    private View placeholderView;
    private TextView titleView, subtitleView;
    private NotificationsConnectFragment connectFragment = null;
    private NotificationsActivitiesFragment activitiesFragment = null;

    // method bodies are implemented in the native library
    static {
        // Must load before any native method below is called, or the call fails to link.
        System.loadLibrary("squid");
    }

    static native NotificationsActivitiesFragment E1(NotificationActivity activity);

    static native NotificationsConnectFragment I1(NotificationActivity activity);

    private native void M1();

    /**
     * Builds the view for one tab from its item count and title.
     */
    public native View L1(int count, String tabTitle);

    public native void Q1();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onBackPressed();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    @Override
    public native void onTabReselected(TabLayout.Tab tab);

    @Override
    public native void onTabSelected(TabLayout.Tab tab);

    @Override
    public native void onTabUnselected(TabLayout.Tab tab);

    /**
     * Supplies the tab fragments; its count and items come from native code.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        static {
            System.loadLibrary("squid");
        }

        /**
         * Private, so only NotificationActivity creates this adapter.
         */
        private SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public native int getCount();

        @Override
        public native Fragment getItem(int position);
    }
}
