/*
 * Gson-mapped holder for a category page entry: its creation timestamp and site id, both kept as
 * raw strings from the JSON keys createdAt and siteId.
 */
package com.pelrovex.soulbook.pages.model;

import com.google.gson.annotations.SerializedName;

public class CategoryPage {

    @SerializedName("createdAt")

    private String createdAt;

    @SerializedName("siteId")

    private String siteId;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
