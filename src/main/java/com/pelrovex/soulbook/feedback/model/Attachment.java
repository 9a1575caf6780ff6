/*
 * Holds one feedback attachment: its local path and display name, an upload flag, and the image id
 * and upload URL that Gson fills from JSON under the keys imageId and uploadUrl.
 */
package com.pelrovex.soulbook.feedback.model;

import com.google.gson.annotations.SerializedName;

/**
 *
 * Entity class to hold the attachment details
 * of feedback
 */
public class Attachment {

    /**
     * file path,name of attachment
     */
    private String filePath;
    private String fileName;

    /**
     * attachment upload status
     */
    private boolean isUpload;

    /**
     * attachment uploaded url fields.
     */
    @SerializedName("imageId")
    private String imageId;

    @SerializedName("uploadUrl")
    private String uploadUrl;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
