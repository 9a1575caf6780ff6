/*
 * Carries one numbered step of a story or post being composed: text, media in three forms (a URI,
 * a JSON string and a Media list), a Post, a map of posts keyed by string, and an AddStory. It
 * only stores what callers set or what Gson reads under the listed keys. Nothing here checks that
 * these fields agree with each other or orders instances by sequence.
 */
package com.pelrovex.soulbook.stories.model;

import com.dorvavio.model.Post;
import com.google.gson.annotations.SerializedName;
import com.pelrovex.soulbook.post.model.Media;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sequence of Story holding object
 */

public class StorySequence {

    @SerializedName("addStory")
    private AddStory addStory;

    @SerializedName("content")
    private String content;

    /**
     * Gson uses the key isStory, while the accessors are isStory() and setStory(), with no "is"
     * prefix on the setter.
     */
    @SerializedName("isStory")
    private boolean isStory;

    @SerializedName("mediaJson")
    private String mediaJson;

    @SerializedName("mediaList")
    private ArrayList<Media> mediaList;

    @SerializedName("mediaUri")
    private String mediaUri;

    @SerializedName("post")
    private Post post;

    @SerializedName("publishMap")
    private HashMap<String, Post> publishMap;

    /**
     * This is a primitive int, so it reads as 0 when it was never set or when the JSON lacks the
     * key.
     */
    @SerializedName("sequence")
    private int sequence;

    @SerializedName("title")
    private String title;

    public AddStory getAddStory() {
        return addStory;
    }

    public String getContent() {
        return content;
    }

    public String getMediaJson() {
        return mediaJson;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes the list changes
     * this object. getPublishMap behaves the same way.
     */
    public ArrayList<Media> getMediaList() {
        return mediaList;
    }

    public String getMediaUri() {
        return mediaUri;
    }

    public Post getPost() {
        return post;
    }

    public HashMap<String, Post> getPublishMap() {
        return publishMap;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTitle() {
        return title;
    }

    public boolean isStory() {
        return isStory;
    }

    public void setAddStory(AddStory addStory) {
        this.addStory = addStory;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMediaJson(String mediaJson) {
        this.mediaJson = mediaJson;
    }

    public void setMediaList(ArrayList<Media> mediaList) {
        this.mediaList = mediaList;
    }

    public void setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public void setPublishMap(HashMap<String, Post> publishMap) {
        this.publishMap = publishMap;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStory(boolean story) {
        isStory = story;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
