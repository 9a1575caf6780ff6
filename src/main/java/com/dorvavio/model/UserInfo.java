package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A user as an activity names them (who did it, to whom): id, name, picture and how far their
 * profile is open to the signed-in user.
 */
public class UserInfo extends RealmObject {

    @SerializedName("id")
    private String id;

    @SerializedName("fullName")
    private String fullName;

    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;

    @SerializedName("profilePrivacy")
    private int profilePrivacy;

    @SerializedName("isMyFriend")
    private boolean isMyFriend;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getProfilePrivacy() {
        return profilePrivacy;
    }

    public boolean isMyFriend() {
        return isMyFriend;
    }
}
