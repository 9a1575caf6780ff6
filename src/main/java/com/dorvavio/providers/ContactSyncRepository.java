/*
 * Realm repository for ContactView records keyed on "mobileNumber", adding a read of every stored
 * contact.
 */
package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.ContactView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class ContactSyncRepository extends ContentProvider<ContactView> {
    public ContactSyncRepository() {
        super(ContactView.class, "mobileNumber");
    }

    public List<ContactView> getAllContacts() {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {
            RealmResults<ContactView> contacts = mRealm.where(ContactView.class).findAll();
            RealmInstanceCounter.closeRealm();
            // copyFromRealm detaches the contacts, so the returned list stays readable after this
            // Realm closes.
            return mRealm.copyFromRealm(contacts);
        }
    }

}
