package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.RequestInitiator;
import com.dorvavio.services.UsersService;
import com.dorvavio.services.models.PostDetails;
import com.dorvavio.services.models.Report;

/**
 * Helper that sends user list requests to UsersService.
 */
public class UsersServiceRequestInitiator extends RequestInitiator {

    public UsersServiceRequestInitiator(Context context) {
        super(context, UsersService.class);
    }

    public void searchConnections(final String text) {
        // The search text is passed under UsersService.POST_DETAILS_KEY.
        Intent intent = createIntent(UsersService.SEARCH);
        intent.putExtra(UsersService.POST_DETAILS_KEY, text);
        send(intent);
    };

    /**
     * Reports the user for the reason in the report.
     */
    public void reportUser(Report report) {
        Intent intent = createIntent(UsersService.REPORT);
        intent.putExtra(UsersService.REPORT_KEY, report);
        send(intent);
    }

    /** The user's profile pictures. */
    public void getProfilePictures(String userId) {
        send(createIntent(UsersService.PROFILE_PICTURES).putExtra(UsersService.USER_PROFILE_KEY, userId));
    }

    /** The pictures of the signed-in user's own posts (the details name the user as postId). */
    public void getOwnPostPhotos(PostDetails postDetails) {
        getUserPostPhotos(postDetails);
    }

    /** The pictures of the user's posts (the details name the user as postId). */
    public void getUserPostPhotos(PostDetails postDetails) {
        send(createIntent(UsersService.POST_PICTURES).putExtra(UsersService.USER_PROFILE_KEY, postDetails.getPostId()));
    }

    /** The pictures the user is tagged in (the details name the user as postId). */
    public void getTaggedPhotos(PostDetails postDetails) {
        send(createIntent(UsersService.TAGGED_PICTURES).putExtra(UsersService.USER_PROFILE_KEY, postDetails.getPostId()));
    }
}
