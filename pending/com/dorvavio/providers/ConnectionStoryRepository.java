package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.ConnectionStory;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Repository for connection stories keyed by storyId.
 */
public class ConnectionStoryRepository extends ContentProvider<ConnectionStory> {

    public ConnectionStoryRepository() {
        super(ConnectionStory.class, "storyId");
    }

    /**
     * Removes every story of one user inside a single transaction.
     */
    public void deleteByUserId(String userId) {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {

            mRealm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Queries through the outer instance rather than the realm argument, which
                    // relies on both being the same thread's instance.
                    RealmResults<ConnectionStory> messages = mRealm.h1(ConnectionStory.class).n("userId", userId).p();
                    if (null != messages) {
                        messages.a();
                    }
                }
            });

            RealmInstanceCounter.closeRealm();
        }
    }
}
