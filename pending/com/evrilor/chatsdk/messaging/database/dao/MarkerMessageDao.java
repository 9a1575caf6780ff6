/*
 * Lists and upserts MarkerMessageData rows through a lazily created shared instance, and each call
 * opens and closes its own Realm from SDKManager.realmConfig.
 */
package com.evrilor.chatsdk.messaging.database.dao;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.MarkerMessageData;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class MarkerMessageDao {

    private static MarkerMessageDao markerMessageDao;

    public static MarkerMessageDao getInstance() {
        if (markerMessageDao == null)

        {
            markerMessageDao = new MarkerMessageDao();
        }
        return markerMessageDao;
    }

    public List<MarkerMessageData> getAllMarkerMessages() {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            RealmResults<MarkerMessageData> realmResults = realm.where(MarkerMessageData.class).findAll();
            // The empty-list fallback applies only when findAll yields null; otherwise the
            // detached copies, possibly an empty list, are returned.
            if (realmResults != null) {
                return realm.copyFromRealm(realmResults);
            }
        }
        return new ArrayList<>();
    }

    public void insertMarkerMessageDataDao(final MarkerMessageData markerMessageData) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            // Upserts by primary key in one transaction; a failure rolls back and the exception
            // reaches the caller.
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(markerMessageData));
        }

    }

}
