/*
 * Keeps the stored Profile of the user whose id SharedPrefUtils holds in step with the app: each
 * path looks that Profile up by id through a new ProfileContentProvider, changes it and saves it
 * back. The public saveProfile and updateProfilePicture only delegate to the private methods.
 */
package com.pelrovex.soulbook.profile.presentator;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.Profile;
import com.dorvavio.providers.ContentProvider;
import com.dorvavio.providers.ProfileContentProvider;
import com.dorvavio.providers.ProfileSummariesRepository;

public final class ProfileApiPresenterKt {
    private static final void setCurrentProfilePicture() {
        ContentProvider<Profile> provider = new ProfileContentProvider();
        String userId = SharedPrefUtils.getInstance().getUserId();
        Profile profile = provider.findById(userId);
        // With no stored profile nothing is written; otherwise the picture field is set to the
        // user id string itself.
        if (profile != null) {
            profile.setProfilePicture(userId);
            provider.save(profile);
        }

    }

    private static final Profile mergeProfile(com.dorvavio.services.models.Profile serviceProfile) {
        ContentProvider<Profile> provider = new ProfileContentProvider();
        String userId = SharedPrefUtils.getInstance().getUserId();
        serviceProfile.setUserId(userId);
        Profile profileModel = provider.findById(userId);
        if (profileModel == null) {
            profileModel = new Profile();
            profileModel.setUserId(userId);
        }

        // Only these four fields are copied, so other fields of an existing Profile, such as its
        // picture, survive the merge; a new Profile gets just its user id first.
        profileModel.setBiodata(serviceProfile.getBiodata());
        profileModel.setName(serviceProfile.getName());
        profileModel.setLastName(serviceProfile.getLastName());
        profileModel.setHandle(serviceProfile.getHandle());

        provider.save(profileModel);
        new ProfileSummariesRepository().addProfileSummary(profileModel);
        return profileModel;
    }

    public static final Profile saveProfile(com.dorvavio.services.models.Profile serviceProfile) {
        return mergeProfile(serviceProfile);
    }

    public static final void updateProfilePicture() {
        setCurrentProfilePicture();
    }
}
