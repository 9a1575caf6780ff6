/*
 * Represents one synced contact as a Realm object keyed by mobile number, filled by Gson from
 * server JSON and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must move fields in the same order, and only the fields they list cross a parcel;
 * phoneContactId, updatedAt and userProfile come back at their defaults. Equality and hashing use
 * mobileNumber alone.
 */
package com.dorvavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Objects;

public class ContactSyncData extends RealmObject implements Parcelable, Comparable<ConnectionsViewModel> {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<ContactSyncData> CREATOR = new Parcelable.Creator<ContactSyncData>() {
        @Override
        public ContactSyncData createFromParcel(Parcel source) {
            return new ContactSyncData(source);
        }

        @Override
        public ContactSyncData[] newArray(int size) {
            return new ContactSyncData[size];
        }
    };
    /**
     * Gson reads either id or soulbookUserId into this field; getContactId prefers it over
     * contactId.
     */
    @SerializedName(value = "id", alternate = "soulbookUserId")
    private String id = null;
    @SerializedName("contactId")
    private String contactId = null;
    /**
     * As the Realm primary key, no two managed objects in one Realm share a mobileNumber.
     */
    @PrimaryKey
    @SerializedName("mobileNumber")
    private String mobileNumber = null;
    private String contactName;
    private boolean isHeader;
    private boolean isPhoneContact = false;
    private long phoneContactId;
    @SerializedName("updatedAt")
    private long updatedAt;
    /**
     * The JSON key serverFetchTime fills lastUpdated.
     */
    @SerializedName("serverFetchTime")
    private Date lastUpdated;
    /**
     * Gson accepts either the profileSummaryWithConnectStatus key or the profileSummary key.
     */
    @SerializedName(value = "profileSummaryWithConnectStatus", alternate = "profileSummary")
    private UserProfile userProfile;
    public ContactSyncData() {
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ContactSyncData that = (ContactSyncData) o;

        // Objects.equals treats two null numbers as equal, which matches hashCode returning 0 for
        // null.
        return Objects.equals(mobileNumber, that.mobileNumber);
    }

    @Override
    public int hashCode() {
        return mobileNumber != null ? mobileNumber.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.contactId);
        dest.writeString(this.mobileNumber);
        dest.writeString(this.contactName);
        // Each boolean is written as one byte, 1 or 0, and a null date is written as -1.
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPhoneContact ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastUpdated != null ? this.lastUpdated.getTime() : -1);
    }

    /**
     * Reads in the exact order that writeToParcel writes; changing one without the other shifts
     * every later field.
     */
    protected ContactSyncData(Parcel in) {
        this.id = in.readString();
        this.contactId = in.readString();
        this.mobileNumber = in.readString();
        this.contactName = in.readString();
        this.isHeader = in.readByte() != 0;
        this.isPhoneContact = in.readByte() != 0;
        long tmpLastUpdated = in.readLong();
        // -1 maps back to null, so a date of exactly -1 ms would also come back as null.
        this.lastUpdated = tmpLastUpdated == -1 ? null : new Date(tmpLastUpdated);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }
    public String getContactId() {
        // Falls back to contactId only when id is null, e.g. id null and contactId "c1" gives
        // "c1".
        return id != null ? id : contactId;
    }

    public String getContactName() {
        return contactName;
    }
    public String getId() {
        return id;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public long getPhoneContactId() {
        return phoneContactId;
    }
    public long getUpdatedAt() {
        return updatedAt;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isPhoneContact() {
        return isPhoneContact;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPhoneContact(boolean phoneContact) {
        isPhoneContact = phoneContact;
    }

    public void setPhoneContactId(long phoneContactId) {
        this.phoneContactId = phoneContactId;
    }
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public int compareTo(ConnectionsViewModel o) {

        return 0;
    }
}
