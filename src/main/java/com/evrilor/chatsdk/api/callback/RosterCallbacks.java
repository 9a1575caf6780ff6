/*
 * Single-method callback that receives the list of ContactModel objects named for saving.
 */
package com.evrilor.chatsdk.api.callback;

import com.evrilor.chatsdk.messaging.database.model.ContactModel;

import java.util.List;

public interface RosterCallbacks {

    public void addRoster(List<ContactModel> contactToSave);
}
