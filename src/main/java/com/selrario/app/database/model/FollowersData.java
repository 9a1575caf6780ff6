/*
 * Stores one id read from the target_id key in Realm; because that id is the primary key, at most
 * one record exists for each id.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FollowersData extends RealmObject {

    @SerializedName("target_id")
    @Expose
    @PrimaryKey
    private String followerId;

    public String getFollowerId() {
        return followerId;
    }

    public void setFollowerId(String followerId) {
        this.followerId = followerId;
    }
}
