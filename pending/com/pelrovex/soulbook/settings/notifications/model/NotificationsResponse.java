package com.pelrovex.soulbook.settings.notifications.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the same "item" and "type" keys as Notifications, but read as long.
 */
public class NotificationsResponse {

    @SerializedName("item")
    @Expose
    private long item;
    @SerializedName("type")
    @Expose
    private long type;

    public long getItem() {
        return item;
    }

    public long getType() {
        return type;
    }

    public void setItem(long item) {
        this.item = item;
    }

    public void setType(long type) {
        this.type = type;
    }

}
