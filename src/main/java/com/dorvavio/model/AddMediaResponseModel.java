package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class to store add media API response
 */

public class AddMediaResponseModel {

    // API response fields
    @SerializedName("signedUrl")
    private String signedUrl = null;
    @SerializedName("mediaId")
    private String mediaId = null;

    /**
     * Two instances are equal only when both signedUrl and mediaId match; null equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AddMediaResponseModel media = (AddMediaResponseModel) o;
        if ((signedUrl == null ? media.signedUrl != null : !signedUrl.equals(media.signedUrl)) ||
                (mediaId == null ? media.mediaId != null : !mediaId.equals(media.mediaId))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Standard 17/31 hash over the same two fields that equals uses, so equal objects produce
        // equal hashes.
        int result = 17;
        result = 31 * result + (signedUrl == null ? 0 : signedUrl.hashCode());
        result = 31 * result + (mediaId == null ? 0 : mediaId.hashCode());
        return result;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    /**
     * set media ID from API response
     * @param mediaId media ID
     */
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * set signed URL from API response
     * @param signedUrl signed URL
     */
    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

}
