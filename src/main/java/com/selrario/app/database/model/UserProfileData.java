package com.selrario.app.database.model;

/** The signed-in user as the clips screens know it; the host hands it over through AudioSharedPrefUtil. */
public class UserProfileData {
    private String id;
    private String name;
    private String handle;
    private String profilePicture;
    private long updateAt;

    public UserProfileData(String id, String name, String handle, String profilePicture, long updateAt) {
        this.id = id;
        this.name = name;
        this.handle = handle;
        this.profilePicture = profilePicture;
        this.updateAt = updateAt;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHandle() {
        return handle;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public long getUpdateAt() {
        return updateAt;
    }
}
