/*
 * Gson model of the signed-in user, exposing the name, last name and picture, plus a combined full
 * name.
 */
package com.pritelor.android.app.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LoggedInUser {

    @SerializedName(value = "userId", alternate = "id")
    private String userId = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("lastName")
    private String lastName = null;

    @SerializedName(value = "profilePicture", alternate = "profilePictureUrl")
    private String profilePicture = null;

    /**
     * Starts at 2, so the value stays 2 when the JSON has no callPrivacy key.
     */
    @SerializedName("callPrivacy")
    private int callPrivacy = 2;

    @SerializedName("chatPrivacy")
    private int chatPrivacy;

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Returns null when name is null; otherwise returns name, a space, then lastName or nothing.
     * For example, name Ana with an empty lastName gives Ana followed by a trailing space.
     */
    public String getFullName() {
        return getName() != null ?
                getName() + " " + (!TextUtils.isEmpty(getLastName()) ? getLastName() : "") : null;
    }
}
