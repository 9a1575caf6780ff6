/*
 * Gson-mapped invitation payload that pairs one site id with an array of user ids, written under
 * the capitalized JSON keys SiteId and UserIds.
 */
package com.pelrovex.soulbook.pages.model;

import com.google.gson.annotations.SerializedName;

public class InviteUser {
    @SerializedName("SiteId")
    private String siteId;

    @SerializedName("UserIds")
    private String[] userIds;

    public String getSiteId() {
        return siteId;
    }

    public String[] getUserIds() {
        return userIds;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setUserIds(String[] UserId) {
        this.userIds = UserId;
    }

}
