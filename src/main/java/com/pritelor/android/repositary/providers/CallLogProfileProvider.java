/*
 * Provider for CallLogProfileRealm records keyed by id; getAll returns detached copies of every
 * stored profile.
 */
package com.pritelor.android.repositary.providers;

import com.pritelor.android.repositary.model.CallLogProfileRealm;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class CallLogProfileProvider extends BaseProvider<CallLogProfileRealm> {

    public CallLogProfileProvider() {
        super(CallLogProfileRealm.class, "id");
    }

    public ArrayList<CallLogProfileRealm> getAll() {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<CallLogProfileRealm> realmResults = realm.where(CallLogProfileRealm.class).findAll();
            // copyFromRealm detaches the results so the list stays usable after try-with-resources
            // closes the Realm; an empty table gives an empty list.
            return new ArrayList<>(realm.copyFromRealm(realmResults));
        }
    }
}
