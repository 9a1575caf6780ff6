/*
 * Wraps a followers query response: the duration value kept as a String, and the results array
 * read as FollowersData entries. The list stays null until it is set or deserialized, so callers
 * must check for null before iterating.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowersListResponse {

    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("results")
    @Expose
    private List<FollowersData> followers = null;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public List<FollowersData> getFollowers() {
        return followers;
    }

    public void setFollowers(List<FollowersData> followers) {
        this.followers = followers;
    }

}
