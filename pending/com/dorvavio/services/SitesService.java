package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.SubscribedSites;
import com.dorvavio.providers.SubscribedSitesRepository;

import runtime.RuntimeInitializer;
import runtime.ValueProvider;

import java.text.SimpleDateFormat;
import java.util.List;

public class SitesService extends DorvavioApiService {
    public static String SITES_KEY;
    public static String PAGE_TYPE_KEY;
    public static String CATEGORY_KEY;
    public static String SITE_URL_KEY;
    public static String LOGGED_IN_USER_KEY;
    public static String SUBSCRIBE_SITES_RESPONSE_EVENT;
    public static String UN_SUBSCRIBE_SITES_RESPONSE_EVENT;
    public static String GET_SUBSCRIBED_SITES_RESPONSE_EVENT;
    public static String GET_SUBSCRIBED_USES_RESPONSE_EVENT;
    public static String GET_BY_CATEGORY_RESPONSE_EVENT;
    public static String INVITE_USERS_RESPONSE_EVENT;
    public static String REPORT_SITE_RESPONSE_EVENT;
    public static String DELETE_SITE_RESPONSE_EVENT;
    public static String CREATE_SITE_RESPONSE_EVENT;
    public static String SEARCH_SITE_RESPONSE_EVENT;
    public static String EDIT_SITE_RESPONSE_EVENT;
    public static String GET_SITES_RESPONSE_EVENT;
    public static String SITE_INFO_RESPONSE_EVENT;
    public static String MY_SITE_INFO_RESPONSE_EVENT;
    public static String SUBSCRIBED_SITE_INFO_RESPONSE_EVENT;
    public static String UPDATE_SITE_PICTURE_RESPONSE_EVENT;
    public static String SITE_INFO_BY_URL_RESPONSE_EVENT;

    /**
     * The date pattern comes from ValueProvider. This is an instance field, so it is set only
     * after the static block has bound the natives. SimpleDateFormat keeps mutable state, so this
     * instance must not be used from several threads at once.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(ValueProvider.get("30"));

    static {
        // Binds the native methods of this class before first use.
        RuntimeInitializer.onInitialize(SitesService.class);
        // Every key and event name carries this class's qualified name as a prefix.
        // LOGGED_IN_USER_KEY therefore differs from PostService's key of the same name.
        SITES_KEY = SitesService.class.getName() + ".Sites";
        PAGE_TYPE_KEY = SitesService.class.getName() + ".PageType";
        CATEGORY_KEY = SitesService.class.getName() + ".Category";
        SITE_URL_KEY = SitesService.class.getName() + ".SiteUrl";
        LOGGED_IN_USER_KEY = SitesService.class.getName() + ".LoggedInUserKey";
        SUBSCRIBE_SITES_RESPONSE_EVENT = SitesService.class.getName() + ".SubscribeSitesResponseEvent";
        UN_SUBSCRIBE_SITES_RESPONSE_EVENT = SitesService.class.getName() + ".UnSubscribeSitesResponseEvent";
        GET_SUBSCRIBED_SITES_RESPONSE_EVENT = SitesService.class.getName() + ".GetSubscribedSitesResponseEvent";
        GET_SUBSCRIBED_USES_RESPONSE_EVENT = SitesService.class.getName() + ".GetSubscribedUsesResponseEvent";
        GET_BY_CATEGORY_RESPONSE_EVENT = SitesService.class.getName() + ".GetByCategoryResponseEvent";
        INVITE_USERS_RESPONSE_EVENT = SitesService.class.getName() + ".InviteUsersResponseEvent";
        REPORT_SITE_RESPONSE_EVENT = SitesService.class.getName() + ".ReportSiteResponseEvent";
        DELETE_SITE_RESPONSE_EVENT = SitesService.class.getName() + ".DeleteSiteResponseEvent";
        CREATE_SITE_RESPONSE_EVENT = SitesService.class.getName() + ".CreateSiteResponseEvent";
        SEARCH_SITE_RESPONSE_EVENT = SitesService.class.getName() + ".SearchSiteResponseEvent";
        EDIT_SITE_RESPONSE_EVENT = SitesService.class.getName() + ".EditSiteResponseEvent";
        GET_SITES_RESPONSE_EVENT = SitesService.class.getName() + ".GetSitesResponseEvent";
        SITE_INFO_RESPONSE_EVENT = SitesService.class.getName() + ".SiteInfoResponseEvent";
        MY_SITE_INFO_RESPONSE_EVENT = SitesService.class.getName() + ".MySiteInfoResponseEvent";
        SUBSCRIBED_SITE_INFO_RESPONSE_EVENT = SitesService.class.getName() + ".SubscribedSiteInfoResponseEvent";
        UPDATE_SITE_PICTURE_RESPONSE_EVENT = SitesService.class.getName() + ".UpdateSitePictureResponseEvent";
        SITE_INFO_BY_URL_RESPONSE_EVENT = SitesService.class.getName() + ".SiteInfoByURLResponseEvent";
    }

    private native ApiResponse A(Intent data);

    /**
     * Takes a list of responses and returns nothing.
     */
    private native void B(List response);

    private native ApiResponse C(Intent data);

    private native ApiResponse j(Intent data);

    private native ApiResponse k(Intent data);

    private native ApiResponse l(Intent data);

    private native ApiResponse m(Intent data);

    private native ApiResponse n(Intent data);

    private native ApiResponse o(Intent data);

    private native ApiResponse p();

    private native ApiResponse q();

    private native ApiResponse r(Intent data);

    private native ApiResponse s(Intent data);

    private native ApiResponse t(Intent data);

    private native ApiResponse u(Intent data);

    private native ApiResponse v(Intent data);

    private native ApiResponse w(Intent data);

    private native ApiResponse x(Intent data);

    private native ApiResponse y(Intent data);

    /**
     * Builds a SubscribedSites from the given repository.
     */
    private native SubscribedSites z(SubscribedSitesRepository repository);

    @Override
    protected native ApiResponse c(int requestCode, Intent data);

    @Override
    protected native void g();
}
