package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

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

    public void startSync() {
        // Request code 24 selects the contact sync operation in ContactSyncService; the signed-in
        // user's id travels as an extra under that service's key.
        Intent intent = createIntent(24);
        intent.putExtra(ContactSyncService.userIdKey, SharedPrefUtils.getInstance().getUserId());
        send(intent);
    }
}
