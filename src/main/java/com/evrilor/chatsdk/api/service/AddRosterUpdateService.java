/*
 * Background job service in which both the work handler and the roster-entry helper are native,
 * and the Java side keeps the contact lists and the Smack Roster as instance state for them.
 */
package com.evrilor.chatsdk.api.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.evrilor.chatsdk.messaging.database.model.ContactModel;

import runtime.RuntimeInitializer;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.roster.Roster;

public class AddRosterUpdateService extends JobIntentService {

    /**
     * Starts as an empty list, unlike nonRosterContacts, which stays null until assigned.
     */
    private List<ContactModel> rosterContactList = new ArrayList<>();
    private List<ContactModel> nonRosterContacts;
    private Roster roster = null;

    // Binds the native implementations of this class's methods.
    static {
        RuntimeInitializer.onInitialize(AddRosterUpdateService.class);
    }

    /**
     * JobIntentService calls this on a background thread, handling enqueued work one job at a
     * time.
     */
    @Override
    protected native void onHandleWork(@NonNull Intent intent);

    public native void callRosterEntry(ContactModel contactModel, Roster roster);

}
