/*
 * Pairs an image id with an upload URL, as Gson reads them from the imageId and uploadUrl keys,
 * and compares and hashes by both.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class ImageResponse {
    @SerializedName("imageId")
    private String imageId = null;
    @SerializedName("uploadUrl")
    private String uploadUrl = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImageResponse that = (ImageResponse) o;

        // Two objects are equal only when both imageId and uploadUrl match, with two nulls
        // counting as a match.
        if (imageId != null ? !imageId.equals(that.imageId) : that.imageId != null) {
            return false;
        }
        return uploadUrl != null ? uploadUrl.equals(that.uploadUrl) : that.uploadUrl == null;
    }

    @Override
    public int hashCode() {
        // The hash is 31 × (527 + imageId hash) + uploadUrl hash; both null gives 16337.
        int result = 527 + (imageId != null ? imageId.hashCode() : 0);
        result = 31 * result + (uploadUrl != null ? uploadUrl.hashCode() : 0);
        return result;
    }

    public String getImageId() {
        return imageId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
