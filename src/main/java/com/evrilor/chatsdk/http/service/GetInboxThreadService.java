/*
 * Runs two asynchronous inbox queries through GetInboxService and reports each outcome to a
 * ResponseInterface: failed() on a transport error or HTTP error status, success() with the body
 * otherwise. GetInboxSearch sends a search query and a time, with the literal 50 as its last
 * argument. GetInboxThreadService sends a thread id, with the literal 500 as its last argument.
 */
package com.evrilor.chatsdk.http.service;

import com.evrilor.chatsdk.api.model.InBoxAPIModel;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.api.service.SDKUtils;
import com.evrilor.chatsdk.http.GetInboxService;
import com.evrilor.chatsdk.http.ResponseInterface;
import com.evrilor.chatsdk.http.RetrofitClientInstance;
import com.evrilor.chatsdk.xmpp.XMPPClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetInboxThreadService {

    public static void GetInboxSearch(final ResponseInterface<InBoxAPIModel> getNotification, String searchQuery, long searchTime) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        GetInboxService apiService = retrofit.create(GetInboxService.class);
        // searchQuery and searchTime are passed on as given, with no check for null or empty text.
        Call<InBoxAPIModel> callbackcall = apiService.getInboxSearch(SDKManager.getInstance().getCustomHeaders(), XMPPClient.jwt, XMPPClient.USER, searchQuery, searchTime, 50);
        callbackcall.enqueue(new Callback<InBoxAPIModel>() {
            @Override
            public void onFailure(Call<InBoxAPIModel> call, Throwable t) {
                getNotification.failed();
            }

            @Override
            public void onResponse(Call<InBoxAPIModel> call, Response<InBoxAPIModel> response) {
                // An HTTP error status, whose body is null, is reported through failed().
                if (!response.isSuccessful()) {
                    getNotification.failed();
                    return;
                }
                InBoxAPIModel result = response.body();

                getNotification.success(result);

            }
        });

    }

    /**
     * Declared static and void, so despite sharing the class's name this is an ordinary method,
     * not a constructor. It is called as GetInboxThreadService.GetInboxThreadService(...).
     */
    public static void GetInboxThreadService(final ResponseInterface<InBoxAPIModel> getNotification, long searchThreadId) {

        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        GetInboxService apiService = retrofit.create(GetInboxService.class);
        Call<InBoxAPIModel> callbackcall = apiService.getInboxThread(SDKManager.getInstance().getCustomHeaders(), XMPPClient.jwt, XMPPClient.USER, searchThreadId, 500);
        // The debug line is written before the request is enqueued, so it appears for every
        // attempt whatever the outcome.
        SDKUtils.Companion.setDebugLog("StanzaListener inbox", " Thread called ");
        callbackcall.enqueue(new Callback<InBoxAPIModel>() {
            @Override
            public void onFailure(Call<InBoxAPIModel> call, Throwable e) {
                // The stack trace is printed before failed() so the cause shows in the log, and
                // the caller receives no exception.
                e.printStackTrace();
                getNotification.failed();
            }

            @Override
            public void onResponse(Call<InBoxAPIModel> call, Response<InBoxAPIModel> response) {
                if (!response.isSuccessful()) {
                    getNotification.failed();
                    return;
                }
                InBoxAPIModel result = response.body();
                getNotification.success(result);

            }
        });

    }

}
