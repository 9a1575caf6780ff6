/*
 * Handles taps on the bottom navigation bar of an activity. setup finds the bar, registers this
 * object as its listener and turns off shift mode. Each tap goes first to userListener if one is
 * set, then is routed to the chat, call log, bots or settings screen, saving the last known screen
 * for chat, calls and settings. The screen change runs without animation. Returning false leaves
 * the tab highlight to NavigationBarTracker when the next activity resumes.
 */
package com.pelrovex.soulbook.menu;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dorvavio.Utils.Logger;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.bots.BotsInboxActivity;
import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.settings.settings.SettingsActivity;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.LastKnownScreen;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

/**
 * This class will take care if showing, hiding or any other operation required for
 * common navigation menu
 */
public class NavigationBar implements BottomNavigationView.OnNavigationItemSelectedListener {
    NavigationView.OnNavigationItemSelectedListener userListener;
    private BottomNavigationView bottomNavigationView;
    private final FragmentActivity activity;

    public NavigationBar(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setup() {
        bottomNavigationView = activity.findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The result of userListener is ignored; the routing below runs whatever it returns.
        if (userListener != null) {
            // React to user action
            userListener.onNavigationItemSelected(item);
        }
        switch (item.getItemId()) {
            case R.id.navigation_chat:
                Utils.hideKeyboard(activity);
                new LastKnownScreen().resetToChat(activity);
                break;
            case R.id.navigation_call:
                new LastKnownScreen().saveScreen(LastKnownScreen.Calls.instance);
                // On the call log screen the tap refreshes the list in place instead of starting
                // that activity again.
                if(activity instanceof CallLogActivity){
                    ((CallLogActivity)activity).refreshCallLog();
                }else {
                    Utils.hideKeyboard(activity);
                    new ActivityStarter(activity).startScreenWithFlags(CallLogActivity.class);
                }
                break;
            case R.id.navigation_bot:
                Utils.hideKeyboard(activity);
                new ActivityStarter(activity).startScreenWithFlags(BotsInboxActivity.class);
                break;
            case R.id.navigation_settings:
                Utils.hideKeyboard(activity);
                new LastKnownScreen().saveScreen(LastKnownScreen.SETTINGS.instance);
                new ActivityStarter(activity).startScreenWithFlags(SettingsActivity.class);
                break;
            default:
                Logger.debug("Unknown option in Navigation: " + item.getItemId());
                // An unknown item id is logged and falls back to opening the chat inbox.
                SoulBookApplication.getInstance().openInbox(activity, ScreenName.CHAT, "", 1001);
                break;
        }
        activity.overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
        // Returning false tells the bar not to show the tapped item as selected.
        return false;
    }
}
