/*
 * Lazily builds one Retrofit client with a Gson converter on BASE_URL and hands the same instance
 * to every caller.
 */
package com.evrilor.chatsdk.http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the chat REST base URL that SDKManager is configured with; the *APIService classes build
 * their requests on it.
 */
public class RetrofitClientInstance {
    public static String BASE_URL;
    private static Retrofit retrofit;

    /** One Retrofit on BASE_URL (Gson bodies), made on first use. */
    public static synchronized Retrofit getRetrofitInstance() {
        // BASE_URL is read only on the first call; later changes leave the cached client
        // unchanged.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }
}
