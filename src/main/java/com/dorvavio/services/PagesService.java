/*
 * Page service whose processRequest, initMessages and other methods are declared native. This file
 * holds the key and event strings and their ACTION_ and EXTRA_ aliases. Class initialization calls
 * RuntimeInitializer.onInitialize, then builds each string from the class name.
 */
package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.PagePicRequest;

import runtime.RuntimeInitializer;

import java.util.List;

public class PagesService extends DorvavioApiService {

    public static String siteIdsKey;

    public static String getInfoResponseEvent;
    public static String getPicPageResponseEvent;
    public static String getGuestUserPicPageResponseEvent;
    public static String isSiteInfoIncludedKey;


    static {
        // Runs first in this block, before any of the strings are assigned.
        RuntimeInitializer.onInitialize(PagesService.class);
        siteIdsKey = PagesService.class.getName() + ".SiteIdsKey";

        getInfoResponseEvent = PagesService.class.getName() + ".GetInfoResponseEvent";
        getPicPageResponseEvent = PagesService.class.getName() + ".GetPicPageResponseEvent";
        getGuestUserPicPageResponseEvent = PagesService.class.getName() + ".GetGuestUserPicPageResponseEvent";
        isSiteInfoIncludedKey = PagesService.class.getName() + ".IsSiteInfoIncluded";

    }

    /**
     * Static initializers run in textual order, so these finals are assigned after the block
     * above. Each one therefore copies an already built string, for example EXTRA_PAGE_DATA gets
     * siteIdsKey's value.
     */
    public static final String EXTRA_PAGE_DATA = siteIdsKey;
    public static final String ACTION_SITE_INFO = getInfoResponseEvent;
    public static final String ACTION_PAGE_PHOTOS = getPicPageResponseEvent;
    public static final String ACTION_GUEST_PHOTOS = getGuestUserPicPageResponseEvent;

    // The following methods are implemented in native code.

    public native List n(List siteIds);

    private native ApiResponse j(Intent intent);

    public native ApiResponse k(Intent intent);

    public native ApiResponse m(Intent intent);

    public native List l(PagePicRequest pagePicRequest);


    @Override
    protected native ApiResponse processRequest(int requestCode, Intent intent);

    @Override
    protected native void initMessages();
}
