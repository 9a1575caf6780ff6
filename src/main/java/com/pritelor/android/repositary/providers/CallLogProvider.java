/*
 * Call log queries and updates built on BaseProvider, keyed by _id. findByFromId and
 * addChangeListener open the default Realm and do not close it, since the live results and the
 * listener depend on it; countUnread closes its own instance. markAllRead sets isRead
 * asynchronously and reports back through CallLogsUpdateListener.
 */
package com.pritelor.android.repositary.providers;

import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.repositary.model.CallLogRealm;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

public class CallLogProvider extends BaseProvider<CallLogRealm> {
    public CallLogProvider() {
        super(CallLogRealm.class, "_id");
    }

    /**
     * Returns live results, newest start first, for records whose call_status is not FAILED or
     * whose from_id equals from; a FAILED call from that id is kept, but a FAILED call from
     * another id is not. Returns null if the query throws, so callers must check for null.
     */
    public RealmResults<CallLogRealm> findByFromId(String from) {
        RealmResults<CallLogRealm> result = null;
        try {
            result = Realm.getDefaultInstance()
                    .where(CallLogRealm.class)
                    .sort("start_timestamp", Sort.DESCENDING)
                    .notEqualTo("call_status", CallLogRealm.CALLSTATUS.FAILED)
                    .or()
                    .equalTo("from_id", from)
                    .findAll();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        return result;

    }

    /**
     * Counts unread missed calls whose from_id is not the given id; returns -1 rather than 0 when
     * none match, so two such records give 2 and none give -1.
     */
    public int countUnread(final String from) {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<CallLogRealm> all = realm.where(CallLogRealm.class)
                    .equalTo("isRead", false)
                    .and()
                    .equalTo("call_status", CallLogRealm.CALLSTATUS.MISSEDCALL)
                    .and()
                    .notEqualTo("from_id", from)
                    .findAll();
            return all != null && all.size() > 0 ? all.size() : -1;
        }
    }

    public void markAllRead(CallLogsUpdateListener listener) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The update runs on a background Realm passed in as the parameter, which shadows the
            // outer realm variable.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<CallLogRealm> unread = realm.where(CallLogRealm.class).equalTo("isRead", false).findAll();
                    if (unread != null && unread.size() > 0) {
                        for (CallLogRealm realmModel : unread) {
                            // Changes to managed objects inside the transaction are persisted on
                            // commit without any copy.
                            realmModel.setRead(true);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // listener is dereferenced here, so it must be non-null; it is called only
                    // after the transaction succeeds.
                    listener.onMarkedRead();
                }
            });
        }
    }

    /**
     * Registers on a new default instance that is never closed, so the listener fires on any
     * commit to that Realm, not only on call log changes.
     */
    public void addChangeListener(RealmChangeListener listener) {
        try {
            Realm.getDefaultInstance().addChangeListener(listener);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
