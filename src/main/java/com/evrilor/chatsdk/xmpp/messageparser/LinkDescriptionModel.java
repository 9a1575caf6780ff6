/*
 * Plain bean of a link preview with a getter and setter per field, so Gson or callers can fill and
 * read it.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import java.util.List;

/**
 * A link preview as stored in a linkDescription message's additional info.
 */
public class LinkDescriptionModel {
    private String title;
    private String text;
    private String domain;
    /**
     * Null when the JSON has no imageUrls; the setter stores the caller's list itself, not a copy.
     */
    private List<String> imageUrls;
    /**
     * Stored apart from domain; nothing here derives one from the other.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
