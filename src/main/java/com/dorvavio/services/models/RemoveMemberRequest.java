/*
 * Gson request body that names a community and a member to remove, with both fields marked
 * @Expose.
 */
package com.dorvavio.services.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemoveMemberRequest {
    @Expose
    @SerializedName("communityId")
    private String communityId;

    @Expose
    @SerializedName("memberId")
    private String memberId;

    public String getCommunityId() {
        return communityId;
    }

    /**
     * The accessors use the name userId, but the field and its JSON key are memberId.
     */
    public String getUserId() {
        return memberId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setUserId(String memberId) {
        this.memberId = memberId;
    }
}
