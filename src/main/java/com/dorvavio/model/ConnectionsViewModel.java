/*
 * Models a connection entry as a Realm object keyed by userId, filled by Gson from the JSON keys
 * named in the annotations or through setters. Instances sort by requestedAt through compareTo,
 * and getFullName joins the name parts for display. Equality compares the id and several display
 * fields, while hashCode uses userId alone; this stays consistent because equal objects share a
 * userId.
 */
package com.dorvavio.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Ordered newest request first; entries missing requestedAt sort after all dated entries.
 */
public class ConnectionsViewModel extends RealmObject implements Comparable<ConnectionsViewModel> {
    /**
     * Integer codes of connection state; status is a plain int, so nothing here limits it to these
     * values.
     */
    public static final int NONE = 0;
    public static final int PENDING = 1;
    public static final int CONNECTED = 2;
    public static final int BLOCKED = 3;
    public static final int UNCONNECTED = 4;
    public static final int REJECTED = 4;
    public static final int MINE = 5;
    public static final int BLOCKED_BY_OTHERS = 6;

    /**
     * As the Realm primary key, no two managed objects in one Realm can share a userId; the JSON
     * key is also userId.
     */
    @PrimaryKey
    @SerializedName("userId")
    private String userId = null;
    @SerializedName("name")
    private String name = null;
    @SerializedName("lastName")
    private String lastName = null;
    @SerializedName("handle")
    private String handle = null;
    @SerializedName("profilePicture")
    private String profilePicture = null;
    @SerializedName("smallUrl")
    private String smallUrl = null;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl = null;
    @SerializedName("country")
    private String country = null;
    /**
     * These defaults (false, and 1 for both privacy fields) hold when Gson builds the object
     * through the no-argument constructor and the JSON omits the key.
     */
    @SerializedName("isNotificationViewed")
    private Boolean isNotificationViewed = false;
    @SerializedName("profilePrivacy")
    private int profilePrivacy = 1;
    @SerializedName("chatPrivacy")
    private int chatPrivacy = 1;
    @SerializedName("status")
    private int status;
    /**
     * With no annotation, Gson maps requestedAt and mutualConnections by their field names;
     * requestedAt may stay null, which compareTo handles.
     */
    private Date requestedAt;

    @SerializedName("userType")
    private int userType;
    private int mutualConnections = 0;
    @SerializedName("serverFetchTime")
    private Date serverFetchTime;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public ConnectionsViewModel() {
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConnectionsViewModel that = (ConnectionsViewModel) o;

        // Each field is compared null-safely: two nulls count as equal, while a null and a value
        // do not. handle, lastName, status and the dates take no part in equality.
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) {
            return false;
        }
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        if (profilePicture != null ? !profilePicture.equals(that.profilePicture) : that.profilePicture != null) {
            return false;
        }
        if (smallUrl != null ? !smallUrl.equals(that.smallUrl) : that.smallUrl != null) {
            return false;
        }
        if (thumbnailUrl != null ? !thumbnailUrl.equals(that.thumbnailUrl) : that.thumbnailUrl != null) {
            return false;
        }
        if (country != null ? !country.equals(that.country) : that.country != null) {
            return false;
        }
        return isNotificationViewed != null ? isNotificationViewed.equals(that.isNotificationViewed) : that.isNotificationViewed == null;
    }
    /**
     * A missing last name gives an empty suffix but keeps the space, e.g. name "Ana" with lastName
     * null gives "Ana "; a null name is concatenated as "null".
     */
    public String getFullName(){
        return getName()+" "+(!TextUtils.isEmpty(getLastName())? getLastName(): "");
    }

    @Override
    public int hashCode() {
        return userId != null ? userId.hashCode() : 0;
    }

    /**
     * Builds an unmanaged object carrying only its key; every other field keeps its default.
     */
    public ConnectionsViewModel(String userId) {
        this.userId = userId;
    }

    @Override
    public int compareTo(@NonNull ConnectionsViewModel another) {
        // The arguments are swapped to sort in descending order: this at 10:00 and another at
        // 09:00 makes another.compareTo(this) negative, so this comes first.
        if (getRequestedAt() != null && another.getRequestedAt() != null) {
            return another.getRequestedAt().compareTo(getRequestedAt());
        }
        if (getRequestedAt() != null) {
            return -1;
        }
        if (another.getRequestedAt() != null) {
            return 1;
        }
        // Two undated entries compare equal, so a stable sort keeps their existing order.
        return 0;
    }

    public int getChatPrivacy() {
        return chatPrivacy;
    }

    public String getCountry() {
        return country;
    }

    public String getHandle() {
        return handle;
    }

    public Boolean getIsNotificationViewed() {
        return isNotificationViewed;
    }

    public String getLastName() {
        return lastName;
    }

    public int getMutualConnections() {
        return mutualConnections;
    }

    public String getName() {
        return name;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public int getProfilePrivacy() {
        return profilePrivacy;
    }

    public Date getRequestedAt() {
        return requestedAt;
    }

    public Date getServerFetchTime() {
        return serverFetchTime;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setChatPrivacy(int chatPrivacy) {
        this.chatPrivacy = chatPrivacy;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setIsNotificationViewed(Boolean isNotificationViewed) {
        this.isNotificationViewed = isNotificationViewed;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMutualConnections(int mutualConnections) {
        this.mutualConnections = mutualConnections;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setProfilePrivacy(int profilePrivacy) {
        this.profilePrivacy = profilePrivacy;
    }

    public void setRequestedAt(Date requestedAt) {
        this.requestedAt = requestedAt;
    }

    public void setServerFetchTime(Date serverFetchTime) {
        this.serverFetchTime = serverFetchTime;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
