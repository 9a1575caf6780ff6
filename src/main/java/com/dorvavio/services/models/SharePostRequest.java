/*
 * Serializable bean for sharing a post: the post id, a privacy setting, accompanying text and a
 * list of user ids.
 */
package com.dorvavio.services.models;

import java.io.Serializable;
import java.util.List;

/**
 * Model class
 */
public class SharePostRequest implements Serializable {
    private String postId;
    /**
     * Integer, so it stays null until set.
     */
    private Integer privacy;
    private String text;
    /**
     * The setter keeps the caller's list itself, and the getter returns that same list.
     */
    private List<String> shareToUserIdsExcept;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public Integer getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Integer privacy) {
        this.privacy = privacy;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getShareToUserIdsExcept() {
        return shareToUserIdsExcept;
    }

    public void setShareToUserIdsExcept(List<String> shareToUserIdsExcept) {
        this.shareToUserIdsExcept = shareToUserIdsExcept;
    }
}
