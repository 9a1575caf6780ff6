/*
 * Holds one photo's data as Gson maps it from JSON, with id, updatedAt, url, userId and
 * lastUpdatedDateTime read from the keys named in the annotations. Equality and hashing depend on
 * the URL alone.
 */
package com.pelrovex.soulbook.profile.model;

import com.google.gson.annotations.SerializedName;

public class ProfilePhoto {
    @SerializedName("pictureId")
    private String id;
    @SerializedName("updatedAt")
    private long updatedAt;
    @SerializedName("url")
    private String url;
    @SerializedName("userId")
    private String userId;
    @SerializedName("lastUpdatedDateTime")
    private String lastUpdatedDateTime;
    /**
     * Has no SerializedName, so Gson reads it from a JSON key named "isMine"; if that key is
     * absent the value is false.
     */
    private boolean isMine;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLastUpdatedDateTime() {
        return lastUpdatedDateTime;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        this.lastUpdatedDateTime = lastUpdatedDateTime;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProfilePhoto profilePhoto = (ProfilePhoto) o;
        // Two distinct photos with a null URL on either side are never equal, while matching URLs
        // make photos equal regardless of id or owner.
        return (url != null && profilePhoto.url != null) ? url.equals(profilePhoto.url) : false;
    }

    @Override
    public int hashCode() {
        // A null URL hashes to 0, which stays consistent with equals.
        return url != null ? url.hashCode() : 0;
    }

}
