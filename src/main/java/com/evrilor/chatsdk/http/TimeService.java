/*
 * Declares a header-free Retrofit GET that reads the server time as a String.
 */
package com.evrilor.chatsdk.http;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TimeService {
    @GET("/api/time")
    Call<String> getTime();
}
