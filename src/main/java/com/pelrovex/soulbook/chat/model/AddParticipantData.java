/*
 * Parcelable record of one user: id, two names, a picture URL, a selection flag and an update
 * timestamp, so lists of them can be passed through Android bundles and intents. Identity rests on
 * the user id alone: equals and hashCode ignore every other field, so two entries for the same
 * user with different names or flags are equal and collapse into one in a set. getName substitutes
 * a fixed label when the stored name is missing.
 */
package com.pelrovex.soulbook.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AddParticipantData implements Parcelable {

    String userId;
    String name;
    String dorvavioName;
    String profilePictureUrl;
    boolean isSelect;
    long updatedAt;

    /**
     * Built this way, updatedAt stays 0.
     */
    public AddParticipantData(String userId, String name, String dorvavioName, String profilePictureUrl, boolean isSelect) {
        this.userId = userId;
        this.name = name;
        this.dorvavioName = dorvavioName;
        this.profilePictureUrl = profilePictureUrl;
        this.isSelect = isSelect;
    }

    public AddParticipantData(String userId, String name, String dorvavioName, String profilePictureUrl, boolean isSelect, long updatedAt) {
        this.userId = userId;
        this.name = name;
        this.dorvavioName = dorvavioName;
        this.profilePictureUrl = profilePictureUrl;
        this.isSelect = isSelect;
        this.updatedAt = updatedAt;
    }

    public String getName() {

        // A null name, an empty one and the literal text "null" all fall back to the default
        // label; for example, a stored "null" returns "Dorvavio User".
        if (!TextUtils.isEmpty(name) && !name.equals("null"))
            return name;
        else
            return "Dorvavio User";
    }

    /**
     * Hashes userId, matching equals, so equal objects hash the same.
     */
    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }

    @Override
    public boolean equals(Object o) {

        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        AddParticipantData you = (AddParticipantData) o;
        return this.userId.equals(you.userId);

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the order read back in the Parcel constructor.
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.dorvavioName);
        dest.writeString(this.profilePictureUrl);
        // The boolean is written as a single byte, 1 or 0, and the reader treats any non-zero byte
        // as true.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeLong(this.updatedAt);
    }

    /**
     * Called by CREATOR.createFromParcel to rebuild an instance from the values written by
     * writeToParcel.
     */
    protected AddParticipantData(Parcel in) {
        this.userId = in.readString();
        this.name = in.readString();
        this.dorvavioName = in.readString();
        this.profilePictureUrl = in.readString();
        this.isSelect = in.readByte() != 0;
        this.updatedAt = in.readLong();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances; newArray supplies
     * typed arrays when a parcel holds several of them.
     */
    public static final Parcelable.Creator<AddParticipantData> CREATOR = new Parcelable.Creator<AddParticipantData>() {
        @Override
        public AddParticipantData createFromParcel(Parcel source) {
            return new AddParticipantData(source);
        }

        @Override
        public AddParticipantData[] newArray(int size) {
            return new AddParticipantData[size];
        }
    };

    public String getDorvavioName() {
        return dorvavioName;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDorvavioName(String dorvavioName) {
        this.dorvavioName = dorvavioName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
