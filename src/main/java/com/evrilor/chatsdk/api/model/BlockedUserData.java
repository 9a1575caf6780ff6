/*
 * Gson-mapped holder for a user id and two lists of strings, read and written through plain
 * getters and setters. Every field carries @Expose, so a Gson built to require that annotation
 * still maps them.
 */
package com.evrilor.chatsdk.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockedUserData {

    /**
     * Both lists start null and stay null when the JSON omits their keys, while an empty JSON
     * array yields an empty list, so callers must check for null before iterating.
     */
    @SerializedName("blockedBy")
    @Expose
    private List<String> blockedBy = null;
    @SerializedName("blockedUsers")
    @Expose
    private List<String> blockedUsers = null;
    @SerializedName("userId")
    @Expose
    private String userId;

    public List<String> getBlockedBy() {
        return blockedBy;
    }


    public List<String> getBlockedUsers() {
        return blockedUsers;
    }


    public String getUserId() {
        return userId;
    }


    public void setBlockedBy(List<String> blockedBy) {
        this.blockedBy = blockedBy;
    }

    public void setBlockedUsers(List<String> blockedUsers) {
        this.blockedUsers = blockedUsers;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
