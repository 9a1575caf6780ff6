/*
 * Reads and writes DorvavioLibImageModel rows in the SDK's shared Realm. Each method opens a Realm
 * from SDKManager.realmConfig and closes it in finally. Reads hand back detached copies, and
 * writes upsert by primary key inside one transaction. Failures never reach the caller: each
 * method prints the stack trace and calls SDKManager's compactRealm.
 */
package com.evrilor.chatsdk.messaging.database.dao;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.DorvavioLibImageModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class DorvavioLibDao {

    public List<DorvavioLibImageModel> getAll() {

        List<DorvavioLibImageModel> dorvavioLibImageModels = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getInstance(SDKManager.realmConfig);
            // copyFromRealm detaches every row, so the list stays readable after the close in
            // finally; if anything throws, the list comes back empty.
            dorvavioLibImageModels.addAll(realm.copyFromRealm(realm.where(DorvavioLibImageModel.class).findAll()));
        } catch (Exception e) {
            e.printStackTrace();
            SDKManager.getInstance().compactRealm();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return dorvavioLibImageModels;
    }

    public void insertChatList(List<DorvavioLibImageModel> dorvavioLibImageModels) {
        Realm realm = null;
        try {
            // This instance is closed once the transaction is done.
            realm = Realm.getInstance(SDKManager.realmConfig);
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Rows whose primary key already exists are overwritten and the rest are
                    // inserted; an exception rolls back the whole list.
                    realm.copyToRealmOrUpdate(dorvavioLibImageModels);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            SDKManager.getInstance().compactRealm();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }
}
