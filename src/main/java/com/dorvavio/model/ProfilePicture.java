/*
 * Read-only picture record filled by Gson through the SerializedName keys; with no setters, its
 * fields change only through deserialization.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One of a user's or page's pictures as the server lists them: its id, address and when it was
 * last changed.
 */
public class ProfilePicture {

    @SerializedName("pictureId")
    private String pictureId;

    @SerializedName("url")
    private String url;

    /**
     * Parsed into a Date by whatever date format the reading Gson is set up with.
     */
    @SerializedName("lastUpdatedDateTime")
    private Date lastUpdatedDateTime;

    public String getPictureId() {
        return pictureId;
    }

    public String getUrl() {
        return url;
    }

    public Date getLastUpdatedDateTime() {
        return lastUpdatedDateTime;
    }
}
