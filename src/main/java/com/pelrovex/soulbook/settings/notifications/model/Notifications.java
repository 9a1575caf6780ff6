/*
 * Serializable model for one notification setting. Only type and itemId are mapped for Gson with
 * @Expose and @SerializedName; the other fields are filled through setters.
 */
package com.pelrovex.soulbook.settings.notifications.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notifications implements Serializable {

    private String title;
    private String description;
    private int badgeCount;
    /**
     * The NotificationType label, for example "New Message".
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Read from and written to the JSON key "item".
     */
    @SerializedName("item")
    @Expose
    private int itemId;

    private NotificationGroup group;
    private int enabled;
    /**
     * The value the setting takes on the server: 1 or 3 on; 2, or 0 for the vibrate setting, off.
     */
    private int status;
    /**
     * Kept apart from itemId; getTypeId returns this value, not the JSON "item".
     */
    private int typeId;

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

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Returns status widened to long; there is no separate field for the change value.
     */
    public long getChangeValue() {
        return status;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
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

    public void setType(String type) {
        this.type = type;
    }
}
