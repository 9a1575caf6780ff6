/*
 * Realm store for ConnectionsViewModel records keyed on "userId" and grouped by an integer status.
 * Rows can be wiped all at once or per status, read per status sorted by name as detached copies,
 * and tested for CONNECTED status through the base findById.
 */
package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.ConnectionsViewModel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class ConnectionsRepository extends ContentProvider<ConnectionsViewModel> {
    public ConnectionsRepository() {
        super(ConnectionsViewModel.class, "userId");
    }

    @Override
    public void deleteAll() {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {
            // Writes must sit between beginTransaction and commitTransaction, because Realm
            // rejects deletes made outside a transaction.
            mRealm.beginTransaction();
            RealmResults<ConnectionsViewModel> results = mRealm.where(ConnectionsViewModel.class).findAll();

            results.deleteAllFromRealm();
            mRealm.commitTransaction();
            RealmInstanceCounter.closeRealm();
        }
    }

    public void deleteByStatus(int status) {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {
            mRealm.beginTransaction();
            // Only rows whose status equals the argument are removed; rows with other statuses
            // stay.
            RealmResults<ConnectionsViewModel> results = mRealm.where(ConnectionsViewModel.class)
                    .equalTo("status", status).findAll();
            results.deleteAllFromRealm();
            mRealm.commitTransaction();
            RealmInstanceCounter.closeRealm();
        }
    }

    public List<ConnectionsViewModel> getByStatus(int status) {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {
            RealmResults<ConnectionsViewModel> connections = mRealm.where(ConnectionsViewModel.class)
                    .equalTo("status", status)
                    .sort("name", Sort.ASCENDING).findAll();
            RealmInstanceCounter.closeRealm();
            // The detached copies, sorted by name ascending, remain readable after this Realm
            // closes.
            return mRealm.copyFromRealm(connections);
        }
    }

    /**
     * Whether the user is a stored connection of the signed-in user.
     */
    public boolean isFriend(String userId) {
        ConnectionsViewModel connection = findById(userId);
        // Both a missing record and any status other than ConnectionsViewModel.CONNECTED give
        // false.
        return connection != null && connection.getStatus() == ConnectionsViewModel.CONNECTED;
    }
}
