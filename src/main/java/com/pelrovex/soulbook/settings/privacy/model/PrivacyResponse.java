/*
 * Gson-mapped privacy entry exchanged with the settings service: item is the PrivacyType number,
 * level is the chosen PrivacyChoiceType level, and userIds lists the users that level 3 or 5
 * applies to. The presenter keys its response map by item.
 */
package com.pelrovex.soulbook.settings.privacy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrovex.soulbook.base.BaseModel;

public class PrivacyResponse extends BaseModel {

    @Expose
    @SerializedName("level")
    private long level;

    @Expose
    @SerializedName("item")
    private long item;

    @Expose
    @SerializedName("userIds")
    private String[] userIds;

    public long getItem() {
        return item;
    }

    public long getLevel() {
        return level;
    }

    public void setItem(long item) {
        this.item = item;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    public String[] getUserIds() {
        return userIds;
    }

    public void setUserIds(String[] userIds) {
        this.userIds = userIds;
    }
}
