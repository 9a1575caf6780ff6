/*
 * Generic Realm repository for one entity class, looked up by the key field named in the
 * constructor. Subclasses pass their model class and key field and inherit lookups, deletes and
 * upserts that pair RealmInstanceCounter.openRealm with closeRealm and return detached copies from
 * copyFromRealm. save and saveIfAbsent write synchronously, while saveAll and saveAsync return
 * before the write commits.
 */
package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.InstructionMessage;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public abstract class ContentProvider<T extends RealmObject> {
    /**
     * Raw Class, so findByKey casts the query result back to T.
     */
    private final Class entityClass;
    private final String keyField;

    public ContentProvider(Class entity, String keyField) {
        this.entityClass = entity;
        this.keyField = keyField;
    }

    /**
     * Matches objects whose key field equals any of ids; an id with no stored object simply adds
     * nothing.
     */
    private RealmResults<T> queryByValues(Realm realm, String[] ids) {
        return realm.where(entityClass).in(keyField, ids).findAll();
    }

    /**
     * Any exception from opening, querying or committing is swallowed, so a failed delete is
     * silent.
     */
    public void deleteById(String id) {
        try(Realm realm = RealmInstanceCounter.openRealm()) {
            realm.beginTransaction();
            T data = findByKey(realm, id);
            if (data != null && data.isValid()) {
                data.deleteFromRealm();
            }
            realm.commitTransaction();
            RealmInstanceCounter.closeRealm();
        } catch (Exception e) {
            // failures are ignored
        }
    }

    /**
     * Deletes all objects whose key is in ids within one transaction; unlike deleteById,
     * exceptions propagate.
     */
    public void deleteByKeys(String[] ids) {
        try(Realm realm = RealmInstanceCounter.openRealm()) {
            realm.beginTransaction();
            List<T> data = queryByValues(realm, ids);
            if (data != null) {
                for (T obj : data) {
                    obj.deleteFromRealm();
                }
            }
            realm.commitTransaction();
            RealmInstanceCounter.closeRealm();
        }
    }

    public void deleteAllByKeys(List<String>ids) {
        deleteByKeys(ids.toArray(new String[]{}));
    }

    /**
     * Removes every object of the entity class in one transaction.
     */
    public void deleteAll() {
        try(Realm realm = RealmInstanceCounter.openRealm()) {
            realm.beginTransaction();
            realm.delete(entityClass);
            realm.commitTransaction();
            RealmInstanceCounter.closeRealm();
        }
    }

    public List<T> findAll() {

        try(Realm realm = RealmInstanceCounter.openRealm()) {
            RealmResults<T> items = realm.where(entityClass).findAll();
            RealmInstanceCounter.closeRealm();
            return realm.copyFromRealm(items);
        }
    }

    /**
     * Returns a managed object tied to the passed Realm; findById copies it before returning.
     */
    protected T findByKey(Realm realm, String id) {
        return (T) realm.where(entityClass).equalTo(keyField, id).findFirst();
    }

    public T findById(String id) {

        try(Realm realm = RealmInstanceCounter.openRealm()) {
            T item = findByKey(realm, id);
            RealmInstanceCounter.closeRealm();
            if(item!=null) {
                return realm.copyFromRealm(item);
            }else{
                return null;
            }
        }
    }
    public List<T> findAllByIds(List<String> ids) {
        return findAllByIdArray(ids.toArray(new String[ids.size()]));
    }

    public List<T> findAllByIdArray(String[] ids) {

        try(Realm realm = RealmInstanceCounter.openRealm()) {
            RealmResults<T> items = queryByValues(realm, ids);
            RealmInstanceCounter.closeRealm();
            return realm.copyFromRealm(items);
        }
    }

    /**
     * Returns after the transaction commits; copyToRealmOrUpdate requires the entity to have a
     * primary key.
     */
    public void save(T obj) {

        try(Realm realm = RealmInstanceCounter.openRealm()) {
            realm.executeTransaction(r -> {
                r.insertOrUpdate(r.copyToRealmOrUpdate(obj));
            });
            RealmInstanceCounter.closeRealm();
        }
    }

    /**
     * Asynchronous upsert with no success or error callback, so the caller is not told when or
     * whether it finished.
     */
    public void saveAll(Iterable<T> objs) {

        try(Realm realm = RealmInstanceCounter.openRealm()) {
            realm.executeTransactionAsync(r -> {
                r.insertOrUpdate(r.copyToRealmOrUpdate(objs));
            });
            RealmInstanceCounter.closeRealm();
        }
    }

    public void saveAsync(T obj) {

        try(Realm realm = RealmInstanceCounter.openRealm()) {

            realm.executeTransactionAsync(r -> {
                r.insertOrUpdate(r.copyToRealmOrUpdate(obj));
            });
            RealmInstanceCounter.closeRealm();
        }
    }

    /**
     * Writes the message only when no InstructionMessage with the same messageId exists, whatever
     * T is, so an existing message is never overwritten.
     */
    public void saveIfAbsent(InstructionMessage msg) {
        try(Realm realm = RealmInstanceCounter.openRealm()) {
            realm.executeTransaction(r -> {
                InstructionMessage message = r.where(InstructionMessage.class)
                        .equalTo("messageId", msg.getMessageId()).findFirst();
                if (message == null || !message.isValid()) {
                    r.insertOrUpdate(msg);
                }
            });
            RealmInstanceCounter.closeRealm();
        }
    }


}
