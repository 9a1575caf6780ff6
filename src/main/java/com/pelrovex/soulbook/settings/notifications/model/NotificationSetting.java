/*
 * Serializable holder pairing a section title with its list of Notifications entries. Both fields
 * start null and are set only through setters; getNotifications returns the list itself, so
 * changes made through it show in the holder.
 */
package com.pelrovex.soulbook.settings.notifications.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationSetting implements Serializable {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    private ArrayList<Notifications> notifications;

    public void setNotifications(ArrayList<Notifications> notifications) {
        this.notifications = notifications;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Notifications> getNotifications() {
        return notifications;
    }
}
