/*
 * Gson target listing ImageContent entries under "uploadUrls"; the getter returns null when that
 * key is absent.
 */
package com.pelrovex.soulbook.chat.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MultipleImageContent {

    @SerializedName("uploadUrls")
    private List<ImageContent> imageContents = null;

    public List<ImageContent> getImageContents() {
        return imageContents;
    }
}
