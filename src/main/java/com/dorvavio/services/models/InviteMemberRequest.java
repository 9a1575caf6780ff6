/*
 * Gson request body that names a community and a member to invite, with both fields marked
 * @Expose.
 */
package com.dorvavio.services.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteMemberRequest {
    @Expose
    @SerializedName("communityId")
    private String communityId;

    @Expose
    @SerializedName(value = "memberId", alternate = "userId")
    private String userId;

    public String getCommunityId() {
        return communityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
