package com.dorvavio.services;

import com.dorvavio.model.SitesByCategoryResponseModel;

import runtime.RuntimeInitializer;

import java.util.List;

import org.apache.commons.collections4.Predicate;

/**
 * A commons-collections Predicate that keeps the owning service and a list captured when it was
 * built.
 */
class SitesService$1 implements Predicate {

    static {
        RuntimeInitializer.onInitialize(SitesService$1.class);
    }

    /**
     * The list is stored as given, so later changes to it by the caller are seen here.
     */
    SitesService$1(SitesService sites, List list) {
        service = sites;
        this.list = list;
    }

    @Override
    public native boolean a(Object obj);

    /**
     * The typed form of the test, taking a SitesByCategoryResponseModel.
     */
    public native boolean b(SitesByCategoryResponseModel sites);

    final SitesService service;
    final List list;
}
