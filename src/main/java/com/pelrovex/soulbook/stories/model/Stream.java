/*
 * Realm-stored pair of URL strings, blurThumbnail and mediumUrl, mapped from JSON by Gson, with
 * Lombok accessors.
 */
package com.pelrovex.soulbook.stories.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/**
 * Stream Url holding object
 */
@Getter
@Setter
public class Stream extends RealmObject {
    @SerializedName("blurThumbnail")
    private String blurThumbnail;
    @SerializedName("mediumUrl")
    private String mediumUrl;


}
