/*
 * Shared Realm persistence for one model class. Each method opens the default Realm in
 * try-with-resources, so the instance closes when the method returns, and does its work in a
 * transaction. Subclasses pass the model class and the name of its primary key field, which
 * findById uses to find a record.
 */
package com.pritelor.android.repositary.providers;

import io.realm.Realm;
import io.realm.RealmObject;

abstract class BaseProvider<T extends RealmObject> {
    /**
     * Raw Class, so the query result in findById needs an unchecked cast to T.
     */
    private final Class modelClass;
    private final String primaryKeyField;

    BaseProvider(Class modelClass, String primaryKeyField) {
        this.modelClass = modelClass;
        this.primaryKeyField = primaryKeyField;
    }

    public void insert(T realmObject) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                // copyToRealmOrUpdate writes the object or replaces the stored record with the
                // same primary key; the managed copy it returns is then passed to insertOrUpdate.
                realm1.insertOrUpdate(realm1.copyToRealmOrUpdate(realmObject));
            });
        }
    }

    /**
     * Same body as insert; both upsert by primary key.
     */
    public void update(T realmObject) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                realm1.insertOrUpdate(realm1.copyToRealmOrUpdate(realmObject));
            });
        }
    }

    /**
     * All objects are upserted in one transaction, so an exception from executeTransaction rolls
     * back the whole batch.
     */
    public void insertAll(Iterable<T> realmObjects) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                realm1.insertOrUpdate(realm1.copyToRealmOrUpdate(realmObjects));
            });
        }
    }

    public void updateAll(Iterable<T> realmObjects) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                realm1.insertOrUpdate(realm1.copyToRealmOrUpdate(realmObjects));
            });
        }
    }

    /**
     * The transaction is only committed when the object exists; otherwise it is cancelled.
     * Any exception is swallowed.
     */
    public void deleteById(String id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            T object = findById(realm, id);
            // isValid rules out an object that was already deleted or whose Realm is closed.
            if (object != null && object.isValid()) {
                object.deleteFromRealm();
                realm.commitTransaction();
            } else {
                realm.cancelTransaction();
            }
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * Returns the first record whose primary key field equals the id, or null; the result is live
     * and tied to the caller's Realm, so that Realm must still be open.
     */
    protected T findById(Realm realm, String callId) {
        return (T) realm.where(modelClass).equalTo(primaryKeyField, callId).findFirst();
    }
}
