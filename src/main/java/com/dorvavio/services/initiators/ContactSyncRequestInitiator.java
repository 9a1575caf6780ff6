package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.services.ContactSyncService;
import com.dorvavio.services.RequestInitiator;

/**
 * Client-side helper that sends contact sync requests to ContactSyncService through the base
 * initiator.
 */
public class ContactSyncRequestInitiator extends RequestInitiator {

    public ContactSyncRequestInitiator(Context context) {
        super(context, ContactSyncService.class);
    }

    /**
     * The profile summaries of these users (answered on ContactSyncService.ACTION_USER_SUMMARIES).
     */
    public void requestUserSummaries(ArrayList<String> userIds) {
        Intent intent = createIntent(7);
        intent.putStringArrayListExtra(ContactSyncService.requestedUserIdKey, userIds);
        send(intent);
    }

    public void startSync() {
        // Request code 24 selects the contact sync operation in ContactSyncService; the signed-in
        // user's id travels as an extra under that service's key.
        Intent intent = createIntent(24);
        intent.putExtra(ContactSyncService.userIdKey, SharedPrefUtils.getInstance().getUserId());
        send(intent);
    }
}
