/*
 * Splits notification settings into profile settings and chat settings.
 */
package com.pelrovex.soulbook.settings.notifications.model;

public enum NotificationGroup {
    PROFILE,
    CHAT
}
