/*
 * Serializable bean that PostServiceRequestInitiator.reportPost attaches under REPORT_POST_KEY. It
 * holds a post id and an int reason code this class does not check.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

@SuppressWarnings("unused")
public class ReportPost implements Serializable {
    private String postId;
    private int reason;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
