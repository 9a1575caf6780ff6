/*
 * Stores synced phone contacts in Realm, keyed by mobileNumber, and pushes fresh contact lists to
 * a ContactChangeListener when one was given. Each query pairs RealmInstanceCounter.openRealm with
 * closeRealm and returns detached copies from copyFromRealm, so results stay usable after the
 * try-with-resources block closes the Realm. Lists reach the listener by three routes: the Realm
 * callback built by initChangeListener, the success callback of saveContactsAndNotify through
 * refreshAllListeners, and direct queryConnectedContacts calls. One shared instance lives in a
 * static field, and clearListener resets it so the next getInstance call builds a new one.
 */
package com.dorvavio.providers;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.Utils.UpdateContactChangeListener;
import com.dorvavio.model.ContactSyncData;
import com.dorvavio.model.User;
import com.dorvavio.model.UserProfile;
import com.pritelor.android.app.utils.AnalyticsProvider;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ContactSyncRepositoryQuick extends ContentProvider<ContactSyncData>{

    /**
     * Shared instance, set on the first getInstance call and cleared only by clearListener.
     */
    private static ContactSyncRepositoryQuick instance;
    /**
     * Receiver of refreshed contact lists; null when the no-argument constructor was used, and
     * then changeListener is never built and every listener step is skipped.
     */
    private ContactChangeListener listener;
    /**
     * Last list pushed by the Realm callback, a detached copy sorted by profile name, then contact
     * name.
     */
    private List<ContactSyncData> contacts;


    /**
     * Built by initChangeListener only in the listener constructor, then moved onto each new
     * result set by findUpdatedContacts and findElyUsers.
     */
    private RealmChangeListener changeListener;

    public ContactSyncRepositoryQuick() {
        // No listener is set here, so changeListener stays null.
        super(ContactSyncData.class, "mobileNumber");
    }

    /**
     * The listener argument only matters on the first call; once an instance exists it is returned
     * as is, even if a different listener is passed.
     */
    public static ContactSyncRepositoryQuick getInstance(ContactChangeListener listener) {
        if (instance == null) {
            if(listener == null){
                instance = new ContactSyncRepositoryQuick();
            }else {
                instance = new ContactSyncRepositoryQuick(listener);
            }

        }
        return instance;
    }

    /**
     * Returns phone contacts updated strictly after lastUpdated, leaving out entries whose profile
     * connectionStatus is 3, ordered by profile name, then contact name.
     */
    public List<ContactSyncData> findUpdatedContacts(Date lastUpdated) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            RealmResults<ContactSyncData> contacts = realm.where(ContactSyncData.class)
                    .equalTo("isPhoneContact", true)
                    .and()
                    .greaterThan("lastUpdated", lastUpdated)
                    .notEqualTo("userProfile.connectionStatus", 3)
                    .sort(new String[]{"userProfile.name", "contactName"},new Sort[]{Sort.ASCENDING, Sort.ASCENDING})
                    .findAll();
            // Move the change listener onto the new results
            if(listener != null) {
                try{
                    // Any failure from removal is swallowed so the listener is still attached to
                    // the new results.
                    realm.removeChangeListener(changeListener);
                }catch (Exception e){
                }
                // Registering on these results makes later writes that touch them fire the
                // callback from initChangeListener.
                contacts.addChangeListener(changeListener);
            }
            RealmInstanceCounter.closeRealm();
            return realm.copyFromRealm(contacts);
        }
    }

    /**
     * Counts every stored contact, phone contact or not; countAllContacts runs the same query.
     */
    public long countAll() {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            long count = realm.where(ContactSyncData.class).count();
            RealmInstanceCounter.closeRealm();
            return count;
        }
    }

    /**
     * Counts phone contacts whose profile connectionStatus is not 3, the same filter findElyUsers
     * uses.
     */
    public long countElyUsers() {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            long count = realm.where(ContactSyncData.class)
                    .equalTo("isPhoneContact", true)
                    .notEqualTo("userProfile.connectionStatus", 3)
                    .count();
            RealmInstanceCounter.closeRealm();
            return count;
        }
    }

    /**
     * Same filter as countElyUsers, unsorted; when a listener is set it also moves the change
     * listener onto these results.
     */
    public List<ContactSyncData> findElyUsers() {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            RealmResults<ContactSyncData> contacts = realm.where(ContactSyncData.class)
                    .equalTo("isPhoneContact", true)
                    .notEqualTo("userProfile.connectionStatus", 3)
                    .findAll();

            // Move the change listener onto the new results
            if(listener != null) {
                try{
                    realm.removeChangeListener(changeListener);
                }catch (Exception e){
                }
                contacts.addChangeListener(changeListener);
            }

            RealmInstanceCounter.closeRealm();
            return realm.copyFromRealm(contacts);
        }
    }

    public long countAllContacts() {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            long count = realm.where(ContactSyncData.class).count();
            RealmInstanceCounter.closeRealm();
            return count;
        }
    }

    /**
     * Matches phoneContactId against the list and sorts by profile name, then contact name; an id
     * repeated in the list still yields its row once.
     */
    public List<ContactSyncData> findByPhoneContactIds(List<Long> phoneContactIds) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            RealmResults<ContactSyncData> results = realm.where(ContactSyncData.class)
                    .in("phoneContactId", phoneContactIds.toArray(new Long[]{}))
                    .sort(new String[]{"userProfile.name", "contactName"},new Sort[]{Sort.ASCENDING, Sort.ASCENDING})
                    .findAll();

            List<ContactSyncData> contacts = null;
            if (results != null) {
                contacts = realm.copyFromRealm(results);
            }
            RealmInstanceCounter.closeRealm();
            return contacts;
        }
    }



    /**
     * Pushes the current connected contacts to the listener by running queryConnectedContacts with
     * an empty query, which excludes no id; does nothing without a listener.
     */
    public void refreshAllListeners() {
        Logger.d("ContactBackendFlow-------->refreshallListeners called");
        if(listener!=null) {
            Logger.d("ContactBackendFlow-------->listener is not null");
            queryConnectedContacts("");
        }
    }

    public void clearListener()
    {
        // The shared instance is nulled along with the listener, so the next getInstance call
        // creates a fresh repository; nothing happens if no listener was set.
        if(listener!=null) {
            listener = null;
            instance = null;
            // Undoes the registration made in the listener constructor.
            UpdateContactChangeListener.getInstance().clearListener();
            try (Realm realm = RealmInstanceCounter.openRealm()) {
                realm.removeChangeListener(changeListener);
                RealmInstanceCounter.closeRealm();
            }
        }


    }

    /**
     * Upserts the contacts in a background transaction and logs a sync_contact analytics event
     * with the masked user id and both counts; the method returns before the write finishes.
     */
    public void saveContacts(List<ContactSyncData> contacts) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                realm1.insertOrUpdate(realm1.copyToRealmOrUpdate(contacts));
                // Analytics errors are caught and logged so they do not abort the contact write.
                try {
                    Bundle params = new Bundle();
                    params.putString("user_id", obfuscateUserId(SharedPrefUtils.getInstance().getUserId()));
                    params.putLong("number_of_contacts", countAll());
                    params.putLong("number_of_elyusers", countElyUsers());
                    AnalyticsProvider.getInstance().event("sync_contact", params);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }, () -> {
            });
            RealmInstanceCounter.closeRealm();
        }

    }

    /**
     * Same write as saveContacts, but on success refreshAllListeners pushes the updated list to
     * the listener.
     */
    public void saveContactsAndNotify(List<ContactSyncData> contacts) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            realm.executeTransactionAsync(realm1 -> {
                realm1.insertOrUpdate(realm1.copyToRealmOrUpdate(contacts));
                try {
                    Bundle params = new Bundle();
                    params.putString("user_id", obfuscateUserId(SharedPrefUtils.getInstance().getUserId()));
                    params.putLong("number_of_contacts", countAll());
                    params.putLong("number_of_elyusers", countElyUsers());
                    AnalyticsProvider.getInstance().event("sync_contact", params);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }, () -> {
                // Runs only after the async transaction commits, so the pushed list includes the
                // new contacts.
                refreshAllListeners();
            });
            RealmInstanceCounter.closeRealm();
        }
    }

    /**
     * Takes the first contact whose mobileNumber contains the user's number, so "5551234" also
     * matches a stored "+15551234", links it to the user and stamps updatedAt with the current
     * time in milliseconds.
     */
    public ContactSyncData updateContactForUser(User user) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            ContactSyncData data = realm.where(ContactSyncData.class).contains("mobileNumber", user.getMobileNumber()).findFirst();
            RealmInstanceCounter.closeRealm();
            if(data!=null){
                data = realm.copyFromRealm(data);
                data.setId(user.getUserId());
                data.setUpdatedAt(Calendar.getInstance().getTimeInMillis());
                // The new profile replaces any existing one and carries only user id, contact
                // name, name and picture.
                UserProfile userProfile = new UserProfile();
                userProfile.setUserId(user.getUserId());
                userProfile.setContactName(data.getContactName());
                userProfile.setName(user.getName());
                userProfile.setProfilePicture(user.getProfilePicture());
                data.setUserProfile(userProfile);
                // Synchronous upsert through the base class.
                save(data);
                return data;
            }else{
                return null;
            }
        }
    }

    /**
     * Deletes every contact whose phoneContactId is in the list inside one synchronous
     * transaction.
     */
    public void deleteByPhoneContactIds(List<Long> phoneContactIds) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            realm.executeTransaction(realm1 -> {
                RealmResults<ContactSyncData> results = realm.where(ContactSyncData.class)
                        .in("phoneContactId", phoneContactIds.toArray(new Long[]{}))
                        .sort(new String[]{"userProfile.name", "contactName"},new Sort[]{Sort.ASCENDING, Sort.ASCENDING})
                        .findAll();
                results.deleteAllFromRealm();
            });
            RealmInstanceCounter.closeRealm();
        }
    }

    /**
     * Exact match on mobileNumber, unlike the substring match in updateContactForUser and
     * linkUserToContact.
     */
    public ContactSyncData findByMobileNumber(String mobileNumber) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            ContactSyncData data = realm.where(ContactSyncData.class).equalTo("mobileNumber", mobileNumber).findFirst();
            RealmInstanceCounter.closeRealm();
            if(data!=null){
                return realm.copyFromRealm(data);
            }else{
                return null;
            }
        }
    }

    /**
     * Same linking as updateContactForUser, but updatedAt is left as it was.
     */
    public ContactSyncData linkUserToContact(User user) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            ContactSyncData data = realm.where(ContactSyncData.class).contains("mobileNumber", user.getMobileNumber()).findFirst();
            if(data!=null){
                RealmInstanceCounter.closeRealm();
                data = realm.copyFromRealm(data);
                data.setId(user.getUserId());
                UserProfile userProfile = new UserProfile();
                userProfile.setUserId(user.getUserId());
                userProfile.setContactName(data.getContactName());
                userProfile.setName(user.getName());
                userProfile.setProfilePicture(user.getProfilePicture());
                data.setUserProfile(userProfile);
                save(data);
                return data;
            }else{
                RealmInstanceCounter.closeRealm();
                return null;
            }
        }

    }

    /**
     * Looks up by the id field, which linking sets to the user's id; no phone contact filter
     * applies here.
     */
    public ContactSyncData findByUserId(String id) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            ContactSyncData data = realm.where(ContactSyncData.class).equalTo("id", id).findFirst();
            RealmInstanceCounter.closeRealm();
            if(data!=null){
                return  realm.copyFromRealm(data);
            }else{
                return null;
            }
        }
    }

    /**
     * Returns every contact, unfiltered and unsorted.
     */
    public List<ContactSyncData> findAllContacts() {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            RealmResults<ContactSyncData> contacts = realm.where(ContactSyncData.class).findAll();
            RealmInstanceCounter.closeRealm();
            return realm.copyFromRealm(contacts);
        }
    }

    public ContactSyncData findContactById(String id) {
        // Defaults to not filtering on connection status.
        return findContactById(id, false);
    }
    /**
     * Only phone contacts match; elyConnectedOnly also drops entries whose profile
     * connectionStatus is 3, and if several share the id the sort makes findFirst pick the first
     * by profile name, then contact name.
     */
    public ContactSyncData findContactById(String id, boolean elyConnectedOnly) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            RealmQuery<ContactSyncData> query = realm.where(ContactSyncData.class).equalTo("id", id).equalTo("isPhoneContact", true);
            ContactSyncData data;
            if(elyConnectedOnly){
                data = query.notEqualTo("userProfile.connectionStatus", 3)
                        .sort(new String[]{"userProfile.name", "contactName"},new Sort[]{Sort.ASCENDING, Sort.ASCENDING})
                        .findFirst();
            }else{
                data = query.sort(new String[]{"userProfile.name", "contactName"},new Sort[]{Sort.ASCENDING, Sort.ASCENDING})
                        .findFirst();
            }
            RealmInstanceCounter.closeRealm();
            if(data!=null){
                return  realm.copyFromRealm(data);
            }else{
                return null;
            }
        }
    }

    /**
     * Receives a detached list each time contacts are refreshed.
     */
    public interface ContactChangeListener {
        void onContactsChanged(List<ContactSyncData> contacts);
    }

    /**
     * Stores the listener, builds the Realm callback and hands the listener to
     * UpdateContactChangeListener, which clearListener later clears.
     */
    public ContactSyncRepositoryQuick(ContactChangeListener listener) {
        super(ContactSyncData.class, "mobileNumber");
        this.listener = listener;
        this.initChangeListener();
        UpdateContactChangeListener.getInstance().setListener(this.listener);
    }

    // Masks the two leading and two trailing characters of values longer than four characters
    public String obfuscateUserId(String input) {
        // Null and values of four characters or fewer come back unchanged.
        if (input == null || input.length() <= 4) {
            return input;
        }
        // Example: "abcdefgh" keeps substring(2, 6), "cdef", and becomes "zzzcdefzzz".
        return "zzz" + input.substring(2, input.length() - 2) + "zzz";
    }

    /**
     * The callback uses the changed results only to log their size; it requeries all phone
     * contacts with connectionStatus not 3, sorted by profile name, then contact name, caches the
     * copy in contacts and forwards it to the listener.
     */
    public void initChangeListener() {
        this.changeListener = new RealmChangeListener<RealmResults<ContactSyncData>>() {
            @Override
            public void onChange(RealmResults<ContactSyncData> contactSyncData) {
                try (Realm realm = RealmInstanceCounter.openRealm()) {
                    Logger.d("Service changelistener:" + contactSyncData.size());
                    RealmResults<ContactSyncData> contacts = realm.where(ContactSyncData.class)
                            .equalTo("isPhoneContact", true)
                            .notEqualTo("userProfile.connectionStatus", 3)
                            .sort(new String[]{"userProfile.name", "contactName"},new Sort[]{Sort.ASCENDING, Sort.ASCENDING})
                            .findAll();
                    ContactSyncRepositoryQuick.this.contacts = realm.copyFromRealm(contacts);
                    // The listener can be null after clearListener, so it is checked before each
                    // push.
                    if(ContactSyncRepositoryQuick.this.listener != null) {
                        ContactSyncRepositoryQuick.this.listener.onContactsChanged(ContactSyncRepositoryQuick.this.contacts);
                    }
                    RealmInstanceCounter.closeRealm();
                }
            }
        };
    }

    /**
     * Returns phone contacts with connectionStatus not 3, sorted by contact name only; a non-empty
     * query is an id to leave out, so passing a user's id omits that user's own entry.
     */
    public List<ContactSyncData> queryConnectedContacts(String query) {
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            RealmQuery<ContactSyncData> realmQuery = realm.where(ContactSyncData.class)
                    .equalTo("isPhoneContact", true)
                    .notEqualTo("userProfile.connectionStatus", 3);

            // Only filter on the id when one is given
            if (!TextUtils.isEmpty(query)) {
                realmQuery = realmQuery.and().notEqualTo("id", query);
            }

            // Sort the results
            RealmResults<ContactSyncData> results = realmQuery
                    .sort("contactName", Sort.ASCENDING)
                    .findAll();
            Logger.d("Morgan---------->fetched " + results.size()+" from database");
            // Emit the contacts through ContactChangeListener if listener is set
            if (listener != null) {
                // The listener and the caller get separate copies, so changes to one list do not
                // show in the other.
                listener.onContactsChanged(realm.copyFromRealm(results));
            }

            RealmInstanceCounter.closeRealm();
            return realm.copyFromRealm(results);
        }
    }
}
