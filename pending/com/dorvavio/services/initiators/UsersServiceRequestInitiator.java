package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.RequestInitiator;
import com.dorvavio.services.UsersService;

/**
 * Helper that sends user list requests to UsersService.
 */
public class UsersServiceRequestInitiator extends RequestInitiator {

    public UsersServiceRequestInitiator(Context context) {
        super(context, UsersService.class);
    }

    public void requestUsers(final String postDetails) {
        // Request code 5 selects the users operation; the post details string is passed under
        // UsersService.PostDetailsKey.
        Intent intent = createRequestIntent(5);
        intent.putExtra(UsersService.PostDetailsKey, postDetails);
        this.dispatchRequest(intent);
    };
}
