/*
 * Looks up stored Page records by categoryId on top of the generic ContentProvider base, passing
 * siteId as its field name.
 */
package com.dorvavio.providers;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.Page;

import io.realm.Realm;

public class SiteInfoRepository extends ContentProvider<Page> {

    public SiteInfoRepository() {
        super(Page.class, "siteId");
    }

    public Page getPageByCategoryId(String categoryId) {

        Realm realm = RealmInstanceCounter.openRealm();
        try{
            Page page = null;
            // Only the first match is used; it is copied out before the realm closes, and no match
            // gives null.
            Page resultFirst = realm.where(Page.class).equalTo("categoryId", categoryId).findFirst();
            RealmInstanceCounter.closeRealm();
            if (resultFirst != null) {
                page = realm.copyFromRealm(resultFirst);
            }
            return page;
        }finally {
            realm.close();
        }


    }

}
