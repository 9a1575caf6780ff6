/*
 * Stores ReverseMamData rows and looks them up by threadId in the SDK Realm, returning a detached
 * copy or null when the thread has none.
 */
package com.evrilor.chatsdk.messaging.database.dao;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.ReverseMamData;

import io.realm.Realm;

public class ReverseMamDataDao {

    public ReverseMamData getReverseMamCalledTime(String threadId) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            ReverseMamData reverseMamData = realm.where(ReverseMamData.class).equalTo("threadId", threadId).findFirst();
            if (reverseMamData != null) {

                ReverseMamData reverseMamData1 = realm.copyFromRealm(reverseMamData);
                return reverseMamData1;
            } else {
                return null;
            }
        }
    }


    public void insertReverseMamCalledDao(final ReverseMamData reverseMamData) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            // copyToRealmOrUpdate replaces an existing row with the same primary key, so writing
            // again with that key overwrites the earlier record.
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(reverseMamData));
        }
    }


}
