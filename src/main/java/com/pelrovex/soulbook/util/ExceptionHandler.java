/*
 * Process-wide uncaught exception handler that logs the throwable, records it in Crashlytics, asks
 * the application to reopen the inbox for registration, then exits the process. registerAsDefault
 * installs it for all threads.
 */
package com.pelrovex.soulbook.util;

import android.app.Activity;

import com.dorvavio.Utils.Logger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrovex.soulbook.SoulBookApplication;

/**
 * Uncaught exception handler that reports the crash and relaunches the app
 */

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Activity activity;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    private void handleThrowable(Throwable throwable) {
        // Any throwable from the relaunch is swallowed, so System.exit below is still reached.
        try {
            launchCrashScreen(throwable, activity);
        } catch (Throwable t) {

        }
    }

    private void launchCrashScreen(Throwable fatalThrowable, Activity activity) {
        LastKnownScreen screen = new LastKnownScreen();
        SoulBookApplication.getInstance().openInboxForRegistration(activity,screen.getDefaultScreen(),false,1001);
    }

    public void registerAsDefault() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger.debug(e.toString());
        FirebaseCrashlytics.getInstance().recordException(e);
        handleThrowable(e);
        // Ends the process whether or not the relaunch succeeded.
        System.exit(2);
    }

}
