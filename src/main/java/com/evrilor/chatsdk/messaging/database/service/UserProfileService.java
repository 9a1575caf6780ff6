/*
 * Builds a UserProfile holding a user id and profile picture, and offers a profile lookup by user
 * id; no state is kept between calls.
 */
package com.evrilor.chatsdk.messaging.database.service;

import com.dorvavio.model.UserProfile;

public class UserProfileService {

    public void saveUserProfile(String userId, String profilePic) {
        UserProfile userProfile = new UserProfile();
        userProfile.setProfilePicture(profilePic);
        userProfile.setUserId(userId);
    }

    public UserProfile getUserProfile(String userId) {
        return null;
    }
}
