/*
 * Realm store for ConnectionStory records keyed on "storyId", adding deletion of every story that
 * belongs to one user id.
 */
package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.ConnectionStory;

import io.realm.Realm;
import io.realm.RealmResults;

public class ConnectionStoryRepository extends ContentProvider<ConnectionStory> {

    public ConnectionStoryRepository() {
        super(ConnectionStory.class, "storyId");
    }

    public void deleteByUserId(String userId) {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {

            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Queries through the outer mRealm, the instance running this transaction, so
                    // the delete is part of it; a user with no stories gives an empty result and
                    // nothing changes.
                    RealmResults<ConnectionStory> messages = mRealm.where(ConnectionStory.class).equalTo("userId", userId).findAll();
                    if (null != messages) {
                        messages.deleteAllFromRealm();
                    }
                }
            });

            RealmInstanceCounter.closeRealm();
        }
    }
}
