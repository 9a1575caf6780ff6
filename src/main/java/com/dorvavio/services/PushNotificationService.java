/*
 * Exposes push-notification keys and an activity flag as static fields. Its request handling,
 * processRequest and getDefaultMessage, is declared native with no Java body. The static block
 * hands the class to RuntimeInitializer before any key is assigned, so the natives are ready
 * before the class is used.
 */
package com.dorvavio.services;

import android.content.Intent;

import runtime.RuntimeInitializer;

import java.util.Date;
import java.util.List;

public class PushNotificationService extends DorvavioApiService {
    public static String PUSH_KEY;
    public static boolean isActive;
    public static String NOTIFICATION_EVENT;
    public static String EXTRA_TOKEN;

    static {
        // Binds the native methods of this class before first use.
        RuntimeInitializer.onInitialize(PushNotificationService.class);
        // The keys carry the class-name prefix; for example PUSH_KEY is
        // com.dorvavio.services.PushNotificationService.Push.
        PUSH_KEY = PushNotificationService.class.getName() + ".Push";
        // Set to false each time the class is initialized.
        isActive = false;
        NOTIFICATION_EVENT = PushNotificationService.class.getName() + ".NOTIFICATIONEVENT";
        EXTRA_TOKEN = PushNotificationService.class.getName() + ".Token";
    }

    private native ApiResponse j(String value);

    private native ApiResponse k(String value);

    private native String l(String email, String id);

    private native ApiResponse m(String value);

    private native ApiResponse n(String value);

    private native boolean o(String userName);

    private native ApiResponse p(int notificationType, String title, String message, Object data, Date created);

    private native void r(String id);

    private native ApiResponse s(String token, int pageNumber, Date date);

    private native ApiResponse t(String title, String message, Object data, boolean highPriority);

    @Override
    protected native ApiResponse processRequest(int resultCode, Intent intent);

    @Override
    protected native String getDefaultMessage(int resultCode);

    public native ApiResponse q(List settings);
}
