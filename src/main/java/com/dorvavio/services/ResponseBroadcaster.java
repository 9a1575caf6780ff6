/*
 * Sends an ApiResponse as an in-process LocalBroadcastManager broadcast. The given string becomes
 * the intent action, so only receivers registered for that action get the response.
 */
package com.dorvavio.services;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ResponseBroadcaster {
    private final Context context;

    public ResponseBroadcaster(Context context) {
        this.context = context;
    }

    /**
     * Stores the response under RESULT_EXTRA, the key ApiResultReceiver reads.
     */
    public <T> void sendResult(String key, ApiResponse<T> response) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(key);
        broadcastIntent.putExtra(DorvavioApiService.RESULT_EXTRA, response);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    /**
     * Lets the caller choose the extra key; DorvavioApiService.broadcast passes RESULT_EXTRA, so
     * its intents match those from sendResult.
     */
    public <T> void sendResultWithKey(String eventKey, String responseKey, ApiResponse<T> response) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(eventKey);
        // ApiResponse is Serializable, so this resolves to putExtra(String, Serializable), which
        // pairs with getSerializableExtra in ApiResultReceiver.
        broadcastIntent.putExtra(responseKey, response);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }
}
