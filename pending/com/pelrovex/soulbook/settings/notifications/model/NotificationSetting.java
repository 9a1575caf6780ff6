package com.pelrovex.soulbook.settings.notifications.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named section of notification toggles; the list is shared by reference, not copied.
 */
public class NotificationSetting implements Serializable {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    private ArrayList<Notifications> notifications;

    public void setNotifications(ArrayList<Notifications> notifications) {
        this.notifications = notifications;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Notifications> getNotifications() {
        return notifications;
    }
}
