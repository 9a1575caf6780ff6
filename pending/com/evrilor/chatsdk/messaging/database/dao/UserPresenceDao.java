/*
 * Reads and writes UserPresenceData by threadId through a lazily created shared instance. Reads
 * return live, managed results rather than copies. Writes are skipped while XMPPClient.USER is
 * empty, and otherwise upsert inside a transaction on a Realm that closes afterwards.
 */
package com.evrilor.chatsdk.messaging.database.dao;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.UserPresenceData;
import com.evrilor.chatsdk.xmpp.XMPPClient;

import io.realm.Realm;
import io.realm.RealmResults;

public class UserPresenceDao {

    private static UserPresenceDao userPresenceDao;

    public static UserPresenceDao getInstance() {
        if (userPresenceDao == null) {
            userPresenceDao = new UserPresenceDao();
        }
        return userPresenceDao;
    }

    public RealmResults<UserPresenceData> getUserPresence(String threadId) {
        RealmResults<UserPresenceData> userPresenceList = null;
        Realm realm = Realm.getInstance(SDKManager.realmConfig);
        // The realm is left open so the returned results stay valid on this thread.
        userPresenceList = realm.where(UserPresenceData.class)
                .equalTo("threadId", threadId)
                .findAll();

        // The results are managed rather than copied, so they reflect later changes to these rows
        // and must be read on the calling thread.
        return userPresenceList;
    }

    public void insertUserPresenceData(final UserPresenceData userPresenceData) {
        // TextUtils.isEmpty treats null and an empty string alike, so the write happens only when
        // a user name is set.
        if (!TextUtils.isEmpty(XMPPClient.USER)) {
            try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
                realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(userPresenceData));
            }
        }
    }
}
