/*
 * Specializes the generic ContentProvider for SubscribedSites records, passing the field name id.
 */
package com.dorvavio.providers;

import com.dorvavio.model.SubscribedSites;

public class SubscribedSitesRepository extends ContentProvider<SubscribedSites> {


    public SubscribedSitesRepository() {
        super(SubscribedSites.class ,"id");
    }
}
