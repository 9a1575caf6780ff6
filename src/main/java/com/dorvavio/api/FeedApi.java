/*
 * Fetches posts by id from the social API: it posts the id list with headers built from the
 * PROFILE domain token, blocks on DorvavioApiService.execute, and turns the answer into a list of
 * Post with Gson.
 */
package com.dorvavio.api;

import com.dorvavio.model.Post;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.services.DorvavioApiService;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Blocking calls to the posts endpoints of the social API; they must not run on the main thread.
 */
public class FeedApi {

    private final String baseUrl = "https://social.example/";

    /**
     * The posts with the given ids, as the server holds them.
     */
    public List<Post> getPostsByIds(List<String> ids) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        HashMap<String, Object> body = new HashMap<>();
        body.put("postIds", ids);
        RestNetworkBuilder request = new RestNetworkBuilder().setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl(baseUrl).setUrl("api/Posts/GetByIds").setBodyParams(body);
        // Dates in the answer are read with the pattern yyyy-MM-dd'T'HH:mm:ss, which carries no
        // zone, so they are taken in the device's default time zone.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                .fromJson(DorvavioApiService.execute(request), new TypeToken<List<Post>>() { }.getType());
    }
}
