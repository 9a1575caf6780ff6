/*
 * Realm store for ActivitiesInfo records keyed on "notificationId". It offers a trim that keeps
 * about the newest `limit` entries by date, a newest-first listing returned as detached copies,
 * and a total count.
 */
package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.ActivitiesInfo;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class ActivitiesRepository extends ContentProvider<ActivitiesInfo> {
    /**
     * How many of the newest activities trimOldActivities keeps; callers may change it before
     * trimming.
     */
    public long limit = 20;

    public ActivitiesRepository() {
        super(ActivitiesInfo.class, "notificationId");
    }

    public void trimOldActivities() {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {
            RealmResults<ActivitiesInfo> statusList = mRealm.where(ActivitiesInfo.class)
                    .sort("date", Sort.DESCENDING)
                    .limit(limit)
                    .findAll();

            if (statusList != null && !statusList.isEmpty()) {
                // The last of the newest-first results is the oldest row kept, and only rows dated
                // strictly earlier are deleted, so rows sharing its date survive. For example, 25
                // rows with distinct dates and a limit of 20 lose the 5 oldest, while 20 or fewer
                // rows lose none.
                ActivitiesInfo lastDisplay = statusList.last();
                if (lastDisplay != null) {
                    mRealm.beginTransaction();
                    RealmResults<ActivitiesInfo> resultPurge = mRealm
                            .where(ActivitiesInfo.class)
                            .lessThan("date", lastDisplay.getDate()).findAll();
                    resultPurge.deleteAllFromRealm();
                    mRealm.commitTransaction();
                }
            }

            RealmInstanceCounter.closeRealm();
        }
    }

    public List<ActivitiesInfo> getAllActivities() {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {
            RealmResults<ActivitiesInfo> list = mRealm.where(ActivitiesInfo.class).sort("date", Sort.DESCENDING).findAll();
            RealmInstanceCounter.closeRealm();
            // copyFromRealm detaches the rows, so the list stays usable after this Realm closes.
            return mRealm.copyFromRealm(list);
        }
    }

    public long count() {
        try (Realm mRealm = RealmInstanceCounter.openRealm()) {
            RealmInstanceCounter.closeRealm();
            return mRealm.where(ActivitiesInfo.class).count();
        }
    }
}
