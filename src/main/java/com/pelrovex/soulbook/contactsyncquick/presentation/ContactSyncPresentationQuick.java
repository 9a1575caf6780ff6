/*
 * Splits a list of phone contacts into two name-sorted lists, one for contacts with a linked
 * entity and one for contacts to invite, and starts the phone contact sync. processContacts fills
 * both lists, and getSyncedContacts and getInviteContacts then return them, so the caller must run
 * it before reading them. requestContactsPermission either asks for READ_CONTACTS or goes straight
 * to startSync. startSync resets the app's sync progress and asks the library's sync process to
 * sync through the activity's content resolver.
 */
package com.pelrovex.soulbook.contactsyncquick.presentation;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity;
import com.pelrovex.soulbook.SoulBookApplication;

import in.dorvavio.contactsync.library.manager.PhoneContactsManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContactSyncPresentationQuick {

    private Activity activity;
    /**
     * processContacts clears these lists in place and then, when it found entries, swaps in new
     * list objects. A list taken from a getter beforehand therefore ends up empty rather than
     * updated.
     */
    private ArrayList<PhoneContactEntity> registeredContacts = new ArrayList<PhoneContactEntity>();
    private ArrayList<PhoneContactEntity> unregisteredContacts = new ArrayList<PhoneContactEntity>();

    public ContactSyncPresentationQuick(Activity activity){
        this.activity = activity;
    }

    /**
     * Returns 0 when either id is null. Inside a TreeSet, 0 means the same element, so the set
     * does not add a contact that compares 0 with an entry it meets during insertion.
     */
    private static int compareById(PhoneContactEntity o1, PhoneContactEntity o2){

        if (o1.getId() == null){
            return 0;
        }else if (o2.getId() == null){
            return 0;
        }else {
            return o1.getId().compareTo(o2.getId());
        }
    }

    private static int compareByContactId(PhoneContactEntity o1, PhoneContactEntity o2){

        if (o1.getContactId() == null){
            return 0;
        }else if (o2.getContactId() == null){
            return 0;
        }else {
            return o1.getContactId().compareTo(o2.getContactId());
        }
    }

    /**
     * Gives case-insensitive name order for the final sort, and treats a null name on either side
     * as equal to anything.
     */
    private static int compareByName(PhoneContactEntity o1, PhoneContactEntity o2){

        if (o1.getContactName() == null){
            return 0;
        }else if (o2.getContactName() == null){
            return 0;
        }else {
            return o1.getContactName().compareToIgnoreCase(o2.getContactName());
        }
    }

    /**
     * Applies the same rule as compareByName, here to the invite list.
     */
    private static int compareByDisplayName(PhoneContactEntity o1, PhoneContactEntity o2){

        if (o1.getContactName() == null){
            return 0;
        }else if (o2.getContactName() == null){
            return 0;
        }else {
            return o1.getContactName().compareToIgnoreCase(o2.getContactName());
        }
    }

    public ArrayList<PhoneContactEntity> processContacts(List<PhoneContactEntity> allContacts){
        Comparator<PhoneContactEntity> idComparator = (p1, p2) -> {
            return compareById(p1, p2);
        };
        Comparator<PhoneContactEntity> contactIdComparator = (p1, p2) -> {
            return compareByContactId(p1, p2);
        };

        // Registered contacts are de-duplicated by id and unregistered ones by contact id. When
        // several contacts share a key, the first one added stays and the later ones are dropped.
        Set<PhoneContactEntity> registeredContactsSet = new TreeSet<PhoneContactEntity>(idComparator);
        Set<PhoneContactEntity> unregisteredContactsSet = new TreeSet<PhoneContactEntity>(contactIdComparator);
        // Both result lists are emptied first, so a call with no qualifying contacts leaves them
        // empty instead of holding the previous run.
        unregisteredContacts.clear();
        registeredContacts.clear();

        for (PhoneContactEntity contact : allContacts) {

            // Header rows are skipped. A contact with no linked entity, or one whose entity has
            // connection status 3, goes to the invite set, and every other contact counts as
            // registered.
            if (!contact.isHeader()){
                if (contact.getContactEntity() == null || contact.getContactEntity().getConnectionStatus() == 3) {
                    unregisteredContactsSet.add(contact);
                } else {
                    registeredContactsSet.add(contact);
                }
            }

        }

        // The set is copied into a list and re-sorted by name, which drops the id order it was
        // de-duplicated by. The cast holds because the copy is built as an ArrayList.
        if (registeredContactsSet.size() > 0) {
            List<PhoneContactEntity> registeredContactsList = new ArrayList<>(registeredContactsSet);
            registeredContactsList.sort((p1, p2) -> {
                return compareByName(p1, p2);
            });
            registeredContacts = (ArrayList<PhoneContactEntity>) registeredContactsList;
        }

        if (unregisteredContactsSet.size() > 0) {
            List<PhoneContactEntity> unregisteredContactsList = new ArrayList<>(unregisteredContactsSet);
            unregisteredContactsList.sort((p1, p2) -> {
                return compareByDisplayName(p1, p2);
            });
            unregisteredContacts = (ArrayList<PhoneContactEntity>) unregisteredContactsList;
        }

        // Returns a new empty list on every call. The split results are read through the two
        // getters.
        return new ArrayList<>();
    }

    public ArrayList<PhoneContactEntity> getInviteContacts() {
        return unregisteredContacts;
    }

    public ArrayList<PhoneContactEntity> getSyncedContacts() {
        return registeredContacts;
    }

    /**
     * Import starts right away only if READ_CONTACTS is already granted. Otherwise the activity
     * has to handle request code 101 in its permission result and call startSync itself.
     */
    public void requestContactsPermission() {
        if (activity.checkSelfPermission(android.Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{android.Manifest.permission.READ_CONTACTS}, 101);
        } else {
            startSync();
        }
    }

    /**
     * Progress is reset before requestSync, so progress from an earlier run is cleared before the
     * new request. If the contacts manager is not initialized, the exception is logged, no sync is
     * requested, and nothing is rethrown.
     */
    public void startSync() {
        Logger.logError("robin------->initiateImport context" + activity);
        try {
            SoulBookApplication.getInstance().resetContactSyncProgress();
            PhoneContactsManager.getInstance().getSyncProcess().requestSync(activity.getContentResolver());
        } catch (PhoneContactsManager.NotInitializedException e) {
            Logger.logException(e);
        }
        Logger.logError("robin------->initializing contact sync service");
    }
}
