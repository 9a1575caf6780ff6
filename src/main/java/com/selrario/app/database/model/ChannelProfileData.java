/*
 * Realm model for a channel or account profile, filled by Gson from fields named in the
 * SerializedName annotations. Its identity is the userId primary key, and equals and hashCode
 * compare only that. The count getters return short display strings made by the static format
 * method, which uses the suffix table. Both constructors start isDeleted and isSubscribed as false
 * and rank as 0.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.TreeMap;

public class ChannelProfileData extends RealmObject {

    /**
     * Primary key in Realm and the only field used by equals and hashCode.
     */
    @PrimaryKey
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profilePictureUrl")
    @Expose
    private String profilePicUrl;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailPicUrl;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("shortDescription")
    @Expose
    private String shortDescription;
    @SerializedName("clipscount")
    @Expose
    private long clipsCount;
    @SerializedName("followerscount")
    @Expose
    private long followersCount;
    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted;
    @SerializedName("isSubscribed")
    @Expose
    private Boolean isSubscribed;
    @SerializedName("handle")
    private String handle;

    @SerializedName("lastUpdate")
    @Expose
    private Long lastUpdate;

    @SerializedName("rank")
    @Expose
    private Long rank;

    @Expose
    @SerializedName("isVerified")
    private boolean isVerified;

    private String contactName;

    /**
     * Thresholds mapped to display suffixes. format picks the largest threshold not above the
     * value with floorEntry.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Example: for 1234 the entry is 1000 "k", divideBy/10 is 100 and truncated is 12. 12 is below
     * 100 and 1.2 differs from 1, so the result is "1.2k". For 2000 truncated is 20, and 2.0
     * equals 2, so it gives "2k". For 15000 truncated is 150, which is not below 100, so it gives
     * "15k".
     */
    public static String format(long value) {
        // Negating Long.MIN_VALUE would overflow, so it is moved up by one first.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Formats the magnitude and puts a minus sign in front, so -1500 gives "-1.5k".
        if (value < 0) return "-" + format(-value);
        // Values from 0 to 999 are returned as plain digits with no suffix.
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // Keeps one decimal only below 10 units of the suffix and only when that decimal is not
        // zero.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Realm requires a no-argument constructor. The counts start at 0 and isVerified starts false
     * by default.
     */
    public ChannelProfileData() {
        this.isDeleted = false;
        this.isSubscribed = false;
        this.rank = (long) 0;
    }


    public ChannelProfileData(String userId) {
        this.isDeleted = false;
        this.isSubscribed = false;
        this.rank = (long) 0;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getThumbnailPicUrl() {
        return thumbnailPicUrl;
    }

    public void setThumbnailPicUrl(String thumbnailPicUrl) {
        this.thumbnailPicUrl = thumbnailPicUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * Returns a display string, not the number: 1500 becomes "1.5k".
     */
    public String getClipsCount() {
        return format(clipsCount);
    }

    /**
     * Takes an int, which is widened into the long field.
     */
    public void setClipsCount(int clipsCount) {
        this.clipsCount = clipsCount;
    }

    public String getFollowersCount() {
        return format(followersCount);
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Boolean getSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        isSubscribed = subscribed;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    /**
     * Same field as getDeleted, under a second accessor name.
     */
    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Long getRank() {
        return rank;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public boolean getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean verified) {
        isVerified = verified;
    }

    /**
     * Two profiles are equal when their userIds match, and two profiles with null userIds are also
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelProfileData)) return false;
        ChannelProfileData that = (ChannelProfileData) o;
        return Objects.equals(userId, that.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId);
    }
}
