package com.evrilor.chatsdk.http;

/**
 * Holds the chat REST base URL that SDKManager is configured with; the *APIService classes build
 * their requests on it.
 */
public class RetrofitClientInstance {
    public static String BASE_URL;
}
