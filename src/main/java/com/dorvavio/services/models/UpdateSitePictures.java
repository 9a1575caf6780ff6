/*
 * Serializable bean naming a site and a picture file name for it, with plain accessors and no
 * checks.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * Model class
 */
public class UpdateSitePictures implements Serializable {
    private String fileName;
    private String siteId;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
