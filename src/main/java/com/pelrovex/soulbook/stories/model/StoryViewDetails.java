/*
 * Describes one viewer of a story as Gson reads it from JSON: who viewed it, when, their picture,
 * and whether they liked or replied and with what message. getFullName is the only method that
 * computes anything, and every other method reads or sets a single field.
 */
package com.pelrovex.soulbook.stories.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Stories Store Object
 */
public class StoryViewDetails {

    /**
     * The explicit null initializers match Java's default, and a JSON object without the key
     * leaves the field null.
     */
    @SerializedName("name")
    private String name = null;

    @SerializedName("lastName")
    private String lastName = null;

    @SerializedName("viewerId")
    private String viewerId = null;

    @SerializedName("profilePicture")
    private String profilePicture = null;

    @SerializedName("viewedAt")
    private String viewedAt = null;

    /**
     * These are primitive booleans, so a missing isReplied or isLiked key reads as false.
     */
    @SerializedName("isReplied")
    private boolean isReplied;

    @SerializedName("isLiked")
    private boolean isLiked;

    @SerializedName("likedMessage")
    private String likedMessage = null;


    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Joins name, a space and lastName, using an empty string when lastName is null or empty. For
     * example, Ana with Lee gives "Ana Lee", and Ana with an empty lastName gives "Ana " with the
     * space kept.
     */
    public String getFullName() {
        return getName() + " " + (TextUtils.isEmpty(getLastName()) ? "" : getLastName());
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public String getLikedMessage() {
        return likedMessage;
    }

    public void setLikedMessage(String likedMessage) {
        this.likedMessage = likedMessage;
    }

    public boolean isReplied() {
        return isReplied;
    }

    public void setReplied(boolean isReplied) {
        this.isReplied = isReplied;
    }

    public String getViewedAt() {
        return viewedAt;
    }

    public void setViewedAt(String viewedAt) {
        this.viewedAt = viewedAt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getViewerId() {
        return viewerId;
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }


}
