package com.pelrovex.soulbook.chat.service;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

/**
 * Removes chat message notifications once the user is looking at the chat.
 */
public class ChatPushNotificationService {

    /**
     * An empty thread id removes every notification of the app; otherwise only those tagged with
     * the thread id go.
     */
    public void clearNotifications(Context context, String threadId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (TextUtils.isEmpty(threadId)) {
            manager.cancelAll();
            return;
        }
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (threadId.equals(notification.getTag())) {
                manager.cancel(notification.getTag(), notification.getId());
            }
        }
    }
}
