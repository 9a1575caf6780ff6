package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.RequestInitiator;
import com.dorvavio.services.UsersService;
import com.dorvavio.services.models.Report;

/**
 * Helper that sends user list requests to UsersService.
 */
public class UsersServiceRequestInitiator extends RequestInitiator {

    public UsersServiceRequestInitiator(Context context) {
        super(context, UsersService.class);
    }

    public void requestUsers(final String postDetails) {
        // Request code 5 selects the users operation; the post details string is passed under
        // UsersService.POST_DETAILS_KEY.
        Intent intent = createIntent(UsersService.SEARCH);
        intent.putExtra(UsersService.POST_DETAILS_KEY, postDetails);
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
}
