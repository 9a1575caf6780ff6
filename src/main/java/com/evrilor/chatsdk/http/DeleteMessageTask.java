/*
 * Declares a Retrofit POST that deletes a message from a caller-built map body and returns the
 * reply as a raw Gson JsonObject.
 */
package com.evrilor.chatsdk.http;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DeleteMessageTask {
    /**
     * Sends only the Authorization and user-token headers, with no client-info header.
     */
    @POST("/api/message/delete")
    Call<JsonObject> callDeleteMessage(@Header("Authorization") String authToken,
                                       @Header("user-token") String user_token, @Body HashMap<String,Object> messageJson);
}
