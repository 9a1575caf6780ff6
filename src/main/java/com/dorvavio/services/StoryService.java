/*
 * Declares the keys and the event name that its story requests use, each built from the class
 * name. The static block hands the class to RuntimeInitializer before those fields are set, and
 * processRequest and initMessages are declared native with no Java body.
 */
package com.dorvavio.services;

import android.content.Intent;

import runtime.RuntimeInitializer;

public class StoryService extends DorvavioApiService {
    public static final String USER_ID_KEY;
    public static final String STORY_ID_KEY;
    public static String VIEWED_BY_RESPONSE_EVENT;

    static {
        // Binds the native methods of this class before first use.
        RuntimeInitializer.onInitialize(StoryService.class);
        USER_ID_KEY = StoryService.class.getName() + ".UserIdKey";
        STORY_ID_KEY = StoryService.class.getName() + ".StoryIdKey";
        VIEWED_BY_RESPONSE_EVENT = StoryService.class.getName() + ".ViewedByResponseEvent";
    }

    private native ApiResponse j(Intent data);

    @Override
    protected native ApiResponse processRequest(int requestCode, Intent data);

    @Override
    protected native void initMessages();
}
