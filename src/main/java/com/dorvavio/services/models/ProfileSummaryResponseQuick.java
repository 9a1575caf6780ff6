/*
 * Gson response body pairing a server fetch time with a list of UserProfile entries. Fields are
 * package-private and are filled through reflection or the setters.
 */
package com.dorvavio.services.models;

import com.dorvavio.model.UserProfile;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ProfileSummaryResponseQuick {
    /**
     * The JSON key serverFetchTime maps to lastUpdatedTime, and the Gson instance's date settings
     * decide how it is parsed.
     */
    @SerializedName("serverFetchTime")
    Date lastUpdatedTime;
    /**
     * Stays null if the JSON lacks profileSummaryWithConnectStatus.
     */
    @SerializedName("profileSummaryWithConnectStatus")
    List<UserProfile> profileSummaryWithConnectStatus;

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public List<UserProfile> getProfileSummaryWithConnectStatus() {
        return profileSummaryWithConnectStatus;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setProfileSummaryWithConnectStatus(List<UserProfile> profileSummaryWithConnectStatus) {
        this.profileSummaryWithConnectStatus = profileSummaryWithConnectStatus;
    }
}
