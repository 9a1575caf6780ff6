/*
 * Fetches a time string from TimeService without blocking and passes it, or a failure, to a
 * ResponseInterface.
 */
package com.evrilor.chatsdk.http.service;

import com.evrilor.chatsdk.http.ResponseInterface;
import com.evrilor.chatsdk.http.RetrofitClientInstance;
import com.evrilor.chatsdk.http.TimeService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GetTime {

    /**
     * Unlike the other request helpers, this method is not static, so a GetTime instance is needed
     * to call it.
     */
    public void getServerTime(final ResponseInterface<String> getNotification) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance();
        TimeService apiService = retrofit.create(TimeService.class);
        // getTime takes no arguments, so no custom headers, JWT or user are sent with this
        // request.
        Call<String> callbackcall = apiService.getTime();
        callbackcall.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                getNotification.failed();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The server's response string is passed through as is; an HTTP error status is
                // reported through failed().
                if (!response.isSuccessful()) {
                    getNotification.failed();
                    return;
                }
                getNotification.success(response.body());

            }
        });
    }


}
