/*
 * Stand-in for Realm Java (io.realm:realm-android-library): base class of stored models. It holds no state of
 * its own (Gson and Parcelable see only the model's fields); RealmStore knows which objects are managed.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** An unmanaged object is always valid; a managed one until it is deleted or its Realm is closed. */
    public final boolean isValid() {
        return RealmStore.isValid(this);
    }

    public final void deleteFromRealm() {
        RealmStore.deleteObject(this);
    }
}
