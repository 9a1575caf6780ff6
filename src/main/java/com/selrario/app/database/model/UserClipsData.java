/*
 * Clip record that Gson fills from JSON and Realm stores under an int primary key, plus helpers
 * that turn stored values into display text. Each public getter and setter goes through a
 * realmGet$ or realmSet$ method, so a managed proxy can redirect the access to the database while
 * plain instances use the fields. format abbreviates the play, like and share counts,
 * getDurationstring shows the remaining time, getCurrentProgressInt gives progress as a
 * percentage, and getLanguageString joins the labels of the clip's languages. equals and hashCode
 * use only id and playerRef.
 */
package com.selrario.app.database.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_selrario_app_database_model_UserClipsDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.TreeMap;

import org.apache.commons.lang3.StringEscapeUtils;

public class UserClipsData extends RealmObject
        implements com_selrario_app_database_model_UserClipsDataRealmProxyInterface {

    /**
     * Thresholds sorted by key, so floorEntry in format picks the largest threshold not above the
     * value, for example 2,500,000 picks 1,000,000 and "M".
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

    @SerializedName("activityId")
    @Expose
    private String activityId;
    @SerializedName("channelId")
    @Expose
    private long channelId;
    @SerializedName("channelProfileData")
    @Expose
    private ChannelProfileData channelProfileData;
    @SerializedName("currentProgress")
    @Expose
    private long currentProgress;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("duration")
    @Expose
    private long duration;
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private int id;
    @SerializedName("isBuffering")
    @Expose
    private boolean isBuffering;
    /**
     * Boxed, so it can hold null, though the constructor starts it at false; when Gson builds the
     * object through the no-arg constructor, a missing key keeps that default.
     */
    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted;
    @SerializedName("isPlayed")
    @Expose
    private boolean isPlayed;
    @SerializedName("isPlaying")
    @Expose
    private boolean isPlaying;
    @SerializedName("languages")
    @Expose
    private RealmList<LanguageId> languages;
    @SerializedName("lastUpdate")
    @Expose
    private Long lastUpdate;
    @SerializedName("likeCount")
    @Expose
    private long likeCount;
    @SerializedName("playCount")
    @Expose
    private long playCount;
    @SerializedName("playerRef")
    @Expose
    private String playerRef;
    @SerializedName("postedTimeStamp")
    @Expose
    private Long postedTimeStamp;
    @SerializedName("shareCount")
    @Expose
    private long shareCount;
    /**
     * Has no Gson annotations, so an Expose-only Gson neither reads nor writes it; it is set only
     * through setSortingPosition.
     */
    private long sortingPosition;
    @SerializedName("userId")
    @Expose
    private String userId;

    /**
     * Context injection comes first, and the defaults below are set through the realmSet$ methods
     * rather than the fields, so a proxy instance receives them through its own accessors.
     */
    public UserClipsData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$shareCount(0);
        realmSet$playCount(0);
        realmSet$likeCount(0);
        realmSet$languages(null);
        realmSet$isDeleted(false);
        realmSet$channelProfileData(null);
    }

    /**
     * Abbreviates a count to at most one decimal. For 1234: floorEntry gives 1000 and "k",
     * truncated is 1234 / 100 = 12, the tenth digit 2 is not zero, so the result is "1.2k". For
     * 2000, truncated is 20 and gives "2k", and for 15000 it is 150 and gives "15k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted by magnitude with a leading minus, so -1234 becomes
        // "-1.2k".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // The value is at least 1000 here, so floorEntry always finds an entry.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Integer division keeps one digit past the suffix unit, for example 999999 / 100 = 9999,
        // which later prints as "999k".
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below ten units, when truncated has two digits, and only if its
        // last digit is not zero; comparing the double quotient with the long quotient detects
        // that digit.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Two records are equal only when their ids match and both have a non-empty, equal playerRef.
     * With an empty or null playerRef, a record equals nothing but itself as the same reference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserClipsData)) return false;

        UserClipsData that = (UserClipsData) o;
        return Objects.equals(realmGet$id(), that.getId()) && !(TextUtils.isEmpty(realmGet$playerRef())
                || TextUtils.isEmpty(that.getPlayerRef())) && Objects.equals(realmGet$playerRef(), that.getPlayerRef());
    }

    public String getActivityId() {
        return realmGet$activityId();
    }

    public boolean getBuffering() {
        return realmGet$isBuffering();
    }

    public long getChannelId() {
        return realmGet$channelId();
    }

    public ChannelProfileData getChannelProfileData() {
        return realmGet$channelProfileData();
    }

    public long getCurrentProgress() {
        return realmGet$currentProgress();
    }

    /**
     * Float division gives the percentage, for example progress 30 of duration 120 gives 25. With
     * a duration of 0 the quotient is infinite, or NaN when progress is also 0, which Math.round
     * turns into Integer.MAX_VALUE or 0.
     */
    public int getCurrentProgressInt() {
        return Math.round(((float) realmGet$currentProgress() / realmGet$duration()) * 100);
    }

    public Boolean getDeleted() {
        return realmGet$isDeleted();
    }

    /**
     * Turns Java escape sequences stored as text, such as a backslash followed by n, into the
     * characters they stand for; unescapeJava returns null for a null description.
     */
    public String getDescription() {
        return StringEscapeUtils.unescapeJava(realmGet$description());
    }

    public long getDuration() {
        return realmGet$duration();
    }

    /**
     * Treats the difference as seconds and prints minutes and zero-padded seconds after a minus
     * sign, for example duration 125 and progress 20 give 105 and "-1:45".
     */
    public String getDurationstring() {
        long value = realmGet$duration() - realmGet$currentProgress();
        return String.format("-%d:%02d", value / 60, value % 60);
    }

    public int getId() {
        return realmGet$id();
    }

    public Boolean getIsDeleted() {
        return realmGet$isDeleted();
    }

    /**
     * Each LanguageId value is an index into languageOptions. Null entries, indexes at or past the
     * end of the options list and empty labels are skipped, and the remaining labels are joined by
     * " | ". For example, values 0 and 2 with options A, B and C give "A | C". A null or empty
     * language list gives "".
     */
    public String getLanguageString(List<String> languageOptions) {
        List<LanguageId> languages = getLanguages();
        String string = "";
        if (languages != null && !languages.isEmpty()) { // Just not to make null errors
            for (int i = 0; i < languages.size(); i++) {
                LanguageId language = languages.get(i);

                if (language != null && language.getVal() < languageOptions.size()) {
                    String languageLabel = languageOptions.get(language.getVal());

                    if (!TextUtils.isEmpty(languageLabel)) {
                        // The separator is added only once text exists, so the result never starts
                        // with " | ".
                        if (!TextUtils.isEmpty(string)) {
                            string += " | ";
                        }
                        string += languageLabel;
                    }

                }
            }
        }

        return string;
    }

    public List<LanguageId> getLanguages() {
        return realmGet$languages();
    }

    public Long getLastUpdate() {
        return realmGet$lastUpdate();
    }

    public long getLikeCount() {
        return realmGet$likeCount();
    }

    /**
     * Like getPlayCountString and getShareCountString, this passes the raw count through format,
     * so 1500 likes show as "1.5k".
     */
    public String getLikeCountString() {
        return format(realmGet$likeCount());
    }

    public long getPlayCount() {
        return realmGet$playCount();
    }

    public String getPlayCountString() {
        return format(realmGet$playCount());
    }

    public boolean getPlayed() {
        return realmGet$isPlayed();
    }

    public String getPlayerRef() {
        return realmGet$playerRef();
    }

    public boolean getPlaying() {
        return realmGet$isPlaying();
    }

    public Long getPostedTimeStamp() {
        return realmGet$postedTimeStamp();
    }

    /**
     * Reads the same field as getChannelProfileData, and setProfileData writes the same field as
     * setChannelProfileData.
     */
    public ChannelProfileData getProfileData() {
        return realmGet$channelProfileData();
    }

    public long getShareCount() {
        return realmGet$shareCount();
    }

    public String getShareCountString() {
        return format(realmGet$shareCount());
    }

    public long getSortingPosition() {
        return realmGet$sortingPosition();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    /**
     * Uses only the fields that equals compares, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(realmGet$id(), realmGet$playerRef());
    }

    @Override
    public String realmGet$activityId() {
        return activityId;
    }

    @Override
    public long realmGet$channelId() {
        return channelId;
    }

    @Override
    public ChannelProfileData realmGet$channelProfileData() {
        return channelProfileData;
    }

    @Override
    public long realmGet$currentProgress() {
        return currentProgress;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isBuffering() {
        return isBuffering;
    }

    @Override
    public Boolean realmGet$isDeleted() {
        return isDeleted;
    }

    @Override
    public boolean realmGet$isPlayed() {
        return isPlayed;
    }

    @Override
    public boolean realmGet$isPlaying() {
        return isPlaying;
    }

    @Override
    public RealmList realmGet$languages() {
        return languages;
    }

    @Override
    public Long realmGet$lastUpdate() {
        return lastUpdate;
    }

    @Override
    public long realmGet$likeCount() {
        return likeCount;
    }

    @Override
    public long realmGet$playCount() {
        return playCount;
    }

    @Override
    public String realmGet$playerRef() {
        return playerRef;
    }

    @Override
    public Long realmGet$postedTimeStamp() {
        return postedTimeStamp;
    }

    @Override
    public long realmGet$shareCount() {
        return shareCount;
    }

    @Override
    public long realmGet$sortingPosition() {
        return sortingPosition;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$activityId(String value) {
        activityId = value;
    }

    @Override
    public void realmSet$channelId(long value) {
        channelId = value;
    }

    @Override
    public void realmSet$channelProfileData(ChannelProfileData value) {
        channelProfileData = value;
    }

    @Override
    public void realmSet$currentProgress(long value) {
        currentProgress = value;
    }

    @Override
    public void realmSet$description(String value) {
        description = value;
    }

    @Override
    public void realmSet$duration(long value) {
        duration = value;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public void realmSet$isBuffering(boolean value) {
        isBuffering = value;
    }

    @Override
    public void realmSet$isDeleted(Boolean value) {
        isDeleted = value;
    }

    @Override
    public void realmSet$isPlayed(boolean value) {
        isPlayed = value;
    }

    @Override
    public void realmSet$isPlaying(boolean value) {
        isPlaying = value;
    }

    @Override
    public void realmSet$languages(RealmList value) {
        languages = value;
    }

    @Override
    public void realmSet$lastUpdate(Long value) {
        lastUpdate = value;
    }

    @Override
    public void realmSet$likeCount(long value) {
        likeCount = value;
    }

    @Override
    public void realmSet$playCount(long value) {
        playCount = value;
    }

    @Override
    public void realmSet$playerRef(String value) {
        playerRef = value;
    }

    @Override
    public void realmSet$postedTimeStamp(Long value) {
        postedTimeStamp = value;
    }

    @Override
    public void realmSet$shareCount(long value) {
        shareCount = value;
    }

    @Override
    public void realmSet$sortingPosition(long value) {
        sortingPosition = value;
    }

    @Override
    public void realmSet$userId(String value) {
        userId = value;
    }

    /**
     * The public setters only delegate to the realmSet$ methods, so a proxy instance routes every
     * change to its managed object.
     */
    public void setActivityId(String activityId) {
        realmSet$activityId(activityId);
    }

    public void setBuffering(boolean isBuffering) {
        realmSet$isBuffering(isBuffering);
    }

    public void setChannelId(long channelId) {
        realmSet$channelId(channelId);
    }

    public void setChannelProfileData(ChannelProfileData channelProfileData) {
        realmSet$channelProfileData(channelProfileData);
    }

    public void setCurrentProgress(long currentProgress) {
        realmSet$currentProgress(currentProgress);
    }

    /**
     * setDeleted and setIsDeleted both write the isDeleted field, and null is accepted because the
     * field is boxed.
     */
    public void setDeleted(Boolean deleted) {
        realmSet$isDeleted(deleted);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setDuration(long duration) {
        realmSet$duration(duration);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setIsDeleted(Boolean isDeleted) {
        realmSet$isDeleted(isDeleted);
    }

    public void setLanguages(RealmList<LanguageId> languages) {
        realmSet$languages(languages);
    }

    public void setLastUpdate(Long lastUpdate) {
        realmSet$lastUpdate(lastUpdate);
    }

    public void setLikeCount(long likeCount) {
        realmSet$likeCount(likeCount);
    }

    public void setPlayCount(long playCount) {
        realmSet$playCount(playCount);
    }

    public void setPlayed(boolean played) {
        realmSet$isPlayed(played);
    }

    public void setPlayerRef(String playerRef) {
        realmSet$playerRef(playerRef);
    }

    public void setPlaying(boolean playing) {
        realmSet$isPlaying(playing);
    }

    public void setPostedTimeStamp(Long postedTimeStamp) {
        realmSet$postedTimeStamp(postedTimeStamp);
    }

    public void setProfileData(ChannelProfileData channelProfileData) {
        realmSet$channelProfileData(channelProfileData);
    }

    public void setShareCount(long shareCount) {
        realmSet$shareCount(shareCount);
    }

    /**
     * This is the only way sortingPosition is set, since it has no JSON key and the constructor
     * leaves it at zero.
     */
    public void setSortingPosition(long position) {
        realmSet$sortingPosition(position);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }
}
