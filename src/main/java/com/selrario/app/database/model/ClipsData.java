/*
 * Realm-backed clip record filled from JSON, holding server data (ids, channel, description,
 * duration, languages, image, tags, profile, counters, like state) beside playback state (played,
 * playing, buffering, current progress) and a sorting position. Every public getter and setter
 * goes through the realmGet$/realmSet$ proxy-interface methods, which in this class just read and
 * write the fields. Display helpers derive text from stored values: abbreviated counters via
 * format, a joined language string, a remaining-time string and a progress percentage. equals and
 * hashCode depend only on id and playerRef.
 */
package com.selrario.app.database.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_selrario_app_database_model_ClipsDataRealmProxyInterface;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.TreeMap;

public class ClipsData extends RealmObject implements com_selrario_app_database_model_ClipsDataRealmProxyInterface {

    @SerializedName("activityId")
    @Expose
    private String activityId;
    @SerializedName("channelId")
    @Expose
    private long channelId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("duration")
    @Expose
    private long duration;
    @SerializedName("languages")
    @Expose
    private RealmList<LanguageId> languages;
    @SerializedName("image")
    @Expose
    private ClipImage clipImage;
    /**
     * Boxed, so it is null when never set; callers unboxing getPostedTimeStamp must allow for
     * that.
     */
    @SerializedName("postedTimeStamp")
    @Expose
    private Long postedTimeStamp;
    /**
     * Counters start at 0, so a clip without these values still formats as 0.
     */
    @SerializedName("likeCount")
    @Expose
    private long likeCount = 0;
    @SerializedName("likeReactionId")
    @Expose
    private String likeReactionId;
    @SerializedName("liked")
    @Expose
    private boolean liked;
    @SerializedName("playCount")
    @Expose
    private long playCount = 0;
    @SerializedName("playerRef")
    @Expose
    private String playerRef;
    @SerializedName("shareCount")
    @Expose
    private long shareCount = 0;
    @SerializedName("userId")
    @Expose
    private String userId;

    /**
     * Realm primary key. It is also half of equals, so two objects with the same id but different
     * playerRef are unequal.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("tags")
    @Expose
    private RealmList<ClipTag> tags;

    /**
     * Boxed with a default of false; getDeleted and getIsDeleted both read this same field.
     */
    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted = false;

    @SerializedName("channelProfileData")
    @Expose
    private ChannelProfileData channelProfileData;

    @SerializedName("isPlayed")
    @Expose
    private boolean isPlayed;

    @SerializedName("isPlaying")
    @Expose
    private boolean isPlaying;

    /**
     * Uses the same unit as duration: getDurationstring subtracts it from duration and
     * getCurrentProgressInt divides it by duration.
     */
    @SerializedName("currentProgress")
    @Expose
    private long currentProgress;

    /**
     * Boxed like postedTimeStamp, so getLastUpdate may return null.
     */
    @SerializedName("lastUpdate")
    @Expose
    private Long lastUpdate;

    @SerializedName("isBuffering")
    @Expose
    private boolean isBuffering;
    private long sortingPosition;

    public long getSortingPosition() {
        return realmGet$sortingPosition();
    }

    public void setSortingPosition(long sortingPosition) {
        realmSet$sortingPosition(sortingPosition);
    }

    public Boolean getDeleted() {
        return realmGet$isDeleted();
    }

    public void setDeleted(Boolean deleted) {
        realmSet$isDeleted(deleted);
    }

    /**
     * getProfileData and getChannelProfileData are aliases over the same field, as are the two
     * setters.
     */
    public ChannelProfileData getProfileData() {
        return realmGet$channelProfileData();
    }

    public void setProfileData(ChannelProfileData profileData) {
        realmSet$channelProfileData(profileData);
    }

    public ChannelProfileData getChannelProfileData() {
        return realmGet$channelProfileData();
    }

    public void setChannelProfileData(ChannelProfileData channelProfileData) {
        realmSet$channelProfileData(channelProfileData);
    }

    public Boolean getIsDeleted() {
        return realmGet$isDeleted();
    }

    public void setIsDeleted(Boolean isDeleted) {
        realmSet$isDeleted(isDeleted);
    }

    public RealmList<ClipTag> getTags() {
        return realmGet$tags();
    }

    public void setTags(RealmList<ClipTag> tags) {
        realmSet$tags(tags);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        this.realmSet$id(id);
    }

    public String getActivityId() {
        return realmGet$activityId();
    }

    public void setActivityId(String activityId) {
        this.realmSet$activityId(activityId);
    }

    public long getChannelId() {
        return realmGet$channelId();
    }

    public void setChannelId(long channelId) {
        this.realmSet$channelId(channelId);
    }

    /**
     * Undoes Java-style escapes in the stored text, e.g. a stored backslash followed by n becomes
     * a real line break. setDescription stores its argument unchanged, so the unescaping happens
     * on every read, not on write.
     */
    public String getDescription() {
        return org.apache.commons.lang3.StringEscapeUtils.unescapeJava(realmGet$description());
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    public long getDuration() {
        return realmGet$duration();
    }

    public void setDuration(long duration) {
        this.realmSet$duration(duration);
    }


    public List<LanguageId> getLanguages() {
        return realmGet$languages();
    }

    /**
     * Joins language names with " | " by using each LanguageId value as an index into
     * availableLanguages. Entries that are null, whose value is not below the list size, or whose
     * name is empty are skipped, and the separator goes only before a second or later name.
     * Example: values 0 and 2 with the names English, empty and Hindi give "English | Hindi". A
     * null or empty languages list returns an empty string.
     */
    public String getLanguageString(List<String> availableLanguages) {
        String languageString = "";
        List<LanguageId> arrangedList = getLanguages();

        if (arrangedList != null && !arrangedList.isEmpty()) {
            for (int i = 0; i < arrangedList.size(); i++) {
                LanguageId languageId = arrangedList.get(i);
                if (languageId != null && languageId.getVal() < availableLanguages.size()) {
                    String language = availableLanguages.get(languageId.getVal());
                    // TextUtils.isEmpty treats null and empty names alike, so both are skipped
                    // without adding a separator.
                    if (!TextUtils.isEmpty(language)) {
                        if (!TextUtils.isEmpty(languageString))
                            languageString = languageString + " | ";
                        languageString = languageString + language;
                    }
                }
            }
        }

        return languageString;
    }

    public void setLanguages(RealmList<LanguageId> languages) {
        realmSet$languages(languages);
    }

    public ClipImage getClipImage() {
        return realmGet$clipImage();
    }

    public void setClipImage(ClipImage clipImage) {
        realmSet$clipImage(clipImage);
    }

    public Long getPostedTimeStamp() {
        return realmGet$postedTimeStamp();
    }

    public void setPostedTimeStamp(Long postedTimeStamp) {
        realmSet$postedTimeStamp(postedTimeStamp);
    }

    public Long getLastUpdate() {
        return realmGet$lastUpdate();
    }

    public void setLastUpdate(Long lastUpdate) {
        realmSet$lastUpdate(lastUpdate);
    }

    public long getLikeCount() {
        return realmGet$likeCount();
    }

    /**
     * Abbreviated like the other CountString getters: 1500 likes give 1.5k.
     */
    public String getLikeCountString() {
        return format(realmGet$likeCount());
    }

    public void setLikeCount(long likeCount) {
        realmSet$likeCount(likeCount);
    }

    public String getLikeReactionId() {
        return realmGet$likeReactionId();
    }

    public void setLikeReactionId(String likeReactionId) {
        realmSet$likeReactionId(likeReactionId);
    }

    public boolean isLiked() {
        return realmGet$liked();
    }

    public void setLiked(boolean liked) {
        realmSet$liked(liked);
    }

    public long getPlayCount() {
        return realmGet$playCount();
    }

    public String getPlayCountString() {
        return format(realmGet$playCount());
    }

    public void setPlayCount(long playCount) {
        realmSet$playCount(playCount);
    }

    public String getPlayerRef() {
        return realmGet$playerRef();
    }

    public void setPlayerRef(String playerRef) {
        realmSet$playerRef(playerRef);
    }

    public long getShareCount() {
        return realmGet$shareCount();
    }

    public String getShareCountString() {
        return format(realmGet$shareCount());
    }

    public void setShareCount(long shareCount) {
        realmSet$shareCount(shareCount);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    @Override
    public int hashCode() {
        // Hashes only the fields that equals compares, so equal clips share a hash code.
        return Objects.hash(realmGet$id(), realmGet$playerRef());
    }

    /**
     * Two clips are equal only when their ids match and both carry the same non-empty playerRef. A
     * clip with a null or empty playerRef equals nothing but itself. Equal clips share id and
     * playerRef, so they also share a hashCode.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof ClipsData)) {
            return false;
        }
        final ClipsData clipsData = (ClipsData) other;
        return Objects.equals(realmGet$id(), clipsData.realmGet$id()) &&
                !TextUtils.isEmpty(realmGet$playerRef()) &&
                !TextUtils.isEmpty(clipsData.realmGet$playerRef()) &&
                Objects.equals(realmGet$playerRef(), clipsData.realmGet$playerRef());
    }

    public boolean getPlayed() {
        return realmGet$isPlayed();
    }

    public void setPlayed(boolean played) {
        this.realmSet$isPlayed(played);
    }

    public boolean getPlaying() {
        return realmGet$isPlaying();
    }

    public void setPlaying(boolean playing) {
        this.realmSet$isPlaying(playing);
    }

    public long getCurrentProgress() {
        return realmGet$currentProgress();
    }

    public void setCurrentProgress(long currentProgress) {
        this.realmSet$currentProgress(currentProgress);
    }

    public int getCurrentProgressInt() {
        // Share of duration played, as a rounded percentage computed in float: progress 30 of
        // duration 120 gives 25. A zero duration gives NaN when progress is 0, which rounds to 0,
        // and infinity otherwise, which rounds to Integer.MAX_VALUE.
        return Math.round((float) realmGet$currentProgress() / realmGet$duration() * 100);
    }

    public boolean getBuffering() {
        return realmGet$isBuffering();
    }

    public void setBuffering(boolean buffering) {
        this.realmSet$isBuffering(buffering);
    }

    public String getDurationstring() {
        // Remaining time, split into minutes and seconds by dividing by 60: duration 125 with
        // progress 20 leaves 105 and gives "- 1:45", since %2d pads the minutes to two characters
        // with a space.
        long time = realmGet$duration() - realmGet$currentProgress();
        long second = time % 60;
        long minutes = time / 60;
        return String.format("-%2d:%02d", minutes, second);
    }

    /**
     * Same threshold table as in ClipTag; this class's format is a separate copy with the same
     * output.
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
     * Abbreviates a count: 999 stays 999, 1500 gives 1.5k, 2000 gives 2k, 25000 gives 25k and
     * 1234567 gives 1.2M. Digits past the first decimal are truncated, not rounded.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives reuse the positive path with a leading minus, e.g. -2000 gives -2k.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // floorEntry always finds an entry here, since every value from 1000 up has the 1000
        // threshold at or below it; 999999 uses k and gives 999k.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * The proxy-interface accessors from here on only read and write the backing fields; the
     * public getters and setters above call these instead of using the fields.
     */
    @Override
    public String realmGet$activityId() {
        return activityId;
    }

    @Override
    public void realmSet$activityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public long realmGet$channelId() {
        return channelId;
    }

    @Override
    public void realmSet$channelId(long channelId) {
        this.channelId = channelId;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public RealmList<LanguageId> realmGet$languages() {
        return languages;
    }

    @Override
    public void realmSet$languages(RealmList<LanguageId> languages) {
        this.languages = languages;
    }

    @Override
    public ClipImage realmGet$clipImage() {
        return clipImage;
    }

    @Override
    public void realmSet$clipImage(ClipImage images) {
        this.clipImage = images;
    }

    @Override
    public Long realmGet$postedTimeStamp() {
        return postedTimeStamp;
    }

    @Override
    public void realmSet$postedTimeStamp(Long postedTimeStamp) {
        this.postedTimeStamp = postedTimeStamp;
    }

    @Override
    public long realmGet$likeCount() {
        return likeCount;
    }

    @Override
    public void realmSet$likeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public String realmGet$likeReactionId() {
        return likeReactionId;
    }

    @Override
    public void realmSet$likeReactionId(String likeReactionId) {
        this.likeReactionId = likeReactionId;
    }

    @Override
    public boolean realmGet$liked() {
        return liked;
    }

    @Override
    public void realmSet$liked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public long realmGet$playCount() {
        return playCount;
    }

    @Override
    public void realmSet$playCount(long playCount) {
        this.playCount = playCount;
    }

    @Override
    public String realmGet$playerRef() {
        return playerRef;
    }

    @Override
    public void realmSet$playerRef(String playerRef) {
        this.playerRef = playerRef;
    }

    @Override
    public long realmGet$shareCount() {
        return shareCount;
    }

    @Override
    public void realmSet$shareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public RealmList<ClipTag> realmGet$tags() {
        return tags;
    }

    @Override
    public void realmSet$tags(RealmList<ClipTag> tags) {
        this.tags = tags;
    }

    @Override
    public Boolean realmGet$isDeleted() {
        return isDeleted;
    }

    @Override
    public void realmSet$isDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public ChannelProfileData realmGet$channelProfileData() {
        return channelProfileData;
    }

    @Override
    public void realmSet$channelProfileData(ChannelProfileData channelProfileData) {
        this.channelProfileData = channelProfileData;
    }

    @Override
    public boolean realmGet$isPlayed() {
        return isPlayed;
    }

    @Override
    public void realmSet$isPlayed(boolean isPlayed) {
        this.isPlayed = isPlayed;
    }

    @Override
    public boolean realmGet$isPlaying() {
        return isPlaying;
    }

    @Override
    public void realmSet$isPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    @Override
    public long realmGet$currentProgress() {
        return currentProgress;
    }

    @Override
    public void realmSet$currentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    @Override
    public Long realmGet$lastUpdate() {
        return lastUpdate;
    }

    @Override
    public void realmSet$lastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Override
    public boolean realmGet$isBuffering() {
        return isBuffering;
    }

    @Override
    public void realmSet$isBuffering(boolean isBuffering) {
        this.isBuffering = isBuffering;
    }

    @Override
    public long realmGet$sortingPosition() {
        return sortingPosition;
    }

    @Override
    public void realmSet$sortingPosition(long sortingPosition) {
        this.sortingPosition = sortingPosition;
    }
}
