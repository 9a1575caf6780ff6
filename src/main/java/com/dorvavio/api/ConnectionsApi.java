/*
 * Posts the given user ids to the connections submit endpoint with headers built from the PROFILE
 * domain token, blocking until DorvavioApiService.execute returns.
 */
package com.dorvavio.api;

import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.services.DorvavioApiService;
import com.dorvavio.tokenmanager.TokenProvider;

import java.util.HashMap;
import java.util.List;

/**
 * Blocking calls to the connections endpoints of the profile API; they must not run on the main
 * thread.
 */
public class ConnectionsApi {

    private final String baseUrl = "https://profileapi.example/";

    /**
     * Tells the server which users from the phone's contacts the signed-in user knows.
     */
    public void submitUserIds(List<String> userIds) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // The server reads the list under the "UserIds" key; nothing here removes duplicates
        // before sending.
        body.put("UserIds", userIds);
        // The result of execute is discarded, so success shows only as the call returning without
        // an exception.
        DorvavioApiService.execute(new RestNetworkBuilder().setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl(baseUrl).setUrl("api/Connections/Submit").setBodyParams(body));
    }
}
