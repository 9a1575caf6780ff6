/*
 * Maps one comment to a Realm row and to Gson JSON keys of the same names, carrying its user id,
 * text, creation time, parent comment id and post id. The commentId field is the Realm primary
 * key, and equality and hashing rest on that id alone.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Comments extends RealmObject {

    @PrimaryKey
    @SerializedName("commentId")
    private String commentId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("commentText")
    private String commentText;
    @SerializedName("createdTime")
    private Date createdTime;
    @SerializedName("parentCommentId")
    private String parentCommentId;
    @SerializedName("postId")
    private String postId;

    /**
     * Every field starts null; the explicit assignments match Java defaults and give the
     * no-argument form that Realm and Gson construct through.
     */
    public Comments() {
        super();
        this.commentId = null;
        this.userId = null;
        this.commentText = null;
        this.createdTime = null;
        this.parentCommentId = null;
        this.postId = null;

    }

    public String getCommentId() {
        return commentId;
    }

    public String getCommentText() {
        return commentText;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public String getPostId() {
        return postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Comments comments = (Comments) o;

        // Two comments with the same id count as equal even when text, time or post differ, and
        // two with null ids are equal as well.
        return commentId != null ? commentId.equals(comments.commentId) : comments.commentId == null;
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only the id, so a null id hashes to 0.
        return commentId != null ? commentId.hashCode() : 0;
    }
}
