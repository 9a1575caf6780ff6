package com.pelrovex.soulbook.util;

import android.app.Application;
import android.content.Context;

import runtime.RuntimeInitializer;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Keeps a static instance field and one date formatter shared by every caller.
 */
public class NotificationEventsTrigger {
    static private SimpleDateFormat dateFormat;
    static NotificationEventsTrigger instance;

    static {
        RuntimeInitializer.onInitialize(NotificationEventsTrigger.class);
        // Assigned after RuntimeInitializer.onInitialize, so that call still sees dateFormat as
        // null; the pattern gives year, month and day joined by hyphens in the default locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public native static NotificationEventsTrigger a();

    public native void b(Context context, Application application);
}
