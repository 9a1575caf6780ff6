/*
 * Handles site requests against the social API. processRequest routes each code to a handler, and
 * initMessages gives each code the event its answer goes out under. Handlers that reach the server
 * do so through send, which turns the reply into its JSON text or a failure response; handlers
 * that need objects parse that text with Gson. Subscribe and unsubscribe update the locally stored
 * followed-site ids after the server agrees, the category listing filters against those ids, and
 * each fetch of the user's own sites replaces their stored copy.
 */
package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.CreateSiteResponse;
import com.dorvavio.model.Page;
import com.dorvavio.model.SiteResult;
import com.dorvavio.model.SitesByCategoryResponseModel;
import com.dorvavio.model.SubscribedSites;
import com.dorvavio.model.UserSubscribedResponseModel;
import com.dorvavio.providers.SitesRepository;
import com.dorvavio.providers.SubscribedSitesRepository;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.services.models.CategoryDetail;
import com.dorvavio.services.models.CreateSite;
import com.dorvavio.services.models.InviteUser;
import com.dorvavio.services.models.SiteDetail;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import runtime.ValueProvider;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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
     * EXTRA_DATA is the main input for most codes, and its type depends on the code: a site id, a
     * url, search text, a CreateSite, an InviteUser, a SiteDetail, an int page type or an id list.
     */
    public static final String EXTRA_DATA = SitesService.class.getName() + ".Data";
    public static final String EXTRA_VALUE = SitesService.class.getName() + ".Value";
    public static final String EXTRA_CATEGORY_DETAIL = SitesService.class.getName() + ".CategoryDetail";
    public static final String EXTRA_FLAG_KEY = SitesService.class.getName() + ".FlagKey";
    public static final String EXTRA_FLAG_VALUE = SitesService.class.getName() + ".FlagValue";

    /**
     * The date pattern comes from ValueProvider. SimpleDateFormat keeps mutable state, so this
     * instance must not be used from several threads at once.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(ValueProvider.get("30"));

    static {
        // Keys carry the class-name prefix; for example SITES_KEY is
        // com.dorvavio.services.SitesService.Sites.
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

    // Request codes the initiator sends; the events above are in the same order.
    static final int SUBSCRIBE = 0;
    static final int UN_SUBSCRIBE = 1;
    static final int GET_SUBSCRIBED_SITES = 2;
    static final int GET_SUBSCRIBED_USERS = 3;
    static final int GET_BY_CATEGORY = 4;
    static final int INVITE_USERS = 5;
    static final int REPORT_SITE = 6;
    static final int DELETE_SITE = 7;
    static final int CREATE_SITE = 8;
    static final int SEARCH_SITE = 9;
    static final int EDIT_SITE = 10;
    static final int GET_SITES = 11;
    static final int SITE_INFO = 12;
    static final int MY_SITE_INFO = 13;
    static final int SUBSCRIBED_SITE_INFO = 14;
    static final int UPDATE_SITE_PICTURE = 15;
    static final int SITE_INFO_BY_URL = 16;
    /**
     * STORED_SUBSCRIBED_SITES lies outside the ordered run 0 to 16 and has no entry in
     * initMessages' event array, so it is mapped there separately.
     */
    static final int STORED_SUBSCRIBED_SITES = 17;

    private static final String SOCIAL_API = "https://social.example/";

    /**
     * Stops following the site whose id is in EXTRA_DATA; the stored list of followed sites loses
     * it.
     */
    private ApiResponse unsubscribe(Intent data) {
        // The id is removed from the stored list only after the server accepts. The list is saved
        // only if remove actually found the id, and when nothing is stored, nothing is saved.
        String siteId = data.getStringExtra(EXTRA_DATA);
        ApiResponse response = send(RestRequestType.POST, "api/Sites/UnSubscribe", siteBody(siteId));
        if (response.isSuccessful()) {
            SubscribedSitesRepository repository = new SubscribedSitesRepository();
            SubscribedSites stored = findSubscribedSites(repository);
            if (stored != null && stored.getSiteIds().remove(siteId)) {
                repository.save(stored);
            }
            // The answer's data is the site id, not the server's reply.
            return new ApiResponse<>(siteId);
        }
        return response;
    }

    /**
     * Keeps the user's own sites, replacing the ones kept before.
     */
    private void saveMySites(List sites) {
        SitesRepository repository = new SitesRepository();
        // Clears before saving, so the fetched list becomes the whole stored set and sites missing
        // from it are not kept.
        repository.deleteAll();
        repository.saveAll((List<SiteResult>) sites);
    }

    /**
     * Announces a new picture for the site in EXTRA_DATA; the answer (JSON) names the site and
     * where to upload the file.
     */
    private ApiResponse updateSitePicture(Intent data) {
        // The site id goes in the body as siteId, or "" when missing. The data is the raw JSON
        // answer for the caller to read.
        return send(RestRequestType.PUT, "api/Sites/UpdateSitePicture", siteBody(data.getStringExtra(EXTRA_DATA)));
    }

    /**
     * The site found at the url in EXTRA_DATA.
     */
    private ApiResponse getSiteInfoByUrl(Intent data) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("url", data.getStringExtra(EXTRA_DATA));
        return send(RestRequestType.POST, "api/Sites/InfoByUrl", body);
    }

    /**
     * Creates the site in EXTRA_DATA (a CreateSite); the answer is the new site's id.
     */
    private ApiResponse createSite(Intent data) {
        CreateSite createSite = (CreateSite) data.getSerializableExtra(EXTRA_DATA);
        HashMap<String, Object> body = new HashMap<>();
        // A null name, category or creation time is sent as an empty string rather than null.
        body.put("name", createSite.getName() == null ? "" : createSite.getName());
        body.put("categoryId", createSite.getCategoryId() == null ? "" : createSite.getCategoryId());
        body.put("createdAt", createSite.getCreatedAt() == null ? "" : createSite.getCreatedAt());
        ApiResponse response = send(RestRequestType.POST, "api/Sites/Create", body);
        // On success the reply text is parsed into a CreateSiteResponse; a failure is passed on
        // untouched.
        return response.isSuccessful() ? new ApiResponse<>(new Gson().fromJson((String) response.getData(), CreateSiteResponse.class)) : response;
    }

    /**
     * Deletes the site whose id is in EXTRA_DATA.
     */
    private ApiResponse deleteSite(Intent data) {
        String siteId = data.getStringExtra(EXTRA_DATA);
        ApiResponse response = send(RestRequestType.DELETE, "api/Sites/Delete", siteBody(siteId));
        if (response.isSuccessful()) {
            // The local copy is deleted by the same id, and only after the server confirms.
            new SitesRepository().deleteById(siteId);
            return new ApiResponse<>(siteId);
        }
        return response;
    }

    /**
     * A page of the sites of the category in EXTRA_CATEGORY_DETAIL, leaving out the sites the
     * user already follows.
     */
    private ApiResponse getByCategory(Intent data) {
        CategoryDetail detail = (CategoryDetail) data.getSerializableExtra(EXTRA_CATEGORY_DETAIL);
        HashMap<String, Object> body = new HashMap<>();
        body.put("categoryId", detail.getCategoryId());
        body.put("date", detail.getDate() == null ? "" : detail.getDate());
        // A missing date is sent as "" and a missing count as 0.
        body.put("count", detail.getCount() == null ? 0 : detail.getCount());
        ApiResponse response = send(RestRequestType.POST, "api/Sites/ByCategory", body);
        if (!response.isSuccessful()) {
            return response;
        }
        // Wrapped in an ArrayList because CollectionUtils.filter removes elements in place, which
        // the fixed-size list from Arrays.asList would refuse.
        List<SitesByCategoryResponseModel> sites = new ArrayList<>(Arrays.asList(
                new Gson().fromJson((String) response.getData(), SitesByCategoryResponseModel[].class)));
        // With no stored followed list, an empty id list is used and nothing is filtered out. For
        // example, followed ids a and c with fetched sites a, b and c leave only b.
        SubscribedSites followed = findSubscribedSites(new SubscribedSitesRepository());
        CollectionUtils.filter(sites, new SitesService$1(this, followed == null ? new ArrayList() : followed.getSiteIds()));
        return new ApiResponse<>(sites);
    }

    /**
     * Renames or moves to another category the site whose id is in SITES_KEY, with the name and
     * category of the CreateSite in EXTRA_DATA.
     */
    private ApiResponse editSite(Intent data) {
        CreateSite site = (CreateSite) data.getSerializableExtra(EXTRA_DATA);
        // The site id comes from SITES_KEY here, while EXTRA_DATA holds the new name and category.
        HashMap<String, Object> body = siteBody(data.getStringExtra(SITES_KEY));
        body.put("name", site.getName() == null ? "" : site.getName());
        body.put("categoryId", site.getCategoryId() == null ? "" : site.getCategoryId());
        return send(RestRequestType.PUT, "api/Sites/Edit", body);
    }

    /**
     * The user's own sites, kept for later, with the page type of EXTRA_DATA: a JSON object with
     * the list under "result" and the type under "pageType".
     */
    private ApiResponse getMySites(Intent data) {
        // A GET with a null body, so send adds no body params.
        ApiResponse response = send(RestRequestType.GET, "api/Sites/Mine", null);
        if (!response.isSuccessful()) {
            return response;
        }
        List<SiteResult> sites = Arrays.asList(new Gson().fromJson((String) response.getData(), SiteResult[].class));
        saveMySites(sites);
        // Here EXTRA_DATA is read as an int, the page type copied into the answer; a missing extra
        // gives 0.
        return resultWithType(sites, data.getIntExtra(EXTRA_DATA, 0));
    }

    /**
     * The sites the user follows, from the server; kept for later.
     */
    private ApiResponse getSubscribedSites() {
        ApiResponse response = send(RestRequestType.GET, "api/Sites/Subscribed", null);
        if (!response.isSuccessful()) {
            return response;
        }
        SubscribedSites sites = new Gson().fromJson((String) response.getData(), SubscribedSites.class);
        // Saved before it is returned, so STORED_SUBSCRIBED_SITES can answer from it later without
        // a request.
        new SubscribedSitesRepository().save(sites);
        return new ApiResponse<>(sites);
    }

    /**
     * The sites the user follows as last kept on this device.
     */
    private ApiResponse getStoredSubscribedSites() {
        // No request is made; the data is null when nothing has been saved for this user.
        return new ApiResponse<>(findSubscribedSites(new SubscribedSitesRepository()));
    }

    /**
     * Invites users to a site: the InviteUser in EXTRA_DATA names the site and the user ids.
     */
    private ApiResponse inviteUsers(Intent data) {
        InviteUser invite = (InviteUser) data.getSerializableExtra(EXTRA_DATA);
        HashMap<String, Object> body = siteBody(invite.getSiteId());
        // A null id list is sent as an empty list.
        body.put("usersIds", invite.getUsersIds() == null ? new ArrayList<String>() : invite.getUsersIds());
        return send(RestRequestType.POST, "api/Sites/Invite", body);
    }

    /**
     * The details of the sites whose ids are in EXTRA_DATA, for SITE_INFO.
     */
    private ApiResponse getSiteInfo(Intent data) {
        // SITE_INFO, MY_SITE_INFO and SUBSCRIBED_SITE_INFO all run siteInfo; only the event their
        // answers go out under differs.
        return siteInfo(data);
    }

    /**
     * The details of the sites whose ids are in EXTRA_DATA, for MY_SITE_INFO.
     */
    private ApiResponse getMySiteInfo(Intent data) {
        return siteInfo(data);
    }

    /**
     * The details of the followed sites whose ids are in EXTRA_DATA, for SUBSCRIBED_SITE_INFO.
     */
    private ApiResponse getSubscribedSiteInfo(Intent data) {
        return siteInfo(data);
    }

    /**
     * Follows the site whose id is in EXTRA_DATA; the stored list of followed sites gains it.
     */
    private ApiResponse subscribe(Intent data) {
        String siteId = data.getStringExtra(EXTRA_DATA);
        ApiResponse response = send(RestRequestType.POST, "api/Sites/Subscribe", siteBody(siteId));
        if (response.isSuccessful()) {
            SubscribedSitesRepository repository = new SubscribedSitesRepository();
            SubscribedSites stored = findSubscribedSites(repository);
            // The id is added only when a stored list exists and lacks it, so repeats do not
            // duplicate it; with no stored list, nothing is created here.
            if (stored != null && !stored.getSiteIds().contains(siteId)) {
                stored.getSiteIds().add(siteId);
                repository.save(stored);
            }
            return new ApiResponse<>(siteId);
        }
        return response;
    }

    /**
     * A page of the followers of the site in EXTRA_DATA (a SiteDetail).
     */
    private ApiResponse getSubscribedUsers(Intent data) {
        SiteDetail detail = (SiteDetail) data.getSerializableExtra(EXTRA_DATA);
        HashMap<String, Object> body = siteBody(detail.getSiteId());
        // Same paging fields as getByCategory: date "" and count 0 when unset.
        body.put("date", detail.getDate() == null ? "" : detail.getDate());
        body.put("count", detail.getCount() == null ? 0 : detail.getCount());
        ApiResponse response = send(RestRequestType.POST, "api/Sites/SubscribedUsers", body);
        return response.isSuccessful() ? new ApiResponse<>(new ArrayList<>(Arrays.asList(
                new Gson().fromJson((String) response.getData(), UserSubscribedResponseModel[].class)))) : response;
    }

    /**
     * Reports the site whose id is in EXTRA_DATA.
     */
    private ApiResponse reportSite(Intent data) {
        return send(RestRequestType.POST, "api/Sites/Report", siteBody(data.getStringExtra(EXTRA_DATA)));
    }

    /**
     * The sites whose names hold the text in EXTRA_DATA.
     */
    private ApiResponse searchSites(Intent data) {
        HashMap<String, Object> body = new HashMap<>();
        // Null text is sent as "".
        body.put("text", data.getStringExtra(EXTRA_DATA) == null ? "" : data.getStringExtra(EXTRA_DATA));
        return send(RestRequestType.POST, "api/Sites/Search", body);
    }

    /**
     * The signed-in user's followed sites as kept in the repository, or null.
     */
    private SubscribedSites findSubscribedSites(SubscribedSitesRepository repository) {
        // Keyed by the user id from shared preferences.
        return repository.findById(SharedPrefUtils.getInstance().getUserId());
    }

    @Override
    protected ApiResponse processRequest(int requestCode, Intent data) {
        switch (requestCode) {
            case SUBSCRIBE:
                return subscribe(data);
            case UN_SUBSCRIBE:
                return unsubscribe(data);
            case GET_SUBSCRIBED_SITES:
                return getSubscribedSites();
            case GET_SUBSCRIBED_USERS:
                return getSubscribedUsers(data);
            case GET_BY_CATEGORY:
                return getByCategory(data);
            case INVITE_USERS:
                return inviteUsers(data);
            case REPORT_SITE:
                return reportSite(data);
            case DELETE_SITE:
                return deleteSite(data);
            case CREATE_SITE:
                return createSite(data);
            case SEARCH_SITE:
                return searchSites(data);
            case EDIT_SITE:
                return editSite(data);
            case GET_SITES:
                return getMySites(data);
            case SITE_INFO:
                return getSiteInfo(data);
            case MY_SITE_INFO:
                return getMySiteInfo(data);
            case SUBSCRIBED_SITE_INFO:
                return getSubscribedSiteInfo(data);
            case UPDATE_SITE_PICTURE:
                return updateSitePicture(data);
            case SITE_INFO_BY_URL:
                return getSiteInfoByUrl(data);
            case STORED_SUBSCRIBED_SITES:
                return getStoredSubscribedSites();
            default:
                // Unknown codes give a failure response, not null.
                return ApiResponse.failure(new IllegalArgumentException("Unknown site request " + requestCode));
        }
    }

    /**
     * Each request code answers under its event; the stored followed sites under the followed
     * sites' event.
     */
    @Override
    protected void initMessages() {
        // Adds to the map that the base class's initMessages prepares.
        super.initMessages();
        String[] events = {SUBSCRIBE_SITES_RESPONSE_EVENT, UN_SUBSCRIBE_SITES_RESPONSE_EVENT,
                GET_SUBSCRIBED_SITES_RESPONSE_EVENT, GET_SUBSCRIBED_USES_RESPONSE_EVENT,
                GET_BY_CATEGORY_RESPONSE_EVENT, INVITE_USERS_RESPONSE_EVENT, REPORT_SITE_RESPONSE_EVENT,
                DELETE_SITE_RESPONSE_EVENT, CREATE_SITE_RESPONSE_EVENT, SEARCH_SITE_RESPONSE_EVENT,
                EDIT_SITE_RESPONSE_EVENT, GET_SITES_RESPONSE_EVENT, SITE_INFO_RESPONSE_EVENT,
                MY_SITE_INFO_RESPONSE_EVENT, SUBSCRIBED_SITE_INFO_RESPONSE_EVENT,
                UPDATE_SITE_PICTURE_RESPONSE_EVENT, SITE_INFO_BY_URL_RESPONSE_EVENT};
        // The index equals the request code, so the array must list events in code order; for
        // example code 4, GET_BY_CATEGORY, reads events[4], GET_BY_CATEGORY_RESPONSE_EVENT.
        // Inserting a code in the middle shifts every later mapping unless the array changes the
        // same way.
        for (int code = 0; code < events.length; code++) {
            messageMap.put(code, events[code]);
        }
        // Mapped by hand after the loop, reusing the followed-sites event so the server answer and
        // the stored answer reach the same listeners.
        messageMap.put(STORED_SUBSCRIBED_SITES, GET_SUBSCRIBED_SITES_RESPONSE_EVENT);
    }

    private ApiResponse siteInfo(Intent data) {
        HashMap<String, Object> body = new HashMap<>();
        // Here EXTRA_DATA is a string ArrayList of site ids, and EXTRA_VALUE supplies the page
        // type copied into the answer.
        body.put("siteIds", data.getStringArrayListExtra(EXTRA_DATA));
        ApiResponse response = send(RestRequestType.POST, "api/Sites/Info", body);
        if (!response.isSuccessful()) {
            return response;
        }
        return resultWithType(Arrays.asList(new Gson().fromJson((String) response.getData(), Page[].class)),
                data.getIntExtra(EXTRA_VALUE, 0));
    }

    private static ApiResponse resultWithType(List<?> result, int pageType) {
        try {
            JSONObject json = new JSONObject();
            // The answer is a JSONObject rather than a list, so receivers read the list under
            // "result" and the page type under "pageType"; a JSONException becomes a failure
            // response.
            json.put("result", new ArrayList<>(result));
            json.put("pageType", pageType);
            return new ApiResponse<>(json);
        } catch (JSONException e) {
            return ApiResponse.failure(e);
        }
    }

    private static HashMap<String, Object> siteBody(String siteId) {
        HashMap<String, Object> body = new HashMap<>();
        // A null id is sent as "".
        body.put("siteId", siteId == null ? "" : siteId);
        return body;
    }

    /**
     * Sends a request to the social service; the answer's JSON text is the data.
     */
    private static ApiResponse send(RestRequestType type, String path, HashMap<String, Object> body) {
        try {
            RestNetworkBuilder builder = new RestNetworkBuilder().setRequestType(type)
                    .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                    .setBaseUrl(SOCIAL_API).setUrl(path);
            // A null body skips setBodyParams, so GET requests carry none.
            JsonElement json = DorvavioApiService.execute(body == null ? builder : builder.setBodyParams(body));
            // The data is the reply's JSON text, or null when there was no reply.
            return new ApiResponse<>(json == null ? null : json.toString());
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }
}
