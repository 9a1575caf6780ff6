/*
 * Describes a Retrofit interface for generic REST calls: each method takes its target address
 * through @Url, so one interface serves any endpoint, and turns the HashMap passed as @QueryMap
 * into query parameters. Bodies are serialized by the converter the Retrofit instance was built
 * with. Every call returns Call<JsonElement>, which leaves parsing of the untyped JSON to the
 * caller. A Call sends nothing until it is executed or enqueued.
 */
package com.dorvavio.restapi.core;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ElyApiService {

    /**
     * PATCH, PUT and the first POST share one shape: a query map plus a JSON object body built
     * from the HashMap.
     */
    @PATCH
    Call<JsonElement> patchResource(
            @Url String url,
            @QueryMap HashMap<String, Object> params,
            @Body HashMap<String, Object> data
    );

    @PUT
    Call<JsonElement> updateResource(
            @Url String url,
            @QueryMap HashMap<String, Object> params,
            @Body HashMap<String, Object> data
    );

    @HTTP(hasBody = true, method = "DELETE")
    Call<JsonElement> deleteResource(
            @Url String url,
            @QueryMap HashMap<String, Object> params,
            @Body HashMap<String, Object> data

    );

    @POST
    Call<JsonElement> createResource(
            @Url String url,
            @QueryMap HashMap<String, Object> params,
            @Body HashMap<String, Object> data
    );

    /**
     * Overload for endpoints whose body is a JSON array; Java picks it at compile time when the
     * body argument is a List.
     */
    @POST
    Call<JsonElement> createResource(
            @Url String url,
            @QueryMap HashMap<String, Object> params,
            @Body List<Object> data
    );

    /**
     * GET carries no body, so every input travels in the URL and the query map.
     */
    @GET
    Call<JsonElement> getResource(
            @Url String url,
            @QueryMap HashMap<String, Object> params
    );

}
