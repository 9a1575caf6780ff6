/*
 * Holds a shared post's id, text, creation time and caption, set by the constructor with no
 * setters. The fields are package-private, so code in the same package can read or change them
 * directly.
 */
package com.ui.chat.commons.models;

public class PostData {

    String caption;
    String postCreateAt;
    String postId;
    String postText;

    /**
     * The argument order is id, text, creation time, caption, which differs from the order the
     * fields are declared in.
     */
    public PostData(String postId, String postText, String postCreateAt, String caption) {
        this.postId = postId;
        this.postText = postText;
        this.postCreateAt = postCreateAt;
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public String getId() {
        return postId;
    }

    public String getPostCreateAt() {
        return postCreateAt;
    }

    public String getText() {
        return postText;
    }


}
