/*
 * Routes taps in the navigation drawer. setUpNavigation must run first, because it registers this
 * object as the listener and stores the DrawerLayout that onNavigationItemSelected closes on every
 * tap. The tapped item's id is looked up first in a map of activity classes, then in a map of
 * screen names, and a hit starts that screen through ActivityStarter and returns. Ids in neither
 * map fall through to a chain of checks that log analytics events; for contact sync the chain
 * checks the network before opening the screen.
 */
package com.pelrovex.soulbook.menu;

import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.contactsyncquick.ContactSyncActivityQuick;
import com.pelrovex.soulbook.pages.PageCategoryListActivity;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.settings.account.AccountSettingsActivity;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.NetworkUtil;

import in.dorvavio.mobile.R;

import java.util.HashMap;
import java.util.Map;

public class Drawer implements NavigationView.OnNavigationItemSelectedListener {

    private final AppCompatActivity activity;
    /**
     * Maps a menu item id to the activity class opened for it; the constructor fills it with two
     * entries.
     */
    private Map<Integer, Class> activityTargets = new HashMap<>();
    /**
     * Maps a menu item id to a screen opened full screen; it is checked after activityTargets, so
     * an id in both opens only the activity.
     */
    private Map<Integer, ScreenName> screenTargets = new HashMap<>();
    /**
     * Set only by setUpNavigation, so it stays null when the navigation view is missing.
     */
    private DrawerLayout drawerLayout;

    public Drawer(AppCompatActivity activity) {
        this.activity = activity;

        activityTargets.put(R.id.navigation_categories, PageCategoryListActivity.class);
        activityTargets.put(R.id.navigation_lang, AccountSettingsActivity.class);
    }

    public void setUpNavigation() {
        NavigationView navigationView = (NavigationView) activity
                .findViewById(R.id.nav_view);
        // Layouts without the drawer's navigation view get no listener, no version text and no
        // drawer lock.
        if (navigationView == null) {
            return;
        }
        // show app version
        TextView appVer = activity.findViewById(R.id.textVersionNumber);
        appVer.setText("V22.02.01.751");
        navigationView.setNavigationItemSelectedListener(this);
        // disable swipe to open drawer
        drawerLayout = (DrawerLayout) navigationView.getParent();
        // Locked closed, the drawer can't be swiped open by the user; code can still open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        drawerLayout.closeDrawers(); // close drawer immediately

        int id = menuItem.getItemId();

        // A matched id returns true, so the item is shown as selected and none of the checks below
        // run for it.
        if (activityTargets.containsKey(id)) {
            Class targetActivity = activityTargets.get(id);
            new ActivityStarter(activity).startScreen(targetActivity);
            return true;
        }

        if (screenTargets.containsKey(id)) {
            ScreenName screenName = screenTargets.get(id);
            new ActivityStarter(activity).startFullscreen(screenName, null);
            return true;
        }

        if (id == R.id.navigation_lang) {
            AnalyticsManager.getInstance().logEvent("BurgerMenu", "BurgerMenu_ChangeLanguage");

        }

        if (id == R.id.navigation_feedback) {
            AnalyticsManager.getInstance().logEvent("BurgerMenu", "BurgerMenu_Feedback");

        }

        if (id == R.id.navigation_settings) {
            AnalyticsManager.getInstance().logEvent("BurgerMenu", "BurgerMenu_Settings");
        }

        // Contact sync opens only with a network; without one, a long toast asks the user to
        // connect and nothing is logged.
        if (id == R.id.navigation_sync_contact) {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(activity, R.string.please_connect_to_internet, Toast.LENGTH_LONG).show();
            } else {
                AnalyticsManager.getInstance().logEvent("BurgerMenu", "BurgerMenu_SearchPeople");
                new ActivityStarter(activity).startScreen(ContactSyncActivityQuick.class);
            }
        }

        // Returning false tells NavigationView not to show the item as the selected one.
        return false;
    }
}
