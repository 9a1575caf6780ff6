package com.dorvavio.services.initiators;

import java.util.Collections;

import com.dorvavio.services.models.Connects;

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

    public void sendConnectRequest(String userId) {
        send(createIntent(10).putStringArrayListExtra(ContactSyncService.connectsIdKey, new ArrayList<>(Collections.singletonList(userId))));
    }

    public void addConnect(String userId) {
        sendConnectRequest(userId);
    }

    public void fetchConnects() {
        send(createIntent(3));
    }

    public void fetchBlockedConnects() {
        send(createIntent(2));
    }

    /** The connections with their profile details. */
    public void fetchConnectsDetails() {
        send(createIntent(5));
    }

    public void reloadConnects() {
        send(createIntent(17));
    }

    /** Withdraws the request to this user. */
    public void updateConnectRequest(Connects connect) {
        send(createIntent(13).putExtra(ContactSyncService.cancelRequestIdKey, connect.getRequestUserId()));
    }

    /** Accepts (status 2) or declines the request of this user. */
    public void respondToConnectRequest(Connects connect) {
        if (connect.getStatusVal() != null && connect.getStatusVal() == 2) {
            sendConnectRequest(connect.getRequestUserId());
        } else {
            updateConnectRequest(connect);
        }
    }

    public void unblockUser(String userId) {
        send(createIntent(14).putExtra(ContactSyncService.unblockRequestIdKey, userId));
    }

    public void disconnectUser(String userId) {
        send(createIntent(12).putExtra(ContactSyncService.unConnectsIdKey, userId));
    }
}
