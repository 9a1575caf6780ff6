/*
 * Holds a link preview's fields as Gson fills them, each field bound to its JSON name by
 * SerializedName and reached through a plain getter and setter.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Summary of a linked web page, shown as a link preview: title, text, domain, address and the
 * page's images.
 */
public class Article implements Serializable {

    /**
     * Only these exact names are matched, so a JSON key spelled any other way is ignored.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("domain")
    private String domain;
    @SerializedName("url")
    private String url;
    @SerializedName("imageUrls")
    private List<String> imageUrls = new ArrayList<>();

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
