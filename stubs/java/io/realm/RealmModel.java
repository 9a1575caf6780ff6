/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose storage engine is native and whose generated
 * proxies are not here. This one keeps every Realm in memory; see RealmStore.
 */
package io.realm;

/** Marks a class whose objects a Realm can store. */
public interface RealmModel {
}
