/*
 * A user record that Gson fills from JSON and Realm keys by userId; several fields accept an
 * alternate JSON name, and equals and hashCode both rest on userId alone, so two records with one
 * id count as one.
 */
package com.pelrovex.soulbook.settings.privacy.model;

import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import java.util.Objects;

public class BlockConnect {
    @PrimaryKey
    @SerializedName(value = "userId", alternate = {"id"})
    private String userId;
    /**
     * Gson accepts either key, mutuaLConnection or mutualConnection, for this count; when neither
     * is present it stays null rather than 0.
     */
    @SerializedName(value = "mutuaLConnection", alternate = {"mutualConnection"})
    private Integer mutualConnections;
    @SerializedName(value = "profilePicture", alternate = {"profilePictureUrl"})
    private String profilePicture;
    @SerializedName(value = "name")
    private String name;
    private boolean muted = false;
    private boolean hidden = false;
    @SerializedName("pictureURL")
    private String pictureUrl;
    private boolean connected = false;

    public String getName() {
        return name;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BlockConnect user = (BlockConnect) o;
        // The argument's userId must be non-null, since equals is called on it; a subclass
        // instance never compares equal, because the classes must match exactly.
        return user.userId.equals(this.userId);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setMutualConnections(Integer mutualConnections) {
        this.mutualConnections = mutualConnections;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.getUserId());
    }

    private boolean requested = false;

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }


    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
