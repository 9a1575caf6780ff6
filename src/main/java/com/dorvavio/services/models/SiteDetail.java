/*
 * Mutable paging request of a site id, a start date as text and a count, shaped like
 * CategoryDetail.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * One page of a site's followers: the site, the date to read back from and how many to read.
 */
public class SiteDetail implements Serializable {
    private String siteId;
    private String date;
    /**
     * Integer, so a count that is never set stays null.
     */
    private Integer count;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
