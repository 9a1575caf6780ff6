/*
 * Specializes the generic ContentProvider for SiteResult records, passing field name siteId.
 */
package com.dorvavio.providers;

import com.dorvavio.model.SiteResult;

public class SitesRepository extends ContentProvider<SiteResult> {

    public SitesRepository() {
        super(SiteResult.class ,"siteId");
    }
}
