package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.services.models.LoggedInUser;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Repository for the logged-in user record, keyed by the "userId" field.
 */
public class LoggedInUserContentProvider extends ContentProvider<LoggedInUser> {

    public LoggedInUserContentProvider() {
        super(LoggedInUser.class, "userId");
    }

    /**
     * Returns a detached copy of the first stored user, or null when none is stored, so the result
     * stays usable after the realm is closed.
     */
    public static LoggedInUser getLoggedInUser() {
        Realm realm = RealmInstanceCounter.openRealm();
        try {
            LoggedInUser clone = null;

            RealmResults<LoggedInUser> resultAll = realm.where(LoggedInUser.class)
                    .findAll();
            RealmInstanceCounter.closeRealm();
            if (resultAll != null && resultAll.size() != 0
                    && resultAll.first() != null) {
                // The copy is taken before the finally block closes the realm; managed objects
                // cannot be read after close.
                clone = realm.copyFromRealm(resultAll.first());
            }
            return clone;
        } finally {
            realm.close();
        }
    }

    /**
     * Opens a realm, looks up the first stored user and, when one exists, sets the token on the
     * stored record.
     */
    public static void setBearerToken(String token) {
        Realm realm = RealmInstanceCounter.openRealm();
        try{
            realm.beginTransaction();
            LoggedInUser loggedInUser = realm.where(LoggedInUser.class).findFirst();
            if (loggedInUser != null) {
                // The token is set on the managed object so that it is stored.
                loggedInUser.setBearerToken(token);
                RealmInstanceCounter.closeRealm();
            }
            realm.commitTransaction();
        }finally {
            realm.close();
        }

    }
}
