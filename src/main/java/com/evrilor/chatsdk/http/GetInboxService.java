/*
 * Groups the Retrofit endpoints for the inbox: marker and thread listings, keyword search, group
 * details, message forwarding and bulk marker updates. All of these except the group-details call
 * send the same three headers: client info, authorization and user token. The group-details call
 * sends only client info and authorization. Each method only builds a Call, and nothing is sent
 * until that Call is executed or enqueued.
 */
package com.evrilor.chatsdk.http;

import com.evrilor.chatsdk.api.model.InBoxAPIModel;
import com.evrilor.chatsdk.http.response.HttpForwardMom;
import com.evrilor.chatsdk.http.response.HttpForwardMomResponse;
import com.evrilor.chatsdk.http.response.InboxMarkersResponse;
import com.evrilor.chatsdk.http.response.UpdateMarkerData;
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GetInboxService {
    /**
     * Reads the inbox markers with no paging or filter parameters.
     */
    @GET("/api/inboxMarkers")
    Call<InboxMarkersResponse> getInboxItems(@Header("dorvavio-client-info") String clientInfo,
                                             @Header("Authorization") String authToken,
                                             @Header("user-token") String user_token);

    /**
     * This overload sends neither time nor limit, so the request carries only the three headers.
     */
    @GET("/api/inboxDetails")
    Call<InBoxAPIModel> getInboxThread(@Header("dorvavio-client-info") String clientInfo,
                                       @Header("Authorization") String authToken,
                                       @Header("user-token") String user_token);

    /**
     * Uses the same path as the overload above but adds time and limit; both are primitives, so
     * they are always sent, including zero values.
     */
    @GET("/api/inboxDetails")
    Call<InBoxAPIModel> getInboxThread(@Header("dorvavio-client-info") String clientInfo,
                                       @Header("Authorization") String authToken,
                                       @Header("user-token") String user_token,
                                       @Query("time") long time, @Query("limit") int limit);

    /**
     * Adds the search keyword as the key query parameter next to time and limit; Retrofit
     * URL-encodes the keyword and leaves out the parameter entirely when it is null.
     */
    @GET("/api/inboxSearch")
    Call<InBoxAPIModel> getInboxSearch(@Header("dorvavio-client-info") String clientInfo,
                                       @Header("Authorization") String authToken,
                                       @Header("user-token") String user_token,
                                       @Query("key") String keyword,
                                       @Query("time") long time, @Query("limit") int limit);

    /**
     * The group id fills the {groupId} path segment, and Retrofit rejects a null path value when
     * the request is built.
     */
    @GET("/api/group/details/{groupId}")
    Call<GroupMemberModel> fetchGroupMemberModel(@Header("dorvavio-client-info") String clientInfo, @Header("Authorization") String authToken,
                                                 @Path("groupId") String group_Id);

    /**
     * Posts one forward request body and expects the reply as a list of HttpForwardMomResponse
     * entries.
     */
    @POST("/api/message/forward")
    Call<List<HttpForwardMomResponse>> messageFromServer(@Header("dorvavio-client-info") String clientInfo,
                                                         @Header("Authorization") String authToken,
                                                         @Header("user-token") String user_token,
                                                         @Body HttpForwardMom httpForwardMom);

    /**
     * Sends all marker updates in a single request body rather than one call per marker.
     */
    @POST("/api/message/bulkMarker")
    Call<String> updateMarkerToServer(@Header("dorvavio-client-info") String clientInfo,
                                      @Header("Authorization") String authToken,
                                      @Header("user-token") String user_token,
                                      @Body List<UpdateMarkerData> updateMarkerData);
}
