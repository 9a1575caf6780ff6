/*
 * Gson-mapped model for one entry in the connection search lists, holding name, handle, id,
 * picture URL, privacy level, request status and connected and header flags. Fields with
 * @SerializedName are read from those JSON keys, and the rest are matched by their own field
 * names. The six constructors fill different subsets of fields and leave the rest at Java
 * defaults: null, 0 or false. Identity for equals and hashCode rests on userId alone, so list and
 * set lookups match entries by id.
 */
package com.pelrovex.soulbook.connection.model;

import com.google.gson.annotations.SerializedName;

public class SearchConnect {

    @SerializedName("name")
    private String userName;

    @SerializedName("handle")
    private String handle;

    @SerializedName("userId")
    private String userId;

    @SerializedName("profilePictureUrl")
    private String profileUrl;

    String SoulbookUserName;

    @SerializedName("profilePicture")
    private String profilePicture;

    /**
     * Stays 0 unless the JSON, the setter, or one of the three constructors that take an int
     * status sets it.
     */
    private int requestStatus;

    private String mutualConnects;

    private boolean isConnected;

    private boolean isHeader;

    private String mobileNumber;

    @SerializedName("profilePrivacy")
    private int profilePrivacy;


    /**
     * No-argument constructor, used when the object is built field by field through the setters.
     */
    public SearchConnect() {
    }

    /**
     * Leaves requestStatus at 0, isConnected false, and mutualConnects and SoulbookUserName null.
     */
    public SearchConnect(String userName, String handle, String userId, String profileUrl, boolean isHeader, String mobileNumber, int profilePrivacy) {
        this.userName = userName;
        this.handle = handle;
        this.userId = userId;
        this.profileUrl = profileUrl;
        this.isHeader = isHeader;
        this.mobileNumber = mobileNumber;
        this.profilePrivacy = profilePrivacy;
    }

    /**
     * Same as the seven-argument form without privacy, so profilePrivacy stays 0.
     */
    public SearchConnect(String userName, String handle, String userId, String profileUrl, boolean isHeader, String mobileNumber) {
        this.userName = userName;
        this.userId = userId;
        this.handle = handle;
        this.profileUrl = profileUrl;
        this.isHeader = isHeader;
        this.mobileNumber = mobileNumber;

    }

    public SearchConnect(String userName, String handle, String userId, String profileUrl, boolean isHeader, String mobileNumber, String SoulbookUserName) {
        this.userName = userName;
        this.handle = handle;
        this.userId = userId;
        this.profileUrl = profileUrl;
        this.isHeader = isHeader;
        this.mobileNumber = mobileNumber;
        this.SoulbookUserName = SoulbookUserName;
    }

    /**
     * Sets requestStatus but leaves isConnected false, mutualConnects null and profilePrivacy 0.
     */
    public SearchConnect(String userName, String handle, String userId, String profileUrl, int requestStatus, boolean isHeader, String mobileNumber) {
        this.userName = userName;
        this.userId = userId;
        this.handle = handle;
        this.profileUrl = profileUrl;
        this.requestStatus = requestStatus;
        this.isHeader = isHeader;
        this.mobileNumber = mobileNumber;

    }

    /**
     * Fills every connection field except profilePrivacy (0) and SoulbookUserName (null).
     */
    public SearchConnect(String userName, String handle, String userId, String mutualConnects,
                         String profileUrl, boolean isConnected, int requestStatus,
                         boolean isHeader, String mobileNumber) {
        this.userName = userName;
        this.handle = handle;
        this.userId = userId;
        this.mutualConnects = mutualConnects;
        this.profileUrl = profileUrl;
        this.isConnected = isConnected;
        this.requestStatus = requestStatus;
        this.isHeader = isHeader;
        this.mobileNumber = mobileNumber;

    }

    /**
     * Widest constructor, the nine-argument form plus profilePrivacy; only SoulbookUserName and
     * profilePicture are left unset.
     */
    public SearchConnect(String userName, String handle, String userId, String mutualConnects, String profileUrl, boolean isConnected, int requestStatus, boolean isHeader, String mobileNumber, int profilePrivacy) {
        this.userName = userName;
        this.handle = handle;
        this.userId = userId;
        this.mutualConnects = mutualConnects;
        this.profileUrl = profileUrl;
        this.isConnected = isConnected;
        this.requestStatus = requestStatus;
        this.isHeader = isHeader;
        this.mobileNumber = mobileNumber;
        this.profilePrivacy = profilePrivacy;

    }

    /**
     * Equality ignores every field but userId, so two entries with ids "u1" and "u1" are equal
     * even if their names or statuses differ. A subclass instance never equals a SearchConnect,
     * because the classes must match exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SearchConnect that = (SearchConnect) obj;
        return this.userId.equals(that.userId);
    }

    /**
     * Hashes by userId, so equal entries hash alike in hash-based collections. List lookups such
     * as contains and indexOf use equals only and do match by userId.
     */
    @Override
    public int hashCode() {
        return userId != null ? userId.hashCode() : 0;
    }

    public String getHandle() {
        return handle;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getMutualConnects() {
        return mutualConnects;
    }

    public int getProfilePrivacy() {
        return profilePrivacy;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getSoulbookUserName() {
        return SoulbookUserName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Despite the "is" prefix, this returns the int status rather than a boolean, and it is 0 when
     * nothing set it.
     */
    public int isRequestStatus() {
        return requestStatus;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMutualConnects(String mutualConnects) {
        this.mutualConnects = mutualConnects;
    }

    public void setProfilePrivacy(int profilePrivacy) {
        this.profilePrivacy = profilePrivacy;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setSoulbookUserName(String soulbookUserName) {
        SoulbookUserName = soulbookUserName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
