/*
 * Retries a request once with a refreshed bearer token when the server answers 401 for a logged-in
 * user. The first response is always fetched. It is closed and the request is resent with new
 * Authorization and client-info headers only on a 401, a non-empty XMPPClient.USER and a non-empty
 * refresh token. Otherwise the first response is returned unchanged.
 */
package com.evrilor.chatsdk.http.service;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.xmpp.XMPPClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthorizationInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Request originalReq = chain.request();
        String headers = SDKManager.getInstance().getCustomHeaders();
        if (!TextUtils.isEmpty(XMPPClient.USER) && response.code() == 401) {
           String refreshToken =  SDKManager.getInstance().getUserProfileProvider().fetchRefreshToken();
           if(!TextUtils.isEmpty(refreshToken)) {
               // Stores the token in the shared static XMPPClient.jwt, so later readers of that
               // field see the new value.
               XMPPClient.jwt = "Bearer " + refreshToken;
               Request newRequest = originalReq.newBuilder().header("Authorization", XMPPClient.jwt).header("dorvavio-client-info", headers).method(originalReq.method(), originalReq.body()).build();
               // Closes the first response before proceeding again, releasing its body and
               // connection.
               response.close();
               return chain.proceed(newRequest);
           }
        }
        return response;
    }
}
