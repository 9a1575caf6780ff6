/*
 * Holds the server's viewer statistics for one story: the like, reply and view counts plus the
 * list of per-viewer details. Gson fills it from JSON, and the class does no checking, so the
 * counts need not equal the list's length.
 */
package com.pelrovex.soulbook.stories.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stories Status from Server
 */
public class StoryViewDetailsResponse {

    /**
     * Filled from the JSON key eventDetails, not viewedDetails. It stays null when that key is
     * absent, so callers see null rather than an empty list.
     */
    @SerializedName("eventDetails")
    private List<StoryViewDetails> viewedDetails = null;

    @SerializedName("likedCount")
    private int likedCount;

    @SerializedName("repliedCount")
    private int repliedCount;

    @SerializedName("storyId")
    private String storyId;

    @SerializedName("viewedCount")
    private int viewedCount;

    public List<StoryViewDetails> getViewedDetails() {
        return viewedDetails;
    }

    public void setViewedDetails(List<StoryViewDetails> viewedDetails) {
        this.viewedDetails = viewedDetails;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getRepliedCount() {
        return repliedCount;
    }

    public void setRepliedCount(int repliedCount) {
        this.repliedCount = repliedCount;
    }

    public int getViewedCount() {
        return viewedCount;
    }

    public void setViewedCount(int viewedCount) {
        this.viewedCount = viewedCount;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }
}
