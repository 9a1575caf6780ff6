package com.pelrovex.soulbook.settings.notifications.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notifications implements Serializable {

    private String title;
    private String description;
    private int badgeCount;
    /**
     * Expected to match a NotificationType value, for example 9 for NEW_MESSAGE.
     */
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * Serialized under the JSON key "item", not "itemId".
     */
    @SerializedName("item")
    @Expose
    private int itemId;

    private NotificationGroup group;

    public int getItemId() {
        return itemId;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public NotificationGroup getGroup() {
        return group;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public int getType() {
        return type;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGroup(NotificationGroup group) {
        this.group = group;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
