/*
 * Holds a post's picture URL and last update time, parsed by Gson. Equality and hashing use postId
 * alone, so two pictures of the same post with different URLs or times are equal.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MediaPicture {
    @SerializedName("postId")
    private String postId = null;
    @SerializedName("url")
    private String url = null;

    /**
     * Gson converts the JSON value to a java.util.Date; the field stays null until it is set or
     * parsed.
     */
    @SerializedName("lastUpdatedDateTime")
    private Date lastUpdatedDateTime=null;


    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getLastUpdatedDateTime() {
        return lastUpdatedDateTime;
    }

    public void setLastUpdatedDateTime(Date lastUpdatedDateTime) {
        this.lastUpdatedDateTime = lastUpdatedDateTime;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MediaPicture mediaPicture = (MediaPicture) o;
        return (this.postId == null ? mediaPicture.postId == null : this.postId.equals(mediaPicture.postId));
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null postId, which matches equals treating two null postIds as equal.
        return this.postId == null ? 0 : this.postId.hashCode();
    }

}
