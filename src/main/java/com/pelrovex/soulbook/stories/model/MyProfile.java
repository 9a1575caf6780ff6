/*
 * A Gson model of one story entry with its media, privacy, expiry and view state, mapped from the
 * JSON keys named in the annotations. It holds only fields with their getters and setters, with no
 * logic between them. hasViewed defaults to true and can also be read from the alternate key
 * hasViewedByMe.
 */
package com.pelrovex.soulbook.stories.model;

import com.google.gson.annotations.SerializedName;

public class MyProfile {
    @SerializedName("userId")
    private String userId;
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("pictureURL")
    private String pictureURL;
    @SerializedName("videoURL")
    private String videoURL;
    /**
     * privacy is a boxed Integer, so a missing privacy key leaves null, while the primitive
     * viewedCount stays 0.
     */
    @SerializedName("privacy")
    private Integer privacy;
    @SerializedName("backgroundColor")
    private String backgroundColor;
    @SerializedName("expiresAt")
    private String expiresAt;
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * mediaType is kept as a string, just as AddStory sends its media type as a string built from
     * an int.
     */
    @SerializedName("mediaType")
    private String mediaType;
    @SerializedName("media")
    private String media;
    @SerializedName("viewedCount")
    private int viewedCount;
    @SerializedName("storyId")
    private String storyId;
    /**
     * Gson fills this from hasViewed or, if that key is absent, from hasViewedByMe; if both keys
     * appear, the one later in the JSON wins. With neither key the default of true remains, so an
     * entry counts as viewed unless the JSON says otherwise.
     */
    @SerializedName(value = "hasViewed", alternate = {"hasViewedByMe"})
    private boolean hasViewed = true;
    @SerializedName("isLiked")
    private boolean isLiked;
    @SerializedName("isLocal")
    private boolean isLocal;
    @SerializedName("mediaDetails")
    private String mediaDetails;

    /**
     * Unlike the other fields this one is package-private, so classes in this package can read it
     * directly; its type is written fully qualified instead of imported.
     */
    @SerializedName("stream")
    com.dorvavio.model.Stream stream;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getExpiresAt() {
        return expiresAt;
    }

    /**
     * getHasViewed and isHasViewed both return this same field.
     */
    public boolean getHasViewed() {
        return this.hasViewed;
    }

    public String getMedia() {
        return media;
    }

    public String getMediaDetails() {
        return mediaDetails;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public Integer getPrivacy() {
        return privacy;
    }

    public String getStoryId() {
        return storyId;
    }

    public com.dorvavio.model.Stream getStream() {
        return stream;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public int getViewedCount() {
        return viewedCount;
    }


    public boolean isHasViewed() {
        return hasViewed;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpiresAt(String expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setHasViewed(boolean hasViewed) {
        this.hasViewed = hasViewed;
    }

    /**
     * The setter names drop the "is" prefix that the field names carry.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setMediaDetails(String mediaDetails) {
        this.mediaDetails = mediaDetails;

    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setPrivacy(Integer privacy) {
        this.privacy = privacy;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStream(com.dorvavio.model.Stream stream) {
        this.stream = stream;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;

    }

    public void setViewedCount(int viewedCount) {
        this.viewedCount = viewedCount;

    }
}
