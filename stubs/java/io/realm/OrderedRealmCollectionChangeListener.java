/*
 * Stand-in for Realm Java (io.realm:realm-android-library). Here the change set is always null: the
 * collection changed as a whole.
 */
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
