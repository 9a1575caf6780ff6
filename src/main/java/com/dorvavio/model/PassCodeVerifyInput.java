/*
 * Request body pairing a community id with a passcode for Gson. Both fields carry @Expose, so they
 * are included even when Gson serializes exposed fields only.
 */
package com.dorvavio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PassCodeVerifyInput {
    @SerializedName("communityId")
    @Expose
    private String communityId;

    @SerializedName("passcode")
    @Expose
    private String passcode;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

}
