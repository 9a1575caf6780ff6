/*
 * Turns a user id and an int status into a Connects object and hands it to a new
 * ContactSyncRequestInitiator, so the request is decided and sent by that class's
 * respondToConnectRequest.
 */
package com.dorvavio.services.initiators;

import com.dorvavio.services.models.Connects;

import android.content.Context;

import com.dorvavio.services.ContactSyncServiceQuick;
import com.dorvavio.services.RequestInitiator;

public class ContactSyncRequestInitiatorQuick extends RequestInitiator {

    public ContactSyncRequestInitiatorQuick(Context context) {
        super(context, ContactSyncServiceQuick.class);
    }

    /** Sets the connection status with this user (2 accepts), through the contact sync service. */
    public void updateConnectStatus(String userId, int status) {
        Connects connect = new Connects();
        connect.setRequestUserId(userId);
        connect.setStatusVal(status);
        // Status 2 is sent as a connect request (code 10) for userId. Any other status is sent as
        // a withdrawal (code 13) with the same id. The int is boxed, so the null branch never
        // applies.
        new ContactSyncRequestInitiator(context).respondToConnectRequest(connect);
    }
}
