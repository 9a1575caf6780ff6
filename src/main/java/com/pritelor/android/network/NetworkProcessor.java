/*
 * Keeps one lazily created static instance that holds a Volley request queue, a SharedPreferences
 * and a package name. The three-argument getInstance must run first. It fills these fields and
 * builds and starts a queue that uses CustomHurlStack. Until that has happened, the no-argument
 * getInstance throws. Authentication reaches its stored values through the no-argument form, and
 * process adds requests to the queue.
 */
package com.pritelor.android.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class NetworkProcessor {
    private static NetworkProcessor networkProcessor;

    public String getPackageName() {
        return mPackageName;
    }

    String mPackageName;

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    private SharedPreferences sharedPreferences;
    private RequestQueue mRequestQueue;

    /**
     * Succeeds only after the three-argument form has set both the preferences and the queue;
     * otherwise it throws a plain Exception.
     */
    public static NetworkProcessor getInstance() throws Exception {
        if (networkProcessor == null) {
            networkProcessor = new NetworkProcessor();
        }

        if (networkProcessor.sharedPreferences != null && networkProcessor.mRequestQueue != null) {
            return networkProcessor;
        } else {
            throw new Exception("Must call getInstance(context) first");
        }
    }

    /**
     * Each call overwrites the package name and preferences and replaces the stored queue with a
     * newly built, started one.
     */
    public static NetworkProcessor getInstance(Context context, String packageName, SharedPreferences sharedPreferences) {
        if (networkProcessor == null) {
            networkProcessor = new NetworkProcessor();
        }

        networkProcessor.mPackageName = packageName;
        networkProcessor.sharedPreferences = sharedPreferences;

        CustomHurlStack hurlStack = new CustomHurlStack();
        networkProcessor.mRequestQueue = Volley.newRequestQueue(context, hurlStack);

        networkProcessor.mRequestQueue.start();
        return networkProcessor;
    }


    /**
     * Needs the queue set by the three-argument getInstance; before that, mRequestQueue is null
     * and this call throws NullPointerException.
     */
    public void process(Request request) {
        /*
         * Add a request in background thread
         * */
        mRequestQueue.add(request);
    }
}
