/*
 * Gson-mapped holder for one follower record: the follower's user id and the subscription
 * timestamp, both kept as raw strings from the JSON keys userId and subscribedAt.
 */
package com.pelrovex.soulbook.pages.model;

import com.google.gson.annotations.SerializedName;

public class Follower {
    @SerializedName("subscribedAt")

    private String subscribedAt;

    @SerializedName("userId")

    private String userId;

    public String getSubscribedAt() {
        return subscribedAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setSubscribedAt(String subscribedAt) {
        this.subscribedAt = subscribedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
