/*
 * Realm row of followed site ids, keyed by id.
 */
package com.dorvavio.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The ids of the sites a user follows, kept under the user's id.
 */
public class SubscribedSites extends RealmObject {
    @PrimaryKey
    private String id;
    private RealmList<String> siteIds = new RealmList<>();

    /**
     * Returns the live list; on a managed object it can be changed only inside a write
     * transaction.
     */
    public RealmList<String> getSiteIds() {
        return siteIds;
    }
}
