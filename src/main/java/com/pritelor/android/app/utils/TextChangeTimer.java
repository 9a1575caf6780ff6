/*
 * A static, single-slot delayed text: one main-looper Handler, one pending Runnable and one
 * LiveData are shared by all callers. start cancels the previous Runnable and posts a new one, and
 * when that fires it sets the LiveData.
 */
package com.pritelor.android.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Shows a text after a delay: start() posts the text to one shared LiveData once the delay has
 * passed, so a label can show a hint first and its lasting value later. A new start replaces a
 * text still waiting; cancel drops it.
 */
public class TextChangeTimer {

    /**
     * Shared by every caller, so an observer also sees texts from starts it did not make.
     */
    private static final MutableLiveData<String> completionLiveData = new MutableLiveData<>();
    private static Handler handler;
    private static Runnable pending;

    public static void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static synchronized LiveData<String> start(String text, long delayMillis) {
        cancel();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // setValue needs the main thread, which the main-looper handler provides.
        pending = () -> completionLiveData.setValue(text);
        handler.postDelayed(pending, delayMillis);
        return completionLiveData;
    }

    public static synchronized void cancel() {
        if (handler != null && pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = null;
    }

    public static LiveData<String> getCompletionLiveData() {
        return completionLiveData;
    }
}
