/*
 * Mutable comment request holding the post id, the text and an optional parent comment id.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * A comment (or, with a parent comment id, a reply) to add to a post.
 */
public class PostComments implements Serializable {
    private String postId;
    /**
     * Stored as given, with no trimming or length check here.
     */
    private String text;
    /**
     * Left null, the comment is a top-level one on the post.
     */
    private String parentCommentId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }
}
