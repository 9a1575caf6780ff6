/*
 * Read-only story answer with three string fields and their getters.
 */
package com.dorvavio.model;

import java.io.Serializable;

/**
 * The server's answer to an added story: its id, where its media is uploaded, and when it expires.
 */
public class StoryResponse implements Serializable {

    private String storyId;
    private String uploadUrl;
    /**
     * Kept as the raw string the server sent; nothing here parses it into a time.
     */
    private String expiresAt;

    public String getStoryId() {
        return storyId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getExpiresAt() {
        return expiresAt;
    }
}
