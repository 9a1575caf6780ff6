/*
 * Gson-mapped media item read by MediaAdapter: its path decides remote against local (an https
 * substring) and video against image, and actualPath feeds local video thumbnails. mediaType
 * toggles the play badge, and mId identifies a remote item when it is removed. The remaining
 * fields carry upload, post, size and orientation data through plain getters and setters.
 */
package com.pelrovex.soulbook.post.model;

import com.google.gson.annotations.SerializedName;

public class Media {

    @SerializedName("path")
    private String path;
    @SerializedName("actualPath")
    private String actualPath;
    @SerializedName("mediaType")
    private int mediaType;
    /**
     * The initializer runs only for objects built with new, since Gson skips it for a class
     * without a no-arg constructor; false is Java's default either way.
     */
    @SerializedName("isUploadingalready")
    private boolean isUploadingalready = false;

    @SerializedName("mId")
    private String mId;
    @SerializedName("isCamera")
    private boolean isCamera;
    @SerializedName("uploadUrl")
    private String uploadUrl;
    @SerializedName("postId")
    private String postId;
    @SerializedName("postStatus")
    private String postStatus;

    @SerializedName("height")
    private int height;
    @SerializedName("width")
    private int width;

    /**
     * The JSON key is "aspect" while the field is selectedAspect, so renaming the key breaks
     * reading data stored under the old one.
     */
    @SerializedName("aspect")
    private int selectedAspect;
    @SerializedName("rotation")
    private int rotation;


    public String getActualPath() {
        return actualPath;
    }

    public int getHeight() {
        return height;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPath() {
        return path;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostStatus() {
        return postStatus;
    }

    public int getRotation() {
        return rotation;
    }

    public int getSelectedAspect() {
        return selectedAspect;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getWidth() {
        return width;
    }

    public String getmId() {
        return mId;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public boolean isUploadingalready() {
        return isUploadingalready;
    }

    public void setActualPath(String actualPath) {
        this.actualPath = actualPath;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostStatus(String postStatus) {
        this.postStatus = postStatus;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSelectedAspect(int selectedAspect) {
        this.selectedAspect = selectedAspect;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUploadingalready(boolean uploadingalready) {
        isUploadingalready = uploadingalready;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setmId(String mid) {
        this.mId = mid;
    }

    /**
     * Fields not set here, namely height, width, rotation, the camera flag, upload URL, post id
     * and status, start at 0, false or null until their setters run.
     */
    public Media(String path, int mediaType, String mId, String actualPath, boolean isUploadingalready, int selectedAspect) {
        this.path = path;
        this.mediaType = mediaType;
        this.mId = mId;
        this.actualPath = actualPath;
        this.isUploadingalready = isUploadingalready;
        this.selectedAspect = selectedAspect;
    }

}
