/*
 * Serves category requests. processRequest maps code 0 to the stored categories (or a server fetch
 * when none are stored), codes 1 and 3 to following, code 2 to unfollowing by id, and code 4 to a
 * refetch that empties the store first. Every server call goes through call(), which adds the
 * PROFILE token and attaches a body only when one is given. Fetched lists are saved to
 * CategoriesRepository and unfollowed ids are removed from it. processRequest turns exceptions
 * into ApiResponse.failure and returns null for an unknown code.
 */
package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.UserCategoryResponse;
import com.dorvavio.providers.CategoriesRepository;

import com.dorvavio.model.CategoryView;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.pelrovex.soulbook.categories.model.Categories;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Category requests are dispatched through processRequest. categoriesKey, addCategoriesKey and
 * deleteCategoriesKey name the extras used for category lists.
 */
public  class CategoriesService extends DorvavioApiService {

    public static String getCategoriesEvent;
    public static String createCategoriesEvent;
    public static String deleteCategoriesEvent;
    public static String createDeleteCategoriesEvent;
    public static String categoriesKey;
    public static String addCategoriesKey;
    public static String deleteCategoriesKey;

    static {
        getCategoriesEvent = CategoriesService.class.getName() + ".GetCategoriesResponseEvent";
        createCategoriesEvent = CategoriesService.class.getName() + ".CreateCategoriessResponseEvent";
        deleteCategoriesEvent = CategoriesService.class.getName() + ".DeleteCategoriesResponseEvent";
        createDeleteCategoriesEvent = CategoriesService.class.getName() + ".CreateDeleteCategoriesResponseEvent";
        categoriesKey = CategoriesService.class.getName() + ".Categories";
        addCategoriesKey = CategoriesService.class.getName() + ".AddCategoriesKey";
        deleteCategoriesKey = CategoriesService.class.getName() + ".DeleteCategoriesKey";
    }

    public static String ACTION_GET_CATEGORIES, ACTION_GET_SUBSCRIBED_SITES, ACTION_UNSUBSCRIBE_CATEGORIES, ACTION_LIKE, ACTION_UNLIKE;
    public static String EXTRA_CATEGORIES, EXTRA_CATEGORY_LIST, EXTRA_CATEGORY_NAMES;

    static {
        // These are aliases. ACTION_GET_SUBSCRIBED_SITES and ACTION_LIKE are both
        // createCategoriesEvent; ACTION_UNSUBSCRIBE_CATEGORIES and ACTION_UNLIKE are both
        // deleteCategoriesEvent.
        ACTION_GET_CATEGORIES = getCategoriesEvent;
        ACTION_GET_SUBSCRIBED_SITES = createCategoriesEvent;
        ACTION_LIKE = createCategoriesEvent;
        ACTION_UNSUBSCRIBE_CATEGORIES = deleteCategoriesEvent;
        ACTION_UNLIKE = deleteCategoriesEvent;
        EXTRA_CATEGORIES = categoriesKey;
        EXTRA_CATEGORY_LIST = addCategoriesKey;
        EXTRA_CATEGORY_NAMES = deleteCategoriesKey;
    }

    /**
     * One Gson instance is shared by every call in this class.
     */
    private static final Gson GSON = new Gson();

    /** The categories: the stored ones, or else the server's. */
    private ApiResponse getCategories(Intent intent) throws Exception {
        List stored = getStoredCategories(new CategoriesRepository());
        // Only an empty store triggers a server fetch. Once anything is stored, code 0 never
        // reaches the server again; code 4 does.
        return stored.isEmpty() ? fetchCategories() : new ApiResponse<>(stored);
    }

    /** The server's categories, kept in the store. */
    public ApiResponse fetchCategories() throws Exception {
        ArrayList<CategoryView> categories = GSON.fromJson(call(RestRequestType.GET, "api/Categories", null),
                new TypeToken<ArrayList<CategoryView>>() { }.getType());
        saveCategories(categories);
        return new ApiResponse<>(categories);
    }

    /** The categories fetched again, the stored ones replaced. */
    private ApiResponse refreshCategories() throws Exception {
        // The store is emptied before the fetch. If the fetch fails, the store stays empty and the
        // next code 0 request fetches again.
        new CategoriesRepository().deleteAll();
        return fetchCategories();
    }

    private List getStoredCategories(final CategoriesRepository categoriesRepository) {
        return categoriesRepository.getAllCategories();
    }

    private void saveCategories(ArrayList categories) {
        new CategoriesRepository().saveAll(categories);
    }

    /** Follows the categories' pages; answers the ids followed. */
    private UserCategoryResponse followCategories(ArrayList categories) throws Exception {
        ArrayList<String> ids = new ArrayList<>();
        for (Object category : categories) {
            // Each element must be a Categories; any other type throws ClassCastException, which
            // becomes a failure.
            ids.add(((Categories) category).getCategoryId());
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("categoryIds", ids);
        // The server's answer is ignored, and the result is built from the ids that were sent.
        call(RestRequestType.POST, "api/Users/Categories", body);
        return new UserCategoryResponse(ids);
    }

    /** Follows the categories in the request (request 1, or request 3 with their names). */
    private ApiResponse followCategories(Intent intent) throws Exception {
        // EXTRA_CATEGORY_LIST is used when present, otherwise EXTRA_CATEGORIES.
        ArrayList categories = (ArrayList) intent.getSerializableExtra(intent.hasExtra(EXTRA_CATEGORY_LIST) ? EXTRA_CATEGORY_LIST : EXTRA_CATEGORIES);
        return new ApiResponse<>(followCategories(categories));
    }

    /** Stops following the categories whose ids the request holds; they leave the store. */
    private ApiResponse unfollowCategories(Intent intent) throws Exception {
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_CATEGORIES);
        HashMap<String, Object> body = new HashMap<>();
        body.put("categoryIds", ids);
        call(RestRequestType.POST, "api/Users/UnfollowCategories", body);
        // The store is changed only after the server call succeeds, so a failed unfollow keeps the
        // categories stored.
        new CategoriesRepository().deleteByCategoryIds(ids);
        return new ApiResponse<>(ids);
    }

    private static JsonElement call(RestRequestType type, String path, HashMap<String, Object> body) throws Exception {
        RestNetworkBuilder request = new RestNetworkBuilder().setRequestType(type)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl("https://social.example/").setUrl(path);
        // A null body is used for GET calls; in that case no body params are set.
        return execute(body == null ? request : request.setBodyParams(body));
    }

    @Override
    protected ApiResponse processRequest(int requestCode, Intent intent) {
        try {
            switch (requestCode) {
                case 0: return getCategories(intent);
                case 1:
                case 3: return followCategories(intent);
                case 2: return unfollowCategories(intent);
                case 4: return refreshCategories();
                default: return null;
            }
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    @Override
    protected void initMessages() {
        messageMap = new HashMap<>();
        messageMap.put(0, getCategoriesEvent);
        messageMap.put(1, createCategoriesEvent);
        messageMap.put(2, deleteCategoriesEvent);
        // Code 3 publishes under its own event while doing the same work as code 1. Code 4 shares
        // code 0's event.
        messageMap.put(3, createDeleteCategoriesEvent);
        messageMap.put(4, getCategoriesEvent);
    }
}
