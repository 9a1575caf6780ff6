/*
 * Keeps contact records in a Realm database, opened from SDKManager.realmConfig on each call, and
 * puts a HashMap cache keyed by contact id in front of it. The id lookups check the cache first.
 * On a miss they query the ContactModel table on "id", store the realm.h0 result in the cache and
 * return a result. The insert methods put every model into the cache first and write to Realm only
 * when XMPPClient.USER is non-empty, so with no user set the cache can hold contacts the database
 * lacks. clearChatData empties only the cache.
 */
package com.evrilor.chatsdk.messaging.database.dao;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.RosterProcessor;
import com.evrilor.chatsdk.messaging.database.model.ContactModel;
import com.evrilor.chatsdk.xmpp.XMPPClient;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Puts an in-memory map in front of the ContactModel table. The singleton has no locking; access
 * to the map is guarded by the instance lock.
 */
public class ContactModelDao {
    /**
     * Shared instance, created on the first getInstance call.
     */
    static ContactModelDao contactModelDao;
    // In-memory cache of contacts keyed by id
    HashMap<String, ContactModel> contactModelList = new HashMap<>();
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ContactModelDao getInstance() {
        if (contactModelDao == null) {
            contactModelDao = new ContactModelDao();
        }
        return contactModelDao;
    }
    /**
     * All access to the map goes through these two helpers or through clearChatData, each
     * synchronized on the instance.
     */
    private synchronized ContactModel cacheGet(String id) {
        return contactModelList.get(id);
    }
    private synchronized void cachePut(String id, ContactModel model) {
        contactModelList.put(id, model);
    }
    /**
     * Stored rows are not removed: inside one transaction, each row whose id is in Ids gets its
     * name set to "", and the results are then handed to realm.b1. The cache is not touched, so
     * cached entries keep their old names.
     */
    public void deleteContactName(List<String> Ids) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Turns the list into an array for the z match on "id".
                    RealmResults<ContactModel> contactModels = realm.h1(ContactModel.class).z("id", Ids.toArray(new String[0])).p();
                    if (contactModels != null && !contactModels.isEmpty()) {
                        for (ContactModel contactModel : contactModels) {
                            if (contactModel != null) {
                                contactModel.setName("");
                            }
                        }
                        realm.b1(contactModels);
                    }
                }
            });
        }
    }
    /**
     * A cache hit is returned as it is. On a miss, realm.h0 is called twice, once for the value
     * cached and once for the value returned. When no row matches, a new empty ContactModel is
     * returned instead of null and nothing is cached, so the next call queries again.
     */
    public ContactModel getContactModel(String id) {
        ContactModel model = cacheGet(id);
        if (model != null) {
            return model;
        }
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            ContactModel realmResult = realm.h1(ContactModel.class).n("id", id).r();
            if (realmResult != null) {
                cachePut(id, realm.h0(realmResult));
                ContactModel contactName = realm.h0(realmResult);
                return contactName;
            }
            return new ContactModel();
        }
    }

    /**
     * Skips the cache and matches handleName case-insensitively, so "alice" finds a row stored as
     * "ALICE". Returns null both when no row matches and when the matched row's name is null or
     * "".
     */
    public ContactModel getContactModelByHandleName(String handleName) {

        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            ContactModel realmResult = realm.h1(ContactModel.class)
                    .o("handleName", handleName, Case.INSENSITIVE)
                    .r();
            if (realmResult != null) {
                if (!TextUtils.isEmpty(realmResult.getName())) {
                    ContactModel contactName = realm.h0(realmResult);
                    return contactName;
                } else {
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * id2 is the fallback result. A cached model counts only if its name is non-empty; otherwise
     * the database is queried. Example: the row exists but its name is "", so id2 is returned and
     * nothing is cached.
     */
    public String getContactNameById(String id,String id2) {
        ContactModel contactModel = cacheGet(id);

        if (contactModel != null && !TextUtils.isEmpty(contactModel.getName())) {
            return contactModel.getName();
        }

        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            ContactModel realmResult = realm.h1(ContactModel.class).n("id", id).r();

            if (realmResult != null) {
                if (!TextUtils.isEmpty(realmResult.getName())) {
                    ContactModel contactName = realm.h0(realmResult);
                    cachePut(id, contactName);
                    return contactName.getName();
                }else {
                    return id2;
                }
            }
            return id2;
        }
    }
    /**
     * Selects friends whose isRosterUpdate is false and passes them through realm.l0 before the
     * realm closes. The empty list is returned only when p yields null.
     */
    public List<ContactModel> getNonRosterContacts() {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<ContactModel> realmResult = realm.h1(ContactModel.class)
                    .l("isFriend", true)
                    .l("isRosterUpdate", false)
                    .p();

            if (realmResult != null) {
                List<ContactModel> chatLists = realm.l0(realmResult);
                return chatLists;
            }
        }
        return new ArrayList<>();

    }

    /**
     * Uses the same two conditions as getNonRosterContacts, so it counts the rows that method
     * returns.
     */
    public long getNonRosterContactsCount() {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            return realm.h1(ContactModel.class)
                    .l("isFriend", true)
                    .l("isRosterUpdate", false)
                    .g();
        }
    }

    /**
     * Writes through N0 with no callback, unlike the list overload of insertContactModel.
     */
    public void insertContactMainModel(List<ContactModel> contactModels) {
        for(ContactModel contactModel : contactModels){
            cachePut(contactModel.getId(),contactModel);
        }
        // With no user set, the models stay only in the cache.
        if (!TextUtils.isEmpty(XMPPClient.USER)) {
            try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
                realm.N0(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.d1(contactModels);
                    }
                });
            }
        }
    }

    public void insertContactModel(List<ContactModel> contactModels) {

        for(ContactModel contactModel : contactModels){
            cachePut(contactModel.getId(),contactModel);
        }

        if (!TextUtils.isEmpty(XMPPClient.USER)) {
            try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
                // P0 takes an OnSuccess callback, so addRosterEntry runs only after the write
                // succeeds.
                realm.P0(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        realm.d1(contactModels);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        RosterProcessor.getInstance().addRosterEntry();
                    }
                });
            }
        }
    }

    /**
     * Writes the single model with c1 inside N0, while insertContactModel(ContactModel) uses P0
     * and d1 on a one-item list.
     */
    public void insertContactModelFromBackgroundThread(ContactModel contactModel) {
        cachePut(contactModel.getId(),contactModel);

        if (!TextUtils.isEmpty(XMPPClient.USER)) {
            try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
                realm.N0(realm1 -> {
                    realm1.c1(contactModel);
                });
            }
        }
    }

    /**
     * The OnSuccess callback here does nothing.
     */
    public void insertContactModel(ContactModel contactModel) {
        cachePut(contactModel.getId(),contactModel);
        if (!TextUtils.isEmpty(XMPPClient.USER)) {
            try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
                realm.P0(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.d1(Arrays.asList(contactModel));
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }

    /**
     * Same lookup as getContactModel, but returns null when no row matches.
     */
    public ContactModel getContactNameById(String id) {
        ContactModel model = cacheGet(id);
        if (model != null) {
            return model;
        }
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            ContactModel realmResult = realm.h1(ContactModel.class).n("id", id).r();
            if (realmResult != null) {
                cachePut(id, realm.h0(realmResult));
                ContactModel contactName = realm.h0(realmResult);
                return contactName;
            }
            return null;
        }
    }

    /**
     * Realm rows remain, so later lookups reload them from the database.
     */
    public synchronized void clearChatData(){
        contactModelList.clear();
    }
}
