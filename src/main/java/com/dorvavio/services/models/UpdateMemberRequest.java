/*
 * Gson request body with a community id plus numeric action and type codes, written under the JSON
 * keys communityId, action and type.
 */
package com.dorvavio.services.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateMemberRequest {
    @Expose
    @SerializedName("communityId")
    private String communityId;
    /**
     * Integer fields stay null until set, and by default Gson leaves null fields out of the JSON
     * it writes.
     */
    @Expose
    @SerializedName("action")
    private Integer action;
    @Expose
    @SerializedName("type")
    private Integer type;

    public Integer getAction() {
        return action;
    }

    public String getCommunityId() {
        return communityId;
    }

    public Integer getType() {
        return type;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
