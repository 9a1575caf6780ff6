/*
 * Gson-mapped record of a post with its type and sequence number, attached media, a link summary,
 * several string and user lists for connections and tagging, and a map from string keys to posts.
 * It only stores values: no field is initialized, so every list, map and object getter returns
 * null until a value is set or read from JSON, and the ints default to 0.
 */
package com.pelrovex.soulbook.post.model;

import com.dorvavio.model.Article;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class PostSequence {
    @SerializedName("post")
    private Post post;
    @SerializedName("type")
    private int type;
    @SerializedName("sequence")
    private int sequence;
    @SerializedName("mediaList")
    private ArrayList<Media> mediaList;
    @SerializedName("linkSummary")
    private Article linkSummary;
    @SerializedName("connectsArrayList")
    private ArrayList<String> connectsArrayList;
    /**
     * Tagged ids and tagged users are kept as separate lists, and nothing here keeps them the same
     * length or order.
     */
    @SerializedName("taggedArrayList")
    private ArrayList<String> taggedArrayList;
    @SerializedName("taggedArrayListNames")
    private ArrayList<User> taggedArrayListNames;
    @SerializedName("unTaggedArrayList")
    private ArrayList<String> unTaggedArrayList;
    /**
     * The map passed to the setter is stored as it is, so later changes made by the caller show
     * through the getter.
     */
    @SerializedName("publishMap")
    private HashMap<String,Post>publishMap;
    /**
     * Empty constructor for Gson, which then fills the fields directly from the JSON keys above.
     */
    public PostSequence() {

    }

    /**
     * Getters return the stored collections themselves, so edits made through them change this
     * object.
     */
    public ArrayList<String> getConnectsArrayList() {
        return connectsArrayList;
    }

    public Article getLinkSummary() {
        return linkSummary;
    }

    public ArrayList<Media> getMediaList() {
        return mediaList;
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

    public ArrayList<String> getTaggedArrayList() {
        return taggedArrayList;
    }

    public ArrayList<User> getTaggedArrayListNames() {
        return taggedArrayListNames;
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getUnTaggedArrayList() {
        return unTaggedArrayList;
    }

    public void setConnectsArrayList(ArrayList<String> connectsArrayList) {
        this.connectsArrayList = connectsArrayList;
    }

    public void setLinkSummary(Article linkSummary) {
        this.linkSummary = linkSummary;
    }

    public void setMediaList(ArrayList<Media> mediaList) {
        this.mediaList = mediaList;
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

    public void setTaggedArrayList(ArrayList<String> taggedArrayList) {
        this.taggedArrayList = taggedArrayList;
    }

    public void setTaggedArrayListNames(ArrayList<User> taggedArrayListNames) {
        this.taggedArrayListNames = taggedArrayListNames;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnTaggedArrayList(ArrayList<String> unTaggedArrayList) {
        this.unTaggedArrayList = unTaggedArrayList;
    }



}
