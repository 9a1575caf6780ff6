/*
 * Declares one Retrofit GET that reads the blocked-contact list into BlockedUserData.
 */
package com.evrilor.chatsdk.http;

import com.evrilor.chatsdk.api.model.BlockedUserData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface GetBlockService {

    /**
     * Takes no query or body, so the request is identified only by the three header values passed
     * in.
     */
    @GET("/api/contact/blocked")
    Call<BlockedUserData> callBlockService(@Header("dorvavio-client-info") String clientInfo,
                                           @Header("Authorization") String authToken,
                                           @Header("user-token") String user_token);
}
