/*
 * Realm-stored, Gson-mapped description of a post: text, pictures, background colour, privacy,
 * author, site, link, creation and update times, tagged people, and comment, like and share
 * counts. It holds data only, with a plain getter and setter for every field, and each JSON key
 * equals its field name. Unlike PostForFeed, the timestamps are plain strings rather than Date,
 * and this class does no parsing of them.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class PostInfo extends RealmObject {
    @SerializedName("postId")
    private String postId;
    @SerializedName("parentId")
    private String parentId;
    @SerializedName("text")
    private String text;
    /**
     * A RealmList of PictureInfo can only be stored if PictureInfo is itself a Realm model class.
     */
    @SerializedName("pictures")
    private RealmList<PictureInfo> pictures;
    @SerializedName("backgroundColor")
    private String backgroundColor;
    /**
     * Kept as a raw int with no enum mapping, unlike PostForFeed.getType.
     */
    @SerializedName("privacy")
    private int privacy;
    @SerializedName("createdBy")
    private String createdBy;
    @SerializedName("siteId")
    private String siteId;
    @SerializedName("link")
    private String link;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("lastUpdatedAt")
    private String lastUpdatedAt;
    /**
     * Holds the tagged connects only as id strings, while taggedUsers below holds full UserInfo
     * records.
     */
    @SerializedName("taggedConnects")
    private RealmList<String> taggedConnects;
    @SerializedName("taggedUsers")
    private RealmList<UserInfo> taggedUsers;
    /**
     * These counters are primitives, so they read as 0 when the JSON omits them.
     */
    @SerializedName("commentCount")
    private int commentCount;
    @SerializedName("likeCount")
    private int likeCount;
    @SerializedName("shareCount")
    private int shareCount;


    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it affect this
     * object.
     */
    public RealmList<PictureInfo> getPictures() {
        return pictures;
    }

    public void setPictures(RealmList<PictureInfo> pictures) {
        this.pictures = pictures;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public RealmList<String> getTaggedConnects() {
        return taggedConnects;
    }

    public void setTaggedConnects(RealmList<String> taggedConnects) {
        this.taggedConnects = taggedConnects;
    }

    public RealmList<UserInfo> getTaggedUsers() {
        return taggedUsers;
    }

    public void setTaggedUsers(RealmList<UserInfo> taggedUsers) {
        this.taggedUsers = taggedUsers;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
}
