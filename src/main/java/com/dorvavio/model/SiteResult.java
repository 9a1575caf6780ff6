/*
 * Realm row for one site, keyed by siteId, with getters only.
 */
package com.dorvavio.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A site (page) of the signed-in user as the server lists it: id, name and category.
 */
public class SiteResult extends RealmObject {
    /**
     * One row per siteId: inserting a second object with the same id fails unless it is done as an
     * update.
     */
    @PrimaryKey
    private String siteId;
    private String name;
    private String categoryId;

    public String getSiteId() {
        return siteId;
    }

    public String getName() {
        return name;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
