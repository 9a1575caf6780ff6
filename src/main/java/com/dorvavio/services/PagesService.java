package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.Page;
import com.dorvavio.model.PagePicRequest;
import com.dorvavio.model.ProfilePicture;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import io.swagger.client.ApiInvoker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Site page requests are dispatched through processRequest; site ids travel under siteIdsKey.
 */
public class PagesService extends DorvavioApiService {

    public static String siteIdsKey;

    public static String getInfoResponseEvent;
    public static String getPicPageResponseEvent;
    public static String getGuestUserPicPageResponseEvent;
    public static String isSiteInfoIncludedKey;


    static {
        siteIdsKey = PagesService.class.getName() + ".SiteIdsKey";

        getInfoResponseEvent = PagesService.class.getName() + ".GetInfoResponseEvent";
        getPicPageResponseEvent = PagesService.class.getName() + ".GetPicPageResponseEvent";
        getGuestUserPicPageResponseEvent = PagesService.class.getName() + ".GetGuestUserPicPageResponseEvent";
        // A key, despite being grouped with the events, naming an extra that says whether site
        // info is included.
        isSiteInfoIncludedKey = PagesService.class.getName() + ".IsSiteInfoIncluded";

    }

    public static final String EXTRA_PAGE_DATA = siteIdsKey;
    public static final String ACTION_SITE_INFO = getInfoResponseEvent;
    public static final String ACTION_PAGE_PHOTOS = getPicPageResponseEvent;
    public static final String ACTION_GUEST_PHOTOS = getGuestUserPicPageResponseEvent;

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();

    /** The pages with these ids, as the server describes them. */
    public List n(List siteIds) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("siteIds", siteIds);
        return Arrays.asList(GSON.fromJson(call("api/Sites/Info", body), Page[].class));
    }

    /** Request 0: the pages whose ids the request holds. */
    private ApiResponse j(Intent intent) throws Exception {
        return new ApiResponse<>(new ArrayList<>(n((List) intent.getSerializableExtra(EXTRA_PAGE_DATA))));
    }

    /** Request 1: a page's pictures from the request's date back. */
    public ApiResponse k(Intent intent) throws Exception {
        return new ApiResponse<>(new ArrayList<>(l(GSON.fromJson(intent.getStringExtra(EXTRA_PAGE_DATA), PagePicRequest.class))));
    }

    /** Request 2: as request 1, for a guest. */
    public ApiResponse m(Intent intent) throws Exception {
        return k(intent);
    }

    public List l(PagePicRequest pagePicRequest) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("siteId", pagePicRequest.getPageId());
        body.put("fromDate", pagePicRequest.getFromDate() == null ? null : ApiInvoker.parameterToString(pagePicRequest.getFromDate()));
        return Arrays.asList(GSON.fromJson(call("api/Sites/Pictures", body), ProfilePicture[].class));
    }

    private static JsonElement call(String path, HashMap<String, Object> body) throws Exception {
        return execute(new RestNetworkBuilder().setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl("https://social.example/").setUrl(path).setBodyParams(body));
    }

    @Override
    protected ApiResponse processRequest(int requestCode, Intent intent) {
        try {
            switch (requestCode) {
                case 0: return j(intent);
                case 1: return k(intent);
                case 2: return m(intent);
                default: return null;
            }
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    @Override
    protected void initMessages() {
        messageMap = new HashMap<>();
        messageMap.put(0, getInfoResponseEvent);
        messageMap.put(1, getPicPageResponseEvent);
        messageMap.put(2, getGuestUserPicPageResponseEvent);
    }
}
