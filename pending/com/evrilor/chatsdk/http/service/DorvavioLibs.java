/*
 * Requests a DorvavioLibResponse through the GetDorvavioLibImage Retrofit service without
 * blocking. The outcome goes to the caller's ResponseInterface: failed() on a transport error or
 * an HTTP error status, success() with the parsed body otherwise.
 */
package com.evrilor.chatsdk.http.service;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.http.GetDorvavioLibImage;
import com.evrilor.chatsdk.http.ResponseInterface;
import com.evrilor.chatsdk.http.RetrofitClientInstance;
import com.evrilor.chatsdk.http.response.DorvavioLibResponse;
import com.evrilor.chatsdk.xmpp.XMPPClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DorvavioLibs {

    public static void getDorvavioLibs(final ResponseInterface<DorvavioLibResponse> getNotification) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        GetDorvavioLibImage apiService = retrofit.create(GetDorvavioLibImage.class);
        // Headers, the JWT, the user and the device width and height are read from SDKManager and
        // XMPPClient's static fields when the call is built. A value changed after this line does
        // not reach this request.
        Call<DorvavioLibResponse> callbackcall = apiService.callDorvavioLibImage(SDKManager.getInstance().getCustomHeaders(), XMPPClient.jwt, XMPPClient.USER, XMPPClient.deviceWidth, XMPPClient.deviceHeight);
        // enqueue returns at once, and the caller learns the result only through the two callbacks
        // below.
        callbackcall.enqueue(new Callback<DorvavioLibResponse>() {
            @Override
            public void onFailure(Call<DorvavioLibResponse> call, Throwable t) {
                getNotification.failed();
            }

            @Override
            public void onResponse(Call<DorvavioLibResponse> call, Response<DorvavioLibResponse> response) {
                // On a non-2xx status Retrofit leaves the body null, so failure is reported
                // instead.
                if (!response.isSuccessful()) {
                    getNotification.failed();
                    return;
                }
                DorvavioLibResponse result = response.body();
                getNotification.success(result);

            }
        });

    }
}
