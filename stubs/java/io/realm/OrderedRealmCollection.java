/*
 * Stand-in for Realm Java (io.realm:realm-android-library): an ordered collection of managed objects
 * (RealmResults, RealmList).
 */
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    boolean isValid();
}
