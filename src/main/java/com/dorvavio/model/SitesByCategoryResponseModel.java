/*
 * Read-only record of a site id and its creation time, filled by deserialization since it has no
 * setters.
 */
package com.dorvavio.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A site of a category, with the time it was created.
 */
public class SitesByCategoryResponseModel implements Serializable {
    private String siteId;
    private Date createdAt;

    public String getSiteId() {
        return siteId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
