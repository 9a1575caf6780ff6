/*
 * A friend entry stored by Realm and keyed by userid, which Gson fills from the JSON keys named in
 * the annotations. Each public getter and setter goes through a matching realmGet$ or realmSet$
 * method, and in this class those read or write the field directly. The field defaults leave
 * stories null and readStatus at 0 until something sets them.
 */
package com.pelrovex.soulbook.stories.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Friend extends RealmObject {
    /**
     * As the primary key, userid identifies the stored row, so two entries with the same id refer
     * to one Realm row.
     */
    @PrimaryKey
    @SerializedName("userid")
    private String userid;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("name")
    private String name;
    @SerializedName("userImageUrl")
    private String userImageUrl;
    @SerializedName("stories")
    private RealmList<Story> stories = null;
    @SerializedName("read_status")
    private int readStatus = 0;

    public String getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public RealmList<Story> getStories() {
        return realmGet$stories();
    }

    public void setStories(RealmList<Story> stories) {
        realmSet$stories(stories);
    }

    public String getUserImageUrl() {
        return realmGet$userImageUrl();
    }

    public void setUserImageUrl(String userImageUrl) {
        realmSet$userImageUrl(userImageUrl);
    }

    public String getUserid() {
        return realmGet$userid();
    }

    public void setUserid(String userid) {
        realmSet$userid(userid);
    }

    public int getReadStatus() {
        return realmGet$readStatus();
    }

    public void setReadStatus(int readStatus) {
        realmSet$readStatus(readStatus);
    }

    public String realmGet$createdAt() {
        return this.createdAt;
    }

    public String realmGet$name() {
        return this.name;
    }

    public int realmGet$readStatus() {
        return this.readStatus;
    }

    /**
     * Returns the raw RealmList type, which getStories hands back as RealmList<Story> without a
     * check.
     */
    public RealmList realmGet$stories() {
        return this.stories;
    }

    public String realmGet$userImageUrl() {
        return this.userImageUrl;
    }

    public String realmGet$userid() {
        return this.userid;
    }

    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$readStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void realmSet$stories(RealmList stories) {
        this.stories = stories;
    }

    public void realmSet$userImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public void realmSet$userid(String userid) {
        this.userid = userid;
    }
}
