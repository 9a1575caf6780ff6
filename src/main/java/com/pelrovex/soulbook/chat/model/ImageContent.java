/*
 * Gson mapping for one image entry in a JSON payload: a clip URL, its image URL and an object id.
 */
package com.pelrovex.soulbook.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageContent {

    /**
     * Reads the value from either "clip" or "url" in incoming JSON, but Gson writes it back only
     * under "clip".
     */
    @SerializedName(value = "clip", alternate = "url")
    @Expose
    private String url;
    @SerializedName("clipImage")
    @Expose
    private String imageUrl;
    @SerializedName("objectId")
    @Expose
    private String objectId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
