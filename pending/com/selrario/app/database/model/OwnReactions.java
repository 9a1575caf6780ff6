/*
 * Holds the LikeReaction list mapped to the JSON key like, with a plain getter and setter; the
 * list stays null until set.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OwnReactions {
    @SerializedName("like")
    @Expose
    private List<LikeReaction> likes;

    public List<LikeReaction> getLikes() {
        return likes;
    }

    public void setLikes(List<LikeReaction> likes) {
        this.likes = likes;
    }
}
