/*
 * Gson-mapped wrapper that holds only a site id under the JSON key siteId.
 */
package com.pelrovex.soulbook.pages.model;

import com.google.gson.annotations.SerializedName;

public class PagePost {
    @SerializedName("siteId")
    public String siteId;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
