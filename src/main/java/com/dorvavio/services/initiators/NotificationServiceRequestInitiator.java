/*
 * Hands a push notification token to PushNotificationService as request 0, under EXTRA_TOKEN. It
 * is the only request this class builds.
 */
package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.PushNotificationService;
import com.dorvavio.services.RequestInitiator;

public class NotificationServiceRequestInitiator extends RequestInitiator {
    public NotificationServiceRequestInitiator(Context context) {
        super(context, PushNotificationService.class);
    }

    public void sendNotificationToken(String notificationToken) {
        Intent intent = createIntent(0);
        intent.putExtra(PushNotificationService.EXTRA_TOKEN, notificationToken);
        send(intent);
    }
}
