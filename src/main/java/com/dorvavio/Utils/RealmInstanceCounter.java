/*
 * Counts default Realm instances handed out: openRealm raises a shared atomic count, closeRealm
 * lowers it, and getRealm, releaseRealm and decrement only forward to those two.
 */
package com.dorvavio.Utils;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Opens the default Realm and counts the instances handed out that have not been reported closed
 * yet, so a leak shows in the log. Callers still close the Realm itself.
 */
public final class RealmInstanceCounter {

    private static final AtomicInteger openInstances = new AtomicInteger();

    private RealmInstanceCounter() {
    }

    public static Realm openRealm() {
        Realm realm = Realm.getDefaultInstance();
        // Counted only after getDefaultInstance returns, so an open that throws leaves the count
        // unchanged.
        openInstances.incrementAndGet();
        return realm;
    }

    /**
     * Reports one instance from openRealm as done with; it does not close the Realm.
     */
    public static void closeRealm() {
        int open = openInstances.decrementAndGet();
        // One extra close takes the count to -1, which is logged and reset to 0 so later open and
        // close pairs balance again.
        if (open < 0) {
            Logger.logError("RealmInstanceCounter: closeRealm called more often than openRealm");
            openInstances.set(0);
        }
    }

    public static Realm getRealm() {
        return openRealm();
    }

    public static void releaseRealm() {
        closeRealm();
    }

    public static void decrement() {
        closeRealm();
    }
}
