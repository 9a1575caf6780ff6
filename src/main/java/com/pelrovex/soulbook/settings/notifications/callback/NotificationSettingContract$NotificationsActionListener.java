/*
 * Callback that takes a changed Notifications entry together with its NotificationGroup, so a
 * listener can tell profile settings from chat settings.
 */
package com.pelrovex.soulbook.settings.notifications.callback;

import com.pelrovex.soulbook.settings.notifications.model.NotificationGroup;
import com.pelrovex.soulbook.settings.notifications.model.Notifications;

public interface NotificationSettingContract$NotificationsActionListener {
    void onNotificationChanged(Notifications notifications, NotificationGroup notificationGroup);
}
