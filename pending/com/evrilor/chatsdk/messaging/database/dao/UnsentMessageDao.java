/*
 * Queues UnsentMessage rows in the SDK Realm through a lazily created shared instance. Messages
 * are upserted one at a time, read back oldest first by timestamp, counted, and deleted by
 * messageId. Each method opens and closes its own Realm from SDKManager.realmConfig, and writes
 * run in executeTransaction.
 */
package com.evrilor.chatsdk.messaging.database.dao;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.UnsentMessage;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class UnsentMessageDao {

    private static UnsentMessageDao pendingMarkerDao;

    public static UnsentMessageDao getInstance() {
        if (pendingMarkerDao == null) {
            pendingMarkerDao = new UnsentMessageDao();
        }
        return pendingMarkerDao;
    }

    public void delete(String messageId) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            realm.executeTransaction(realm1 -> {
                RealmResults<UnsentMessage> realmResults =
                        realm1.where(UnsentMessage.class)
                                .equalTo("messageId", messageId)
                                .findAll();
                // The size check skips the delete when no row has this messageId; otherwise every
                // matching row is removed in the same transaction.
                if (realmResults.isLoaded() && realmResults.size() > 0) {
                    realmResults.deleteAllFromRealm();
                }
            });
        }
    }

    public List<UnsentMessage> getAll() {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            RealmResults<UnsentMessage> realmResults =
                    realm.where(UnsentMessage.class).sort("timestamp", Sort.ASCENDING).findAll();
            if (realmResults.isLoaded()) {
                // Detached copies keep the list usable after try-with-resources closes the Realm.
                return realm.copyFromRealm(realmResults);
            }
        }
        return new ArrayList<>();
    }

    public void insertUnsentMessage(final UnsentMessage unsentMessages) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(unsentMessages));
        }
    }

    public long getTotalCount() {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            // Counts rows in the database without copying them.
            return realm.where(UnsentMessage.class).count();
        }
    }
}
