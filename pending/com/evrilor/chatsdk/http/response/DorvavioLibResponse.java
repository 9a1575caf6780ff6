/*
 * Holds the image models that Gson fills from the JSON "images" array; the list stays null when
 * that key is absent.
 */
package com.evrilor.chatsdk.http.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evrilor.chatsdk.messaging.database.model.DorvavioLibImageModel;

import java.util.List;

public class DorvavioLibResponse {

    @SerializedName("images")
    @Expose
    private List<DorvavioLibImageModel> images = null;

    /**
     * Returns the list Gson set, without copying, so callers may get null.
     */
    public List<DorvavioLibImageModel> getImages() {
        return images;
    }

    public void setImages(List<DorvavioLibImageModel> images) {
        this.images = images;
    }


}
