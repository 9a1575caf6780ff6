/*
 * Keeps the bottom navigation bar in step with whichever activity resumes; of the lifecycle
 * callbacks, only onActivityResumed does work. It checks the tab mapped to the activity's class.
 * It then refreshes the chat tab badge with the unread thread count and, when a user id is stored,
 * the call tab badge with the missed call count. Each badge is a fresh view inflated from
 * notification_badge, added to the tab when the count is positive and left off otherwise. Each
 * step does nothing for an activity without the navigation view.
 */
package com.pelrovex.soulbook.menu;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo;
import com.pelrovex.soulbook.bots.BotsInboxActivity;
import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.settings.settings.SettingsActivity;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import java.util.HashMap;
import java.util.Map;

/**
 * This corresponds to bottom navigation. Its main duty is to highlight the menu item on every activity
 * resume.
 */
public class NavigationBarTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Maps exact activity classes to the menu item id of their tab; the constructor fills it with
     * four entries.
     */
    private Map<Class, Integer> activityMenuIds=new HashMap<>();

    public NavigationBarTracker() {
        activityMenuIds.put(CallLogActivity.class, R.id.navigation_call);
        activityMenuIds.put(InboxActivity.class, R.id.navigation_chat);
        activityMenuIds.put(BotsInboxActivity.class, R.id.navigation_bot);
        activityMenuIds.put(SettingsActivity.class, R.id.navigation_settings);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }


    @Override
    public void onActivityResumed(Activity activity) {
        highlightTab(activity);
        updateUnreadBadge(activity);
        // Only the missed call badge depends on a stored user id; the highlight and chat badge run
        // regardless.
        if(TextUtils.isEmpty(SharedPreferenceUtil.getInstance2().getUserId())){
            return;
        }
        updateMissedCallBadge(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Lookup is by exact runtime class, so a subclass of a mapped activity gets null and no tab is
     * highlighted.
     */
    private Integer findMenuId(Activity activity){
        if(activity==null){
            return null;
        }
        Class cls=activity.getClass();
        if(activityMenuIds.containsKey(cls)){
            return activityMenuIds.get(cls);
        }
        return null;
    }

    /**
     * Example: unread 3 sets the text to "3", removes the item's child at index 2 and adds the
     * badge; unread 0 removes that child and adds nothing, so the tab shows no badge.
     */
    private static void updateBadge(TextView notificationsBadge, BottomNavigationItemView itemView, View notificationBadge,Integer unread) {
        notificationsBadge.setText(String.valueOf(unread));
        // Removing the child at index 2 before adding clears a badge appended by an earlier call
        // when the item has two children of its own, so repeated resumes do not stack badges.
        itemView.removeView(itemView.getChildAt(2));
        if (unread > 0) {
            itemView.addView(notificationBadge);
        }
    }

    private static void updateChatBadge(Activity activity, Integer unread) {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        if(navigation==null){
            return;
        }
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        BottomNavigationItemView itemView = menuView.findViewById(R.id.navigation_chat);
        View notificationBadge = LayoutInflater.from(activity)
                .inflate(R.layout.notification_badge, navigation, false);
        TextView notificationsBadge = notificationBadge.findViewById(R.id.notifications_badge);
        notificationsBadge.setText(String.valueOf(unread));
        // Same remove-then-add step as updateBadge, done in place for the chat tab.
        itemView.removeView(itemView.getChildAt(2));
        if (unread > 0) {
            itemView.addView(notificationBadge);
        }
    }

    private void updateMissedCallBadge(Activity activity) {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        if(navigation==null){
            return;
        }
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        BottomNavigationItemView itemView = menuView.findViewById(R.id.navigation_call);
        View notificationBadge = LayoutInflater.from(activity)
                .inflate(R.layout.notification_badge, navigation, false);
        TextView notificationsBadge = notificationBadge.findViewById(R.id.notifications_badge);
        // The tab and badge view are found now, on resume; the count arrives through the callback
        // and is applied to them then.
        InboxRepo.getMissedCallCount(unread -> {
            updateBadge(notificationsBadge,itemView,notificationBadge,unread);

        });
    }


    private void highlightTab(Activity activity) {
        Integer menuId = findMenuId(activity);
        if (menuId == null) {
            return;
        }
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        if(navigation==null){
            return;
        }
        Menu menu = navigation.getMenu();
        MenuItem item = menu.findItem(menuId);
        if (item == null) {
            return;
        }
        // Checking the item moves the bar's selection, which NavigationBar's handler leaves
        // unchanged by returning false.
        item.setChecked(true);
    }

    /**
     * Shows the unread threads count as a badge on the chat tab
     */
    public void updateUnreadBadge(Activity activity) {
        // Each resume asks for a new count, and updateChatBadge finds the bar again when it
        // arrives, doing nothing if the activity lacks it.
        InboxRepo.getUnreadThreadsCount(unread -> {
            updateChatBadge(activity,unread);
        });
    }

}
