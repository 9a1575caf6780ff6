package com.dorvavio.services;

import com.dorvavio.model.SitesByCategoryResponseModel;

import java.util.List;

import org.apache.commons.collections4.Predicate;

/**
 * A commons-collections Predicate that keeps the owning service and a list captured when it was
 * built.
 */
class SitesService$1 implements Predicate {

    /**
     * The list is stored as given, so later changes to it by the caller are seen here.
     */
    SitesService$1(SitesService service, List followedSiteIds) {
        this.service = service;
        this.followedSiteIds = followedSiteIds;
    }

    @Override
    public boolean evaluate(Object obj) {
        return isNotFollowed((SitesByCategoryResponseModel) obj);
    }

    /**
     * The typed form of the test, taking a SitesByCategoryResponseModel: kept when its site is not
     * in the list.
     */
    public boolean isNotFollowed(SitesByCategoryResponseModel site) {
        return !followedSiteIds.contains(site.getSiteId());
    }

    final SitesService service;
    final List followedSiteIds;
}
