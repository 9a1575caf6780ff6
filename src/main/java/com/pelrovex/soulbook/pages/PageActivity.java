/*
 * Tabbed pages screen whose lifecycle, menu, tab, click and result callbacks are all native
 * methods, resolved from the library loaded in the static block. The activity is its own
 * tab-selection listener, click listener and IPageView receiver of page lists. A ViewPager fed by
 * the inner SectionsPagerAdapter holds the tab fragments, and a private ApiResultReceiver subclass
 * takes badge-count API results, with handleBadgeCount taking the parsed NotificationCount. The
 * Java side only declares the fields these native methods share.
 */
package com.pelrovex.soulbook.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvavio.model.NotificationCount;
import com.dorvavio.services.ApiResultReceiver;
import com.google.android.material.tabs.TabLayout;
import com.pelrovex.soulbook.pages.interfaces.IPageView;
import com.pelrovex.soulbook.util.ActivityInitializer;

import java.util.ArrayList;

/**
 * it is the activity used to show pages in tabs
 */
public class PageActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, IPageView, View.OnClickListener {
    /**
     * Left null by the field initializer; no Java code shown here assigns it, so it holds an
     * adapter only after the native code sets one.
     */
    SectionsPagerAdapter sectionsAdapter = null;
    ActivityInitializer activityInitializer;
    private ViewPager viewPager;
    private GetActivityBadgeCountReceiver badgeReceiver;

    static {
        // Must run before any native method of this class is called; if the library cannot be
        // found, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("squid");
    }

    public static native void initFragments(FragmentManager fragmentManager);

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onBackPressed();

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    @Override
    public native void onTabSelected(TabLayout.Tab tab);

    @Override
    public native void onTabUnselected(TabLayout.Tab tab);

    @Override
    public native void onTabReselected(TabLayout.Tab tab);

    @Override
    public native void onClick(View v);

    @Override
    public native void showPages(ArrayList pages, int totalCount);

    @Override
    public native void showEmptyState();

    @Override
    public native void showMorePages(ArrayList pages, int totalCount);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onPause();

    @Override
    public native void onResume();

    /* inner classes */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        static {
            System.loadLibrary("squid");
        }

        /**
         * Private constructor of a non-static inner class, so an adapter can only be made from
         * PageActivity code that has an enclosing activity instance.
         */
        private SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public native Fragment getItem(int position);

        @Override
        public native int getCount();
    }

    /**
     * Private and non-static, so each receiver holds its activity and can reach the activity's
     * fields.
     */
    private class GetActivityBadgeCountReceiver extends ApiResultReceiver {

        static {
            System.loadLibrary("squid");
        }

        @Override
        protected native void onSuccess(Object response);

        @Override
        protected native void onError(Exception error);

        /**
         * Takes the parsed NotificationCount that onSuccess produces from the raw response.
         */
        protected native void handleBadgeCount(NotificationCount notificationCount);
    }
}
