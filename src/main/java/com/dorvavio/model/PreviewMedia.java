/*
 * Carries one picked media item as three mutable fields with plain getters and setters; being
 * Serializable, it can be passed whole where Java serialization is used.
 */
package com.dorvavio.model;

import java.io.Serializable;

/**
 * A picked picture or video waiting to be sent: its file, its type (1 image, 2 video, 3 GIF) and
 * the caption typed for it.
 */
public class PreviewMedia implements Serializable {

    private String filePath;
    /**
     * Left unset, it stays 0, which is none of the three types.
     */
    private int mediaType;
    private String caption;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
