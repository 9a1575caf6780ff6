/*
 * Carries the like, listen and share counts read from their JSON keys. Each is kept as a String,
 * so callers that need arithmetic must parse it and allow for null when a key is absent.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReactionCounts {
    @SerializedName("like")
    @Expose
    private String like;
    @SerializedName("listen")
    @Expose
    private String listen;
    @SerializedName("share")
    @Expose
    private String share;


    public String getLike() {
        return like;
    }

    public String getListen() {
        return listen;
    }

    public String getShare() {
        return share;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setListen(String listen) {
        this.listen = listen;
    }

    public void setShare(String share) {
        this.share = share;
    }
}
