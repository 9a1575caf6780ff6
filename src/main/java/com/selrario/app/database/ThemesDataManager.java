/*
 * Data manager for Theme records keyed by the "id" field, built on BaseClipsProvider, with a
 * deleteAll that removes every stored Theme in one write transaction.
 */
package com.selrario.app.database;

import com.selrario.app.database.model.Theme;

import io.realm.Realm;
import io.realm.RealmResults;

public class ThemesDataManager extends BaseClipsProvider<Theme> {

    public ThemesDataManager() {
        super(Theme.class, "id");
    }

    public void deleteAll() {
         // try-with-resources closes this Realm instance once the transaction has finished.
         try (Realm realm = ClipsDataBaseManager.getInstance().getRealm()) {
            realm.executeTransaction(realmMain -> {
                RealmResults<Theme> realmObjects = realmMain.where(Theme.class).findAll();
                if (realmObjects.isValid()) {
                    realmObjects.deleteAllFromRealm();
                }
            });
         }
    }

}
