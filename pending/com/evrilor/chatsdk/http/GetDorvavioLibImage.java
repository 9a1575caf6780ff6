/*
 * Declares a Retrofit endpoint that fetches chat images at a requested size and parses the reply
 * into a DorvavioLibResponse.
 */
package com.evrilor.chatsdk.http;

import com.evrilor.chatsdk.http.response.DorvavioLibResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface GetDorvavioLibImage {
    /**
     * Width and height are primitive ints, so every call sends both query parameters along with
     * the three identity headers.
     */
    @GET("/api/chat/images")
    Call<DorvavioLibResponse> callDorvavioLibImage(@Header("dorvavio-client-info") String clientInfo,
                                                                @Header("Authorization") String authToken,
                                                                @Header("user-token") String user_token,
                                                                @Query("width") int width,
                                                                @Query("height") int height);
}
