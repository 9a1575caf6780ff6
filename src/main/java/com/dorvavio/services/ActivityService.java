package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.NotificationCount;

import runtime.RuntimeInitializer;

/**
 * Activity requests are dispatched through processRequest; results go out on the three events below.
 */
public class ActivityService extends DorvavioApiService {

    public static String activityBadgesCountEvent;
    public static String activityGetAllEvent;
    public static String activityGetLocalEvent;

    static {
        RuntimeInitializer.onInitialize(ActivityService.class);
        // The event string ends in "ResponseEvent", unlike the field name, so listeners must match
        // the string, not the field name.
        activityBadgesCountEvent = ActivityService.class.getName() + ".ActivityBadgesCountResponseEvent";
        activityGetAllEvent = ActivityService.class.getName() + ".ActivityGetAllActivities";
        activityGetLocalEvent = ActivityService.class.getName() + ".ActivityGetLocalActivities";
    }

    public static final String ACTION_GET_ACTIVITIES = activityGetAllEvent;
    public static final String ACTION_GET_LOCAL_ACTIVITIES = activityGetLocalEvent;

    // The following methods are implemented in native code.

    public native ApiResponse k();

    private native ApiResponse l(String id, int responseCode, boolean useCache);

    private native ApiResponse m();

    public native NotificationCount j();

    @Override
    protected native ApiResponse processRequest(int requestCode, Intent intent);

    @Override
    protected native void initMessages();
}
