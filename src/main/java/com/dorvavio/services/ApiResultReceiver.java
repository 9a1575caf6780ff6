package com.dorvavio.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvavio.Utils.Logger;

import org.json.JSONException;

/**
 * Base receiver for results broadcast by DorvavioApiService under RESULT_EXTRA.
 */
public abstract class ApiResultReceiver<T> extends BroadcastReceiver {
    protected String action;
    protected ApiResponse<T> response;

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        // A null response throws on the next check, so senders must always attach one.
        response = (ApiResponse<T>) intent.getSerializableExtra(DorvavioApiService.RESULT_EXTRA);
        onResponseReceived(response);
        if(response.isSuccessful()) {
            try {
                // onComplete runs only on the error path; success callers get no completion call.
                onSuccess(response.getData());
            } catch (JSONException e) {
                Logger.logException(e);
            }
        } else {
            onError(response.getException());
            onComplete(response);
        }
    }

    protected abstract void onSuccess(T data) throws JSONException;

    protected abstract void onError(Exception exception);

    protected void onComplete(ApiResponse response) {
        // Override me!
    }

    protected void onResponseReceived(ApiResponse<T> response_) {
        // Override me!
    }
}
