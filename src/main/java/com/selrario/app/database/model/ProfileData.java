/*
 * Holds a profile's name, description, handle, picture URL, and subscribed and verified flags,
 * mapped from their JSON keys, with plain accessors.
 */
package com.selrario.app.database.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileData {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("handle")
    @Expose
    private String handle;
    @SerializedName("profilePicUrl")
    @Expose
    private String profilePicUrl;

    /**
     * Both flags start false, so a profile whose JSON lacks these keys reads as unsubscribed and
     * unverified.
     */
    @SerializedName("isSubscribed")
    @Expose
    private boolean isSubscribed = false;

    @SerializedName("isVerified")
    @Expose
    private boolean isVerified = false;

    public String getDescription() {
        return description;
    }

    public String getHandle() {
        return handle;
    }

    public String getName() {
        return name;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    /**
     * Boxes the primitive flag into a Boolean, so this getter never returns null.
     */
    public Boolean getSubscribed() {
        return isSubscribed;
    }

    public boolean getVerified() {
        return isVerified;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    /**
     * This setter and setVerified both unbox their Boolean argument, so passing null throws a
     * NullPointerException.
     */
    public void setSubscribed(Boolean subscribed) {
        isSubscribed = subscribed;
    }

    public void setVerified(Boolean verified) {
        isVerified = verified;
    }

}
