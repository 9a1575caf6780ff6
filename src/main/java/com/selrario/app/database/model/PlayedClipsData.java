/*
 * Stores one playable clip in Realm, keyed by id. It combines server fields read through Gson keys
 * with local playback state such as playing, buffering, progress and sorting position. Display
 * helpers derive text from that state: format shortens counts using the suffixes table,
 * getDurationstring and getCurrentProgressInt turn duration and progress into remaining time and a
 * percentage, and getLanguageString maps stored language indices onto a caller's list of codes.
 * Both equality and hashing rest on id plus playerRef.
 */
package com.selrario.app.database.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.TreeMap;

import org.apache.commons.lang3.StringEscapeUtils;

public class PlayedClipsData extends RealmObject {

    /**
     * The map is ordered by threshold, so floorEntry in format picks the largest power of one
     * thousand that is not above the value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<Long, String>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    @SerializedName("postedTimeStamp")
    @Expose
    private Long postedTimeStamp;

    @SerializedName("activityId")
    @Expose
    private String activityId;

    @SerializedName("channelId")
    @Expose
    private long channelId;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("id")
    @PrimaryKey
    @Expose
    private int id;

    @SerializedName("duration")
    @Expose
    private long duration;

    @SerializedName("lastUpdate")
    @Expose
    private Long lastUpdate;

    @SerializedName("playerRef")
    @Expose
    private String playerRef;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("isPlayed")
    @Expose
    private boolean isPlayed;

    @SerializedName("isPlaying")
    @Expose
    private boolean isPlaying;

    @SerializedName("isBuffering")
    @Expose
    private boolean isBuffering;

    @SerializedName("currentProgress")
    @Expose
    private long currentProgress;

    /**
     * Unlike the fields around it, this one carries no Gson annotations.
     */
    private long sortingPosition;


    @SerializedName("languages")
    @Expose
    private RealmList<LanguageId> languages;

    @SerializedName("playCount")
    @Expose
    private long playCount;

    @SerializedName("shareCount")
    @Expose
    private long shareCount;

    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted;

    @SerializedName("channelProfileData")
    @Expose
    private ChannelProfileData channelProfileData;


    /**
     * Starts both counts at zero, languages and channel profile at null, and the deleted flag at
     * false.
     */
    public PlayedClipsData(){
        super();

        setPlayCount(0);
        setShareCount(0);
        setLanguages(null);
        setDeleted(false);
        setChannelProfileData(null);
    }

    /**
     * Shortens a count to a number plus a suffix. For 1234, the floor entry is 1000 with k, and
     * truncated is 1234 / 100 = 12, so it returns 1.2k. For 15000, truncated is 150, which is not
     * under 100, so it returns 15k. For 1000, truncated is 10, and 1.0 equals 1, so it returns 1k.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted by their magnitude and then prefixed, so -1234 becomes
        // -1.2k.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one decimal digit in integer form; since
        // value is at least the threshold, truncated is never below 10.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal appears only for values under ten times the threshold, and only when the kept
        // digit is non-zero, which is found by comparing double division with integer division.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? ((truncated / 10d) + suffix) : ((truncated / 10) + suffix);
    }

    /**
     * Two distinct instances are equal only when their ids match and both have the same non-empty
     * playerRef, so a clip without a playerRef never equals another instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayedClipsData)) {
            return false;
        }
        PlayedClipsData clip = (PlayedClipsData) o;
        return Objects.equals(getId(), clip.getId()) &&
                !TextUtils.isEmpty(getPlayerRef()) &&
                !TextUtils.isEmpty(clip.getPlayerRef()) &&
                Objects.equals(getPlayerRef(), clip.getPlayerRef());
    }

    public String getActivityId() {
        return activityId;
    }

    public boolean getBuffering() {
        return isBuffering;
    }

    public long getChannelId() {
        return channelId;
    }

    public ChannelProfileData getChannelProfileData() {
        return channelProfileData;
    }

    public long getCurrentProgress() {
        return  currentProgress;

    }

    /**
     * Returns progress as a rounded percentage of duration, using float division: progress 30 of
     * duration 120 gives 0.25 * 100 = 25. With duration 0, zero progress yields NaN, which rounds
     * to 0, and positive progress yields infinity, which rounds to Integer.MAX_VALUE.
     */
    public int getCurrentProgressInt() {
        return Math.round(((float) currentProgress / (float) duration) * 100);

    }

    /**
     * getDeleted and getIsDeleted read the same boxed field, and both setters write it, so callers
     * that unbox it must allow for null.
     */
    public Boolean getDeleted() {
        return isDeleted;
    }

    /**
     * Reverses Java-style escapes in the stored text, which is the form CreateClips.setDescription
     * produces; setDescription here stores its argument unchanged.
     */
    public String getDescription() {
        return StringEscapeUtils.unescapeJava(description);
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Shows remaining time as a minus sign, then minutes and seconds, treating duration and
     * progress as seconds. Seconds are not zero-padded, so 125 seconds remaining gives -2:5.
     */
    public String getDurationstring() {
        long timeRemaining = duration - currentProgress;
        Long mins = timeRemaining / 60;
        Long secs = timeRemaining % 60;
        return (String.format("-%d:%d",mins,secs));

    }

    public int getId() {
        return id;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    /**
     * Joins the codes for this clip's language indices with " | ", looking each index up in
     * languagesList: with indices 0 and 2 and the list en, fr, de, it returns en | de. It skips
     * null entries, indices at or past the list size, and empty codes, and it returns an empty
     * string when nothing matches.
     */
    public String getLanguageString(List<String> languagesList) {
        String line = "";
        List<LanguageId> languages = this.getLanguages();
        if (languages != null && !languages.isEmpty()){
            for (int index = 0; index < languages.size(); index++) {
                LanguageId lang = languages.get(index);
                if(lang != null && languagesList != null && lang.getVal() < languagesList.size()){
                    String code = languagesList.get(lang.getVal());
                    if(!TextUtils.isEmpty(code)){
                        // The separator is added only after a code has been written, so the result
                        // never starts with one.
                        if(!TextUtils.isEmpty(line)) line += " | ";
                        line += code;
                    }
                }
            }
        }
        return line;
    }

    public List<LanguageId> getLanguages() {
        return languages;
    }

    public Long getLastUpdate() {
        return lastUpdate;
    }

    public long getPlayCount() {
        return playCount;
    }

    public String getPlayCountString() {
        return format(playCount);
    }

    public boolean getPlayed() {
        return isPlayed;
    }

    public String getPlayerRef() {
        return playerRef;
    }

    public boolean getPlaying() {
        return isPlaying;
    }

    public Long getPostedTimeStamp() {
        return postedTimeStamp;
    }

    /**
     * This reads the same field as getChannelProfileData, and setProfileData writes the same field
     * as setChannelProfileData.
     */
    public ChannelProfileData getProfileData() {
        return channelProfileData;
    }

    public long getShareCount() {
        return shareCount;
    }

    public String getShareCountString() {
        return format(shareCount);
    }

    public long getSortingPosition() {
        return sortingPosition;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Hashes the same two values that equals compares, so equal clips always share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getId(), getPlayerRef());
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setBuffering(boolean buffering) {
        isBuffering = buffering;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setChannelProfileData(ChannelProfileData channelProfileData) {
        this.channelProfileData = channelProfileData;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLanguages(RealmList<LanguageId> languages) {
        this.languages = languages;
    }

    public void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public void setPlayerRef(String playerRef) {
        this.playerRef = playerRef;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setPostedTimeStamp(Long postedTimeStamp) {
        this.postedTimeStamp = postedTimeStamp;
    }

    public void setProfileData(ChannelProfileData channelData) {
        this.channelProfileData = channelData;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public void setSortingPosition(long sortingPosition) {
        this.sortingPosition = sortingPosition;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
