/*
 * Callback that reports only whether a notification action succeeded.
 */
package com.pelrovex.soulbook.notifications.callback;

public interface INotificationsContract$NotificationsActionListener {
    void onActionResult(boolean isSuccess);
}
