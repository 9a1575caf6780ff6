/*
 * Gson-mapped profile of a channel or user: counts, names, pictures, descriptions and status
 * flags. A static formatter shortens large counts with a metric suffix, and the three getFormatted
 * methods pass their counts through it. Equality and hashing use only userId, through Objects, so
 * two profiles whose userId is null are equal.
 */
package com.pelrovex.soulbook.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.TreeMap;

public class ChannelProfileData {

    /**
     * Sorted map from each power of 1000 to its suffix, filled once by the static block; format
     * uses floorEntry on it to find the largest threshold that does not exceed the number.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    @SerializedName("handle")
    private String handle;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("followerscount")
    private long followersCount;
    @Expose
    @SerializedName("followingcount")
    private long followingcount;
    @Expose
    @SerializedName("clipscount")
    private long clipsCount;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("isVerified")
    private boolean isVerified;
    @Expose
    @SerializedName("profilePictureUrl")
    private String profilePicUrl;
    @Expose
    @SerializedName("thumbnailUrl")
    private String thumbnailPicUrl;
    @Expose
    @SerializedName("followTs")
    private String followTs;
    @Expose
    @SerializedName("shortDescription")
    private String shortDescription;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * These boxed values start at false, false and 0, so reading them before any data is set does
     * not unbox null; lastUpdate has no starting value and may be null.
     */
    @Expose
    @SerializedName("isDeleted")
    private Boolean isDeleted = false;
    @Expose
    @SerializedName("isSubscribed")
    private Boolean isSubscribed = false;
    @Expose
    @SerializedName("rank")
    private Long rank = 0L;
    @Expose
    @SerializedName("lastUpdate")
    private Long lastUpdate;
    private String contactName;

    public ChannelProfileData(String userId) {
        this.userId = userId;
    }

    public ChannelProfileData() {
    }

    static {
        // The thresholds rise by factors of 1000 up to 10^18, the largest such power that fits in
        // a long.
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Shortens a count to at most three leading digits, showing one decimal only when the leading
     * part is under 10 and the decimal is non-zero: 1234 gives 1.2k, 15000 gives 15k and 999999
     * gives 999k. Digits are cut off, not rounded.
     */
    public static String format(long formatNumber) {
        // Long.MIN_VALUE has no positive counterpart, so negating it would overflow back to
        // itself; it is formatted as MIN_VALUE + 1 instead, which gives -9.2E.
        if (formatNumber == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (formatNumber < 0) return "-" + format(-formatNumber);
        if (formatNumber < 1000) return Long.toString(formatNumber); //deal with easy case

        // floorEntry cannot be null here, because the number is at least 1000, which is the
        // smallest key.
        Map.Entry<Long, String> e = suffixes.floorEntry(formatNumber);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by divideBy / 10 keeps one extra digit: for 1234, floorEntry gives 1000 and k,
        // the divisor is 100, and truncated is 12.
        long truncated = formatNumber / (divideBy / 10); //the number part of the output times 10
        // The decimal is kept only when truncated is under 100 and its last digit is not zero: 12
        // becomes 1.2k, 20 becomes 2k rather than 2.0k, and 150 becomes 15k.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    public long getClipsCount() {
        return clipsCount;
    }

    public void setClipsCount(int clipsCount) {
        this.clipsCount = clipsCount;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFollowTs() {
        return followTs;
    }

    public void setFollowTs(String followTs) {
        this.followTs = followTs;
    }

    public long getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public long getFollowingcount() {
        return followingcount;
    }

    public void setFollowingcount(long followingcount) {
        this.followingcount = followingcount;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public boolean getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean verified) {
        isVerified = verified;
    }

    public Long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormattedFollowingCount() {
        return format(getFollowingcount());
    }

    public String getFormattedFollowersCount() {
        return format(getFollowersCount());
    }
    public String getFormattedClipsCount() {
        return format(getClipsCount());
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public Long getRank() {
        return rank;
    }

    public void setRank(Long rank) {
        this.rank = rank;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public Boolean getSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        isSubscribed = subscribed;
    }

    public String getThumbnailPicUrl() {
        return thumbnailPicUrl;
    }

    public void setThumbnailPicUrl(String thumbnailPicUrl) {
        this.thumbnailPicUrl = thumbnailPicUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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
