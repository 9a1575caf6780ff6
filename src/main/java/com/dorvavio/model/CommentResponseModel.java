/*
 * Holds a comment id and creation time read through Gson from the JSON keys "commentId" and
 * "createdTime", with value equality over both fields: two responses match only when each field is
 * equal or null in both.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class CommentResponseModel {

    @SerializedName("commentId")
    private String commentId = null;
    @SerializedName("createdTime")
    private Date createdTime = null;

    public String getCommentId() {
        return commentId;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentResponseModel that = (CommentResponseModel) o;

        if (commentId != null ? !commentId.equals(that.commentId) : that.commentId != null)
            return false;
        return createdTime != null ? createdTime.equals(that.createdTime) : that.createdTime == null;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Each field folds in as 31 times the running total plus its hash, with null counting as
        // 0; with both fields null the result is 31*(31*17) = 16337.
        result = 31 * result + (commentId != null ? commentId.hashCode() : 0);
        result = 31 * result + (createdTime != null ? createdTime.hashCode() : 0);
        return result;
    }
}
