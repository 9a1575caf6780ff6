package com.evrilor.chatsdk.http.service;

import com.evrilor.chatsdk.api.model.BlockedUserData;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.http.GetBlockService;
import com.evrilor.chatsdk.http.ResponseInterface;
import com.evrilor.chatsdk.http.RetrofitClientInstance;
import com.evrilor.chatsdk.xmpp.XMPPClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Requests the current user's block list; a network failure or HTTP error status calls failed(),
 * a successful HTTP response calls success().
 */
public class GetBlockUsers {
    public static void GetBlockUsers(final ResponseInterface<BlockedUserData> getNotification) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        GetBlockService apiService = retrofit.create(GetBlockService.class);
        // Credentials come from XMPPClient static fields and the SDK custom headers when the call
        // is built.
        Call<BlockedUserData> blockUsers = apiService.callBlockService(SDKManager.getInstance().getCustomHeaders(), XMPPClient.jwt, XMPPClient.USER);
        blockUsers.enqueue(new Callback<BlockedUserData>() {
            @Override
            public void onFailure(Call<BlockedUserData> call, Throwable t) {
                getNotification.failed();
            }

            @Override
            public void onResponse(Call<BlockedUserData> call, Response<BlockedUserData> response) {
                // An HTTP error response yields a null body, so it is reported through failed().
                if (!response.isSuccessful()) {
                    getNotification.failed();
                    return;
                }
                BlockedUserData result = response.body();
                getNotification.success(result);

            }
        });
    }
}
