/*
 * Builds SitesService intents for creating, describing, subscribing to and looking up sites.
 * EXTRA_DATA holds a different type per request: a CreateSite for 8, a SiteDetail for 3, an
 * InviteUser for 5, an int page type for 11 and 18, a site id string for 0 and 1, a URL string for
 * 16, and an id list for 12, 13 and 14. The service must therefore read it by request number. Two
 * methods send two requests per call.
 */
package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.RequestInitiator;
import com.dorvavio.services.SitesService;
import com.dorvavio.services.models.CategoryDetail;
import com.dorvavio.services.models.CreateSite;
import com.dorvavio.services.models.InviteUser;
import com.dorvavio.services.models.SiteDetail;

import java.util.ArrayList;

public class SiteServiceRequestInitiator extends RequestInitiator {
    public SiteServiceRequestInitiator(Context context) {
        super(context, SitesService.class);
    }

    public void sendCreateSite(CreateSite createSite) {
        Intent intent = createIntent(8);
        intent.putExtra(SitesService.EXTRA_DATA, createSite);
        send(intent);
    }

    /**
     * Request 4 is the only request here that uses EXTRA_CATEGORY_DETAIL instead of EXTRA_DATA.
     */
    public void sendSiteCategory(CategoryDetail categoryDetail) {
        Intent intent = createIntent(4);
        intent.putExtra(SitesService.EXTRA_CATEGORY_DETAIL, categoryDetail);
        send(intent);
    }

    /**
     * Each call sends two requests, 11 and then 18, with the same page type. Each intent goes to
     * send on its own, and nothing here waits for the first to finish.
     */
    public void requestMySites(int pageType) {
        Intent intent = createIntent(11);
        intent.putExtra(SitesService.EXTRA_DATA, pageType);
        send(intent);

        Intent intent2 = createIntent(18);
        intent2.putExtra(SitesService.EXTRA_DATA, pageType);
        send(intent2);
    }

    public void sendSiteDetail(SiteDetail siteDetail) {
        Intent intent = createIntent(3);
        intent.putExtra(SitesService.EXTRA_DATA, siteDetail);
        send(intent);
    }

    /**
     * Same two-request pattern with no extras: request 2, then request 17.
     */
    public void requestSubscribedSites() {
        send(createIntent(2));
        send(createIntent(17));
    }

    public void sendSiteInvite(InviteUser inviteUser) {
        Intent intent = createIntent(5);
        intent.putExtra(SitesService.EXTRA_DATA, inviteUser);
        send(intent);
    }

    /**
     * Requests 13, 12 and 14 share one layout: the id list under EXTRA_DATA and the page type
     * under EXTRA_VALUE.
     */
    public void requestMySiteInfo(ArrayList<String> siteIds, int pageType) {
        Intent intent = createIntent(13);
        intent.putStringArrayListExtra(SitesService.EXTRA_DATA, siteIds);
        intent.putExtra(SitesService.EXTRA_VALUE, pageType);
        send(intent);
    }

    public void requestSiteInfo(ArrayList<String> siteIds, int pageType) {
        Intent intent = createIntent(12);
        intent.putStringArrayListExtra(SitesService.EXTRA_DATA, siteIds);
        intent.putExtra(SitesService.EXTRA_VALUE, pageType);
        send(intent);
    }

    /**
     * Request 19 uses its own pair of keys, a string key and a boolean value.
     */
    public void sendSiteFlag(String flagKey, boolean flagValue) {
        Intent intent = createIntent(19);
        intent.putExtra(SitesService.EXTRA_FLAG_KEY, flagKey);
        intent.putExtra(SitesService.EXTRA_FLAG_VALUE, flagValue);
        send(intent);
    }

    public void subscribeSite(String siteId) {
        Intent intent = createIntent(0);
        intent.putExtra(SitesService.EXTRA_DATA, siteId);
        send(intent);
    }

    public void requestSubscribedSiteInfo(ArrayList<String> siteIds, int pageType) {
        Intent intent = createIntent(14);
        intent.putStringArrayListExtra(SitesService.EXTRA_DATA, siteIds);
        intent.putExtra(SitesService.EXTRA_VALUE, pageType);
        send(intent);
    }

    public void unsubscribeSite(String siteId) {
        Intent intent = createIntent(1);
        intent.putExtra(SitesService.EXTRA_DATA, siteId);
        send(intent);
    }

    public void requestSiteInfoByUrl(String url) {
        Intent intent = createIntent(16);
        intent.putExtra(SitesService.EXTRA_DATA, url);
        send(intent);
    }
}
