/*
 * Registers and removes this device's push token on the backend. start packs the user, device,
 * token and auth values into an intent and enqueues it. onHandleWork then runs on a background
 * worker thread and posts them to /userInfo, unless the preferences show the token was already
 * sent. It blocks on the result and records success in the preferences. logout clears every
 * preference, stops the incoming-call service and sends an asynchronous delete to /deleteToken.
 * Both requests go through one static, lazily created Volley queue.
 */
package com.pritelor.android.app.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.pritelor.android.app.Constants.Constants;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.core.PreferenceConnector;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateTokenService extends JobIntentService {


    /**
     * Clearing the preferences also removes the istokenUpdated flag, so the next start sends the
     * token again even without forceUpdate.
     */
    public static void logout(Context context, String userId, String token, String authToken) {
        final SharedPreferences preferences = PreferenceConnector.getPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        IncomingCallService.stop(context);

        UpdateTokenService.deleteToken(userId, token, authToken);
    }

    /**
     * Returns without waiting for the result: the response is only logged and errors are ignored.
     * Exceptions while building or queueing the request are caught and logged.
     */
    private static void deleteToken(String userId, String token, String authToken) {

        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("token", token);

            Logger.e(jsonObject.toString());

            // Because a JSON body is given, Volley sends this as a POST request.
            JsonObjectRequest jsonObj = new JsonObjectRequest(Constants.BASEURL + "/deleteToken", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    Logger.e(response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    headers.put("Authorization", authToken);
                    return headers;
                }

                @Override
                public Request.Priority getPriority() {
                    return Request.Priority.HIGH;
                }
            };
            // Sets a 30000 ms initial timeout, with Volley's default retry count and backoff
            // multiplier.
            jsonObj.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            startProcessing(jsonObj);

        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Does nothing for a null context or an empty package name; the extra keys set here must match
     * the ones onHandleWork reads.
     */
    public static void start(Context mContext, boolean forceUpdate, String authToken, String userId, String deviceId, String token){
        if (mContext != null && !TextUtils.isEmpty(mContext.getPackageName())) {
            Intent mIntent = new Intent(mContext, UpdateTokenService.class);
            mIntent.putExtra("userId", userId);
            mIntent.putExtra("deviceId", deviceId);
            mIntent.putExtra("token", token);
            mIntent.putExtra("authToken", authToken);
            mIntent.putExtra("isForceUpdate", forceUpdate);

            // Every call uses the same job id, so all work for this service is queued under one
            // job.
            enqueueWork(mContext, UpdateTokenService.class, 10066, mIntent);
        }
    }

    /**
     * Shared by the update and delete requests; it has no cache, so every request goes to the
     * network, and the shown code never stops it.
     */
    private static RequestQueue sQueue;

    /**
     * Builds one uncached queue on first use and starts it; later requests share that queue.
     */
    private static synchronized void startProcessing(JsonObjectRequest request) {
        // The method is synchronized, so two threads calling at once cannot each build their own
        // queue.
        if (sQueue == null) {
            HurlStack stack = new HurlStack();
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(stack));
            sQueue.start();
        }
        sQueue.add(request);
    }

    @Override
    protected void onHandleWork(@NonNull Intent mIntent) {
        if(mIntent != null) {

            boolean forceupdate = mIntent.getBooleanExtra("isForceUpdate", false);
            String authToken = mIntent.getStringExtra("authToken");
            SharedPreferences preferences = PreferenceConnector.getPreferences(this);
            boolean isTokenUpdated = preferences.getBoolean("istokenUpdated", false);
            // For example, if the flag is true and forceupdate is false, the method returns
            // without any network call.
            if (!isTokenUpdated || forceupdate) {
                Logger.e("Signaling", "update token started");
                try {
                    final JSONObject jsonObj = new JSONObject();
                    jsonObj.put("userId", mIntent.getStringExtra("userId"));
                    jsonObj.put("deviceId", mIntent.getStringExtra("deviceId"));
                    String token = mIntent.getStringExtra("token");
                    jsonObj.put("token", token);
                    jsonObj.put("deviceType", "android");
                    String url = Constants.BASEURL + "/userInfo";
                    // The future serves as both the success and the error listener, so get returns
                    // the response or throws an ExecutionException that wraps the Volley error.
                    final RequestFuture<JSONObject> future = RequestFuture.newFuture();
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, jsonObj, future, future) {
                        @Override
                        public Map<String, String> getHeaders(){
                            Map<String, String> headers = new HashMap<String, String>();
                            headers.put("Content-Type", "application/json");
                            headers.put("Authorization", authToken);
                            return headers;
                        }
                        @Override
                        public Priority getPriority(){
                            return Priority.HIGH;
                        }
                    };
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                            30000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    Logger.e("Signaling", jsonObj.toString());
                    startProcessing(jsonObjectRequest);


                    // Blocks this worker thread until the request completes
                    JSONObject response = future.get();
                    Logger.e("Signaling", response.toString());
                    // The flag and token are saved only after a successful response; on failure
                    // the flag stays false, so the next start tries again.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("istokenUpdated", true);
                    editor.putString("voice_token", token);
                    editor.apply();
                } catch (Exception e) {
                    if (e instanceof InterruptedException) {
                        // Restores the interrupt status that future.get cleared when it threw.
                        Thread.currentThread().interrupt();
                    }
                    Log.e("Signaling", e.toString());
                }
            }
        }
    }
}
