/*
 * Stand-in for Realm Java (io.realm:realm-android-library): the interface Realm's generated proxy subclasses
 * implement. This in-memory Realm makes no proxies, so no object is one.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
