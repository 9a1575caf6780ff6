/*
 * Gson model with JSON keys item and type. The accessors rename them: getTypeId returns item and
 * getValue returns type.
 */
package com.pelrovex.soulbook.settings.notifications.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationsResponse {

    @SerializedName("item")
    @Expose
    private long item;
    @SerializedName("type")
    @Expose
    private long type;

    public long getTypeId() {
        return item;
    }

    public long getValue() {
        return type;
    }

    public void setTypeId(long item) {
        this.item = item;
    }

    public void setValue(long type) {
        this.type = type;
    }

}
