/*
 * Gson-mapped search result holding userId, name, country and profilePicture. The last two are
 * typed Object, so Gson stores whatever JSON type arrives, such as a String for a string, a Double
 * for a number, a map for an object, or null.
 */
package com.pelrovex.soulbook.connection.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchDataConnect {

    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("country")
    private Object country;
    @Expose
    @SerializedName("profilePicture")
    private Object profilePicture;


    public Object getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }

    public Object getProfilePicture() {
        return profilePicture;
    }

    public String getUserId() {
        return userId;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePicture(Object profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
