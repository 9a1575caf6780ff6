/*
 * Describes one feed entry: a timestamp, its FeedType and FeedSource taken from FeedService, an
 * id, and a flag named isLoggedInUser. It is a Serializable bean with plain accessors and no
 * checks.
 */
package com.dorvavio.services.models;

import com.dorvavio.services.FeedService.FeedSource;
import com.dorvavio.services.FeedService.FeedType;

import java.io.Serializable;
import java.util.Date;

/**
 * Model class
 */
@SuppressWarnings("unused")
public class FeedDetails implements Serializable {
    /**
     * The Date is stored by reference, so changing the Date object passed in later also changes
     * this entry's time.
     */
    private Date dateTime;
    private FeedType type;
    private FeedSource feedSource;
    private String id;
    /**
     * Read through isLoggedInUser and written through setLoggedInUser. It is false until set.
     */
    private boolean isLoggedInUser;

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public FeedType getType() {
        return type;
    }

    public void setType(FeedType type) {
        this.type = type;
    }

    public FeedSource getFeedSource() {
        return feedSource;
    }

    public void setFeedSource(FeedSource feedSource) {
        this.feedSource = feedSource;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isLoggedInUser() {
        return isLoggedInUser;
    }

    public void setLoggedInUser(boolean loggedInUser) {
        isLoggedInUser = loggedInUser;
    }
}
