/*
 * Asks the profile API for the summaries of a list of users: the ids go in a POST body with
 * headers built from the PROFILE domain token, DorvavioApiService.execute blocks for the answer,
 * and plain Gson maps it onto ProfileSummaryResponseQuick.
 */
package com.dorvavio.api;

import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.services.DorvavioApiService;
import com.dorvavio.services.models.ProfileSummaryResponseQuick;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Blocking calls to the users endpoints of the profile API; they must not run on the main thread.
 */
public class UsersApi {

    private final String baseUrl = "https://profileapi.example/";

    /**
     * The profile summaries of the given users, each with its connect status to the signed-in user.
     */
    public ProfileSummaryResponseQuick getProfileSummaries(List<String> userIds) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // The server reads the ids under "Ids", not the "UserIds" key ConnectionsApi uses.
        body.put("Ids", userIds);
        RestNetworkBuilder request = new RestNetworkBuilder().setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl(baseUrl).setUrl("api/Users/ProfileSummaries").setBodyParams(body);
        // Default Gson, with no date pattern set, unlike FeedApi's parser.
        return new Gson().fromJson(DorvavioApiService.execute(request), ProfileSummaryResponseQuick.class);
    }
}
