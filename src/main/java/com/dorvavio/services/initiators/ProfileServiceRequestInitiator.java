package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.ProfileService;
import com.dorvavio.services.RequestInitiator;

/**
 * Helper class used by clients to send requests to ProfileService
 */
public class ProfileServiceRequestInitiator extends RequestInitiator {
    public ProfileServiceRequestInitiator(final Context context){
        super(context, ProfileService.class);
    }

    /**
     * Code 6 asks for the signed-in user's profile with no extras.
     */
    public void requestProfile(){
        Intent intent = createIntent(6);
        this.send(intent);
    }

    /**
     * Code 5 announces a picture file for the profile; its path is stored under
     * ProfileService.PROFILE_PIC_ID_KEY.
     */
    public void uploadProfilePicture(final String filePath){
        Intent intent = createIntent(5);
        intent.putExtra(ProfileService.PROFILE_PIC_ID_KEY, filePath);
        this.send(intent);
    }

    public void updateProfilePicture(final String profilePicId){
        // Code 7 publishes the uploaded picture, whose id is stored under
        // ProfileService.PROFILE_PIC_ID_KEY.
        Intent intent = createIntent(7);
        intent.putExtra(ProfileService.PROFILE_PIC_ID_KEY, profilePicId);
        this.send(intent);
    }
}
