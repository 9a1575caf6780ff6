/*
 * Carries one clip's data as read from JSON: ids, player reference, description, duration,
 * language ids, tags and image. It is a plain object rather than a RealmObject, yet it keeps
 * languages and tags in RealmList containers, and its accessors pass every value through
 * unchanged.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class ElyClipData {

    /**
     * Unlike in PlayedClipsData, the id here carries no PrimaryKey annotation.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("playerRef")
    @Expose
    private String playerRef;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * This is a primitive long, so it reads 0 when never set.
     */
    @SerializedName("duration")
    @Expose
    private long duration;
    /**
     * Both lists start null rather than empty, so callers must check for null before iterating.
     */
    @SerializedName("languages")
    @Expose
    private RealmList<LanguageId> languages = null;
    @SerializedName("tags")
    @Expose
    private RealmList<ClipTag> tags = null;
    /**
     * Read from the image key into the clipImage field, which getClipImage and setClipImage
     * expose.
     */
    @SerializedName("image")
    @Expose
    private ClipImage clipImage;

    public ClipImage getClipImage() {
        return clipImage;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public RealmList<LanguageId> getLanguages() {
        return languages;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getPlayerRef() {
        return playerRef;
    }

    public RealmList<ClipTag> getTags() {
        return tags;
    }

    public void setClipImage(ClipImage clipImage) {
        this.clipImage = clipImage;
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

    public void setLanguages(RealmList<LanguageId> languages) {
        this.languages = languages;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPlayerRef(String playerRef) {
        this.playerRef = playerRef;
    }

    public void setTags(RealmList<ClipTag> tags) {
        this.tags = tags;
    }

}
