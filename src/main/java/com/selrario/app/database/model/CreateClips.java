/*
 * Builds the request body for creating a clip, with each value under its JSON key: duration,
 * object id, title, language ids, tag ids, unmapped tags, audio format and image orientation. Only
 * setDescription changes its input; every other setter and every getter passes values through
 * unchanged.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class CreateClips {

    /**
     * This is a boxed Long, so it can stay null when unset; it is sent under the durationSecs key.
     */
    @SerializedName("durationSecs")
    @Expose
    private Long duration;
    @SerializedName("objectId")
    @Expose
    private String objectId;
    /**
     * The field named description is read and written under the JSON key title.
     */
    @SerializedName("title")
    @Expose
    private String description;
    @SerializedName("languages")
    @Expose
    private List<Integer> languages = null;
    @SerializedName("tagIds")
    @Expose
    private List<String> tagIds;
    @SerializedName("audioFormat")
    @Expose
    private String audioFormat;
    @SerializedName("image")
    @Expose
    private ImageCreateClips image;

    @SerializedName("unmappedTags")
    @Expose
    private List<String> unmappedTags;

    public String getAudioFormat() {
        return audioFormat;
    }

    public String getDescription() {
        return description;
    }

    public Long getDuration() {
        return duration;
    }

    public ImageCreateClips getImage() {
        return image;
    }

    public List<Integer> getLanguages() {
        return languages;
    }

    public String getObjectId() {
        return objectId;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public List<String> getUnmappedTags() {
        return unmappedTags;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    /**
     * Stores Java-escaped text, so a newline becomes a backslash followed by n, and a double quote
     * gains a leading backslash. getDescription returns this escaped form, and
     * PlayedClipsData.getDescription reverses this same kind of escaping.
     */
    public void setDescription(String description) {
        this.description = StringEscapeUtils.escapeJava(description);
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setImage(ImageCreateClips image) {
        this.image = image;
    }

    public void setLanguages(List<Integer> languages) {
        this.languages = languages;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public void setUnmappedTags(List<String> unmappedTags) {
        this.unmappedTags = unmappedTags;
    }
}
