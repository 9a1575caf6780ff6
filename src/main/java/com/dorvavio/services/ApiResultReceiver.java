/*
 * Turns a local broadcast that carries an ApiResponse into typed callbacks. onReceive records the
 * intent action and the response, calls onResponseReceived for each response, then sends a
 * successful one to onSuccess and a failed one to onError and then onComplete. register must be
 * given the same action string the service broadcast under, because ResponseBroadcaster uses that
 * string as the intent action. unregister ignores a null receiver.
 */
package com.dorvavio.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
        // The extra is read back under the same RESULT_EXTRA key that DorvavioApiService.broadcast
        // uses; the cast is unchecked, so T must match what the service put in.
        response = (ApiResponse<T>) intent.getSerializableExtra(DorvavioApiService.RESULT_EXTRA);
        onResponseReceived(response);
        if(response.isSuccessful()) {
            try {
                onSuccess(response.getData());
            } catch (JSONException e) {
                // A JSONException from a subclass's parsing is logged and swallowed here, so
                // onError is not called for it.
                Logger.logException(e);
            }
        } else {
            onError(response.getException());
            // onComplete is reached only on this failure branch.
            onComplete(response);
        }
    }

    protected abstract void onSuccess(T data) throws JSONException;

    protected void onError(Exception exception) {
    }

    public static void register(Context context, ApiResultReceiver receiver, String action) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unregister(Context context, ApiResultReceiver receiver) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    protected void onComplete(ApiResponse response) {
        // Override me!
    }

    protected void onResponseReceived(ApiResponse<T> response_) {
        // Override me!
    }
}
