/*
 * Serializable bean for a moment: a title, how many hours it stays valid, whether its media is
 * local together with a file path and name, a numeric media type, and text with a background
 * color. All accessors are plain reads and writes with no checks.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * Model class
 */
@SuppressWarnings("unused")
public class Moment  implements Serializable{
    private String title;
    /**
     * A whole number of hours. An unset value reads as 0.
     */
    private int validForhour;
    private boolean isLocal;
    private String filePath;
    private String fileName;
    /**
     * A plain int code; this class neither checks nor interprets it.
     */
    private int mediaType;
    private String text;
    /**
     * Kept as a string and never parsed here, so its format is whatever the caller sets.
     */
    private String backgroundColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getValidForhour() {
        return validForhour;
    }

    public void setValidForhour(int validForhour) {
        this.validForhour = validForhour;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
