package com.dorvavio.services.initiators;

import android.content.Context;

import com.dorvavio.services.ContactSyncServiceQuick;
import com.dorvavio.services.RequestInitiator;

/**
 * Helper bound to ContactSyncServiceQuick; it adds no request methods, so callers use only what
 * RequestInitiator provides.
 */
public class ContactSyncRequestInitiatorQuick extends RequestInitiator {

    public ContactSyncRequestInitiatorQuick(Context context) {
        super(context, ContactSyncServiceQuick.class);
    }
}
