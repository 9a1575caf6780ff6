/*
 * Holds one story as a Realm-stored record that Gson also maps to and from JSON, with Lombok
 * generating a getter and setter for each field. The storyId primary key ties a stored copy to the
 * incoming JSON one, and the Stream field links a second Realm object stored with the story.
 */
package com.pelrovex.soulbook.stories.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

/**
 * Story object
 */
@Getter
@Setter
public class Story extends RealmObject {

    @Expose
    @SerializedName("backgroundColor")
    private String backgroundColor;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("expiresAt")
    private String expiresAt;

    /**
     * Reading accepts either hasViewed or hasViewedByMe, but writing always uses hasViewed.
     */
    @SerializedName(value = "hasViewed", alternate = "hasViewedByMe")
    private boolean hasViewed;

    @SerializedName("isLocal")
    private boolean isLocal;

    @SerializedName("isLiked")
    private boolean isLiked;

    @SerializedName("mediaDetails")
    private String mediaDetails;

    @Expose
    @SerializedName("pictureURL")
    private String pictureURL;

    /**
     * It is an Integer rather than an int, so it stays null when the key is absent.
     */
    @Expose
    @SerializedName("privacy")
    private Integer privacy;

    @PrimaryKey
    @SerializedName("storyId")
    private String storyId;

    @SerializedName("stream")
    Stream stream;

    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("videoURL")
    private String videoURL;

    @SerializedName("viewedCount")
    private int viewedCount;

    private String UploadTime;
}
