/*
 * Gson fills mPostId from the JSON key postId; it stays null when the key is missing.
 */
package com.pelrovex.soulbook.feedpost.model;

import com.google.gson.annotations.SerializedName;

/**
 * The id the server gives a created post.
 */
public class PostIdModel {

    @SerializedName("postId")
    private String mPostId;

    public String getmPostId() {
        return mPostId;
    }
}
