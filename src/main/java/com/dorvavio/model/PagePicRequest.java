/*
 * Serializable request holding a page id and a start date, filled and read back through plain
 * getters and setters.
 */
package com.dorvavio.model;

import java.io.Serializable;
import java.util.Date;

// this model is to get Page Picture
public class PagePicRequest implements Serializable {
    private String pageId;
    private Date fromDate;

    public Date getFromDate() {
        return fromDate;
    }

    public String getPageId() {
        return pageId;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

}
