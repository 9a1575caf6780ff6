/*
 * Stand-in for Realm Java (io.realm:realm-android-library): told when a Realm or a query result changes.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
