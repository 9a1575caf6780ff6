/*
 * Holds a user's identity and profile fields, set once in the constructor. There are no setters,
 * so an instance keeps the values it was built with.
 */
package com.selrario.app.database.model;

/** The signed-in user as the clips screens know it; the host hands it over through AudioSharedPrefUtil. */
public class UserProfileData {
    private String id;
    private String name;
    private String handle;
    private String profilePicture;
    private long updateAt;
    private String lastName;
    private String mobileNumber;

    /**
     * The arguments run id, name, lastName, mobileNumber, handle, profilePicture, updateAt. This
     * is not the order of the fields, so callers must follow the signature. Swapping two of the
     * String arguments compiles without error.
     */
    public UserProfileData(String id, String name, String lastName, String mobileNumber, String handle, String profilePicture, long updateAt) {
        this.id = id;
        this.lastName = lastName;
        this.mobileNumber = mobileNumber;
        this.name = name;
        this.handle = handle;
        this.profilePicture = profilePicture;
        this.updateAt = updateAt;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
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
