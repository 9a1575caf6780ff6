/*
 * Groups four asynchronous calls to the GetInboxService Retrofit API. Each builds its service from
 * the shared Retrofit instance, enqueues one request and turns the outcome into one failed() or
 * success() on the given ResponseInterface. fetchGroupMemberModel looks up a member by
 * participantId, and getInboxMarkers fetches inbox markers. getMessageFromServer posts an
 * HttpForwardMom for a list of messages, and updateMarkerToServer sends a list of UpdateMarkerData
 * and gets a String back. All but fetchGroupMemberModel send XMPPClient.USER alongside the custom
 * headers and JWT.
 */
package com.evrilor.chatsdk.http.service;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.api.service.SDKUtils;
import com.evrilor.chatsdk.http.GetInboxService;
import com.evrilor.chatsdk.http.ResponseInterface;
import com.evrilor.chatsdk.http.RetrofitClientInstance;
import com.evrilor.chatsdk.http.response.HttpForwardMom;
import com.evrilor.chatsdk.http.response.HttpForwardMomResponse;
import com.evrilor.chatsdk.http.response.InboxMarkersResponse;
import com.evrilor.chatsdk.http.response.UpdateMarkerData;
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberModel;
import com.evrilor.chatsdk.xmpp.XMPPClient;

import java.util.List;
import java.util.logging.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetInboxMarkers {

    public static void fetchGroupMemberModel(final ResponseInterface<GroupMemberModel> getMemberModel, String participantId) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        GetInboxService apiService = retrofit.create(GetInboxService.class);
        // Headers and XMPPClient.jwt are read when the call is built, not when it is sent.
        Call<GroupMemberModel> blockUsers = apiService.fetchGroupMemberModel(SDKManager.getInstance().getCustomHeaders(),XMPPClient.jwt,participantId);
        blockUsers.enqueue(new Callback<GroupMemberModel>() {
            @Override
            public void onFailure(Call<GroupMemberModel> call, Throwable t) {
                getMemberModel.failed();
            }

            @Override
            public void onResponse(Call<GroupMemberModel> call, Response<GroupMemberModel> response) {
                // The body is null for HTTP error statuses, which are reported through failed().
                if (!response.isSuccessful()) {
                    getMemberModel.failed();
                    return;
                }
                GroupMemberModel result = response.body();
                getMemberModel.success(result);

            }
        });
    }

    public static void getInboxMarkers(final ResponseInterface<InboxMarkersResponse> getNotification, long lastStanzaTime) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        GetInboxService apiService = retrofit.create(GetInboxService.class);
        Call<InboxMarkersResponse> callbackcall = apiService.getInboxItems(SDKManager.getInstance().getCustomHeaders(), XMPPClient.jwt, XMPPClient.USER);
        callbackcall.enqueue(new Callback<InboxMarkersResponse>() {
            @Override
            public void onFailure(Call<InboxMarkersResponse> call, Throwable e) {
                // The failure is written both as a stack trace and to the SDK debug log under the
                // StanzaListener tag, with the exception message, before the caller is told.
                e.printStackTrace();
                SDKUtils.Companion.setDebugLog("StanzaListener", "Markers Failed  : " + e.getMessage());
                getNotification.failed();
            }

            @Override
            public void onResponse(Call<InboxMarkersResponse> call, Response<InboxMarkersResponse> response) {
                // An HTTP error status is reported through failed(); other responses reach success().
                if (!response.isSuccessful()) {
                    getNotification.failed();
                    return;
                }
                InboxMarkersResponse result = response.body();
                getNotification.success(result);

            }
        });


    }

    /**
     * Posts the request object and expects a list of messages back; an HTTP error status is
     * reported through failed().
     */
    public static void getMessageFromServer(final ResponseInterface<List<HttpForwardMomResponse>> getInboxMarkersResponse, HttpForwardMom forwardMomRequest) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        GetInboxService apiService = retrofit.create(GetInboxService.class);

        // The request object goes out with the user and JWT. The reply type is a List, so
        // success() receives the whole list at once.
        Call<List<HttpForwardMomResponse>> callbackcall = apiService.messageFromServer(SDKManager.getInstance().getCustomHeaders(), XMPPClient.jwt, XMPPClient.USER, forwardMomRequest);
        callbackcall.enqueue(new Callback<List<HttpForwardMomResponse>>() {
            @Override
            public void onFailure(Call<List<HttpForwardMomResponse>> call, Throwable t) {
                getInboxMarkersResponse.failed();
            }

            @Override
            public void onResponse(Call<List<HttpForwardMomResponse>> call, Response<List<HttpForwardMomResponse>> response) {
                // Error statuses leave the body null, so they are reported through failed() rather
                // than passed on as a null list.
                if (!response.isSuccessful()) {
                    getInboxMarkersResponse.failed();
                    return;
                }
                // A successful status can still carry a null body, and that null is passed on
                // unchanged.
                List<HttpForwardMomResponse> result = response.body();
                getInboxMarkersResponse.success(result);

            }
        });
    }

    public static void updateMarkerToServer(final ResponseInterface<String> getUpdateMarkersResponse, List<UpdateMarkerData> forwardMomRequest) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        GetInboxService apiService = retrofit.create(GetInboxService.class);
        // The list of UpdateMarkerData is sent as given, and an empty list is still enqueued as a
        // request.
        Call<String> callbackcall = apiService.updateMarkerToServer(SDKManager.getInstance().getCustomHeaders(), XMPPClient.jwt, XMPPClient.USER, forwardMomRequest);
        callbackcall.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                getUpdateMarkersResponse.failed();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body is logged before the status check. Retrofit leaves the body null for
                // non-2xx statuses, so an error response logs text ending in null.
                Logger.getLogger("MarkersUpdate").info("Markers update response"+response.body());
                if (!response.isSuccessful()) {
                    getUpdateMarkersResponse.failed();
                    return;
                }
                // The raw String body is passed to success() without parsing.
                getUpdateMarkersResponse.success(response.body());

            }
        });
    }
}
