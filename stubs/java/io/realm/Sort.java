/*
 * Stand-in for Realm Java (io.realm:realm-android-library): sort order of a query.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
