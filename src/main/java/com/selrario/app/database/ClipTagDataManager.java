/*
 * Clears ClipTag rows, and otherwise reuses the tag and theme queries inherited from
 * BaseClipsProvider.
 */
package com.selrario.app.database;

import com.selrario.app.database.model.ClipTag;
import com.selrario.app.database.model.Theme;

import io.realm.Realm;
import io.realm.RealmResults;

public class ClipTagDataManager extends BaseClipsProvider<ClipTag> {

    public ClipTagDataManager() {
        super(Theme.class, "id");
    }

    /**
     * Deletes every ClipTag in a blocking transaction, so the table is empty when this returns.
     */
    public void deleteAll() {
        try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            realm.executeTransaction(r -> {
                RealmResults<ClipTag> results = r.where(ClipTag.class).findAll();
                if (results.isValid()) {
                    results.deleteAllFromRealm();
                }
            });
        }
    }
}
