/*
 * Single shared entry point for analytics. Every method ends in event, which passes an event name
 * and a Bundle to FirebaseAnalyticsManager. The other methods either build that Bundle or are
 * aliases, so callers written in different styles send identical events.
 */
package com.pelrovex.soulbook.plugins.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.dorvavio.tokenmanager.FirebaseAnalyticsManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrovex.soulbook.SoulBookApplication;

/**
 * The app's analytics events and screen views, sent through Firebase Analytics.
 */
public class AnalyticsManager {

    private static AnalyticsManager instance;

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void event(String name, Bundle params) {
        FirebaseAnalyticsManager.INSTANCE.logEvent(name, params);
    }

    public void logEvent(String name, Bundle params) {
        event(name, params);
    }

    /**
     * An event of a category with one action, e.g. "LanguageChange" / "CHANGE_LANGUAGE".
     */
    public void logEvent(String category, String action) {
        // The category becomes the event name, and the action becomes its only parameter.
        Bundle params = new Bundle();
        params.putString("action", action);
        event(category, params);
    }

    public void trackEvent(String category, String action) {
        logEvent(category, action);
    }

    public void logEvent(Activity activity, String name) {
        Bundle params = new Bundle();
        // A null activity sends a null screen class instead of failing.
        params.putString("screen_class", activity == null ? null : activity.getClass().getSimpleName());
        event(name, params);
    }

    /**
     * Sends Firebase Analytics' standard screen_view event with screen_name and screen_class.
     * logScreen and logScreenView both route here.
     */
    public void trackScreen(Activity activity, String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", activity == null ? null : activity.getClass().getSimpleName());
        event("screen_view", params);
    }

    public void logScreen(Activity activity, String screenName) {
        trackScreen(activity, screenName);
    }

    public void logScreenView(Activity activity, String screenName) {
        trackScreen(activity, screenName);
    }

    /**
     * Later events carry this user's id.
     */
    public void setUserDetails(String userId, String fullName) {
        // Set on the Firebase Analytics instance of the application context, so it outlasts any
        // one screen.
        FirebaseAnalytics.getInstance(SoulBookApplication.getInstance()).setUserId(userId);
    }
}
