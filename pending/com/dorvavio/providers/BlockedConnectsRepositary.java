/*
 * Stores BlockedConnects records through the shared ContentProvider base, keyed on the "id" field,
 * and gives every saved record one fixed id before the base save runs.
 */
package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.BlockedConnects;

import io.realm.Realm;

public class BlockedConnectsRepositary extends ContentProvider<BlockedConnects> {
    /**
     * Every saved record gets this same id value, and a change to this static affects all later
     * saves.
     */
    public static String blockedIdValue = "blocked_id";

    @Override
    public void deleteAll() {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {
            mRealm.beginTransaction();
            mRealm.K0(BlockedConnects.class);
            mRealm.p();
            RealmInstanceCounter.closeRealm();
        }
    }

    public BlockedConnectsRepositary() {
        super(BlockedConnects.class, "id");
    }

    public void saveBlockedConnect(BlockedConnects connect) {
        connect.setIds(connect.getIds());
        connect.setId(blockedIdValue);
        super.save(connect);
    }

}
