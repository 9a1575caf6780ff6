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
     * Code 6 asks for a profile with no extras, so no user id is attached to the intent.
     */
    public void requestProfile(){
        Intent intent = createRequestIntent(6);
        this.dispatchRequest(intent);
    }

    public void requestProfileById(final String userId){
        // Code 7 asks for a profile by user id, which is stored under
        // ProfileService.ProfilePicIdKey.
        Intent intent = createRequestIntent(7);
        intent.putExtra(ProfileService.ProfilePicIdKey, userId);
        this.dispatchRequest(intent);
    }
}
