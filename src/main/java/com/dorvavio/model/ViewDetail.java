/*
 * Gson model of one viewer record: the viewer's name, last name, picture and id, the view time,
 * and whether a like or replies went with the view. Equality and hashing use only the viewer id,
 * so sets and maps of these treat two records from the same viewer as one entry.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ViewDetail {
    /**
     * Primitive flags stay false when the JSON lacks their keys.
     */
    @SerializedName("isLiked")
    private boolean isLiked;
    @SerializedName("isReplied")
    private boolean isReplied;
    @SerializedName("repliedMessages")
    private String[] repliedMessages;
    @SerializedName("name")
    private String name = null;
    @SerializedName("lastName")
    private String lastName = null;
    /**
     * The JSON key is "userId" even though the field is viewerId; the annotation, not the field
     * name, drives the mapping.
     */
    @SerializedName("userId")
    private String viewerId = null;
    @SerializedName("profilePicture")
    private String profilePicture = null;
    @SerializedName("viewedAt")
    private Date viewedAt = null;
    @SerializedName("likedMessage")
    private String likedMessage = null;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Only viewerId is compared, so records for one viewer are equal whatever their times or
        // flags, and two records with null ids are also equal.
        ViewDetail viewDetail = (ViewDetail) obj;
        if (this.viewerId == null) {
            if (viewDetail.viewerId != null) {
                return false;
            }
        } else if (!this.viewerId.equals(viewDetail.viewerId)) {
            return false;
        }
        return true;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getLikedMessage() {
        return this.likedMessage;
    }

    public String getName() {
        return this.name;
    }

    public String getProfilePicture() {
        return this.profilePicture;
    }

    /**
     * Returns the stored array itself, and setRepliedMessages keeps the caller's array, so later
     * changes to that array show through here.
     */
    public String[] getRepliedMessages() {
        return this.repliedMessages;
    }

    public Date getViewedAt() {
        return this.viewedAt;
    }

    public String getViewerId() {
        return this.viewerId;
    }

    @Override
    public int hashCode() {
        // Hashes only viewerId to agree with equals; a null id hashes to 0.
        return 0 + (this.viewerId == null ? 0 : this.viewerId.hashCode());
    }

    public boolean isLiked() {
        return this.isLiked;
    }

    public boolean isReplied() {
        return this.isReplied;
    }

    public void setLastName(String str) {
        this.lastName = str;
    }

    public void setLiked(boolean z) {
        this.isLiked = z;
    }

    public void setLikedMessage(String str) {
        this.likedMessage = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setProfilePicture(String str) {
        this.profilePicture = str;
    }

    public void setReplied(boolean z) {
        this.isReplied = z;
    }

    public void setRepliedMessages(String[] strArr) {
        this.repliedMessages = strArr;
    }

    public void setViewedAt(Date date) {
        this.viewedAt = date;
    }

    public void setViewerId(String str) {
        this.viewerId = str;
    }
}
