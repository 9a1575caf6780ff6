/*
 * Keeps PendingMarker rows in the SDK Realm. A lazily created shared instance inserts markers in
 * batches, lists them as detached copies and deletes them by stanzaId. Each method opens a Realm
 * from SDKManager.realmConfig in try-with-resources, so it closes on return or on exception, and
 * every write runs inside executeTransaction.
 */
package com.evrilor.chatsdk.messaging.database.dao;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.PendingMarker;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PendingMarkerDao {

    private static PendingMarkerDao messageQueueDao;

    public static PendingMarkerDao getInstance() {
        if (messageQueueDao == null) {
            messageQueueDao = new PendingMarkerDao();
        }
        return messageQueueDao;
    }

    public void delete(String stanzaId) {
        try (Realm realm1 = Realm.getInstance(SDKManager.realmConfig)) {
            realm1.executeTransaction(realm2 -> {
                // Every row with this stanzaId is removed, not just the first one; a stanzaId with
                // no rows leaves the table unchanged.
                RealmResults<PendingMarker> realmResults =
                        realm2.where(PendingMarker.class)
                                .equalTo("stanzaId", stanzaId)
                                .findAll();
                if (realmResults != null) {
                    realmResults.deleteAllFromRealm();
                }
            });
        }
    }

    public List<PendingMarker> getAll() {
        try (Realm realm1 = Realm.getInstance(SDKManager.realmConfig)) {
            RealmResults<PendingMarker> markers = realm1.where(PendingMarker.class).findAll();
            List<PendingMarker> markerMessages = new ArrayList<>();
            if (markers != null) {
                markerMessages = realm1.copyFromRealm(markers);
            }
            return markerMessages;
        }
    }

    public void insertPendingMarker(final PendingMarker... markers) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            // Arrays.asList wraps the varargs so that all markers go in one transaction; a call
            // with no arguments writes nothing.
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(Arrays.asList(markers)));
        }
    }
}
