/*
 * Runs API requests as queued background work and reports each result as a local broadcast. An
 * intent names a method number under METHOD_EXTRA, and onHandleWork passes it to the subclass's
 * processRequest. It then logs any returned data as JSON and hands the response to
 * deliverResponse. deliverResponse looks up the broadcast action in messageMap, falls back to
 * getDefaultMessage, and sends the response under RESULT_EXTRA to an ApiResultReceiver registered
 * for that action. The static execute turns the callback-based RestNetworkBuilder into a blocking
 * call.
 */
package com.dorvavio.services;

import android.content.Intent;
import android.util.Log;

import androidx.core.app.FixedJobIntentService;

import com.dorvavio.Utils.Logger;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.core.RestNetworkListener;
import com.dorvavio.restapi.error.NetworkError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.swagger.client.ApiException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class DorvavioApiService extends FixedJobIntentService {

    /**
     * RESULT_EXTRA is the key under which ResponseBroadcaster writes and ApiResultReceiver reads
     * the response; METHOD_EXTRA carries the method number into onHandleWork.
     */
    public static String RESULT_EXTRA = DorvavioApiService.class.getName() + ".Result";
    public static String METHOD_EXTRA = DorvavioApiService.class.getName() + ".Method";
    /**
     * Maps method numbers to broadcast action strings; it is filled by initMessages.
     */
    protected Map<Integer, String> messageMap;
    int attempts = 0;
    private final ResponseBroadcaster broadcaster = new ResponseBroadcaster(this);

    public DorvavioApiService() {
        // Because initMessages runs from this constructor, an override executes before the
        // subclass's own field initializers, so it must not depend on them.
        initMessages();
    }

    /**
     * Example: if messageMap maps 3 to an action string, method 3 resolves to that string, while
     * method 4 falls through to getDefaultMessage, which returns null unless a subclass overrides
     * it.
     */
    private String resolveMessage(int method) {
        if (messageMap != null && messageMap.containsKey(method)) {
            return messageMap.get(method);
        }
        return getDefaultMessage(method);
    }

    /**
     * Checks if a request failed with HTTP 401 Unauthorized
     *
     * @return True if the exception is an ApiException with code 401
     */
    public static boolean isUnauthorized(Exception e) {
        if (!(e instanceof ApiException)) {
            return false;
        }
        // Example: an ApiException with code 401, such as execute builds from a NetworkError with
        // status 401, yields true; code 403, or any other exception type, yields false.
        return ((ApiException) e).getCode() == 401;
    }

    protected <T> void deliverResponse(int method, ApiResponse<T> response) {
        String message = resolveMessage(method);
        broadcast(response, message);
    }

    public <T> void broadcast(ApiResponse<T> response, String message) {
        broadcaster.sendResultWithKey(message, RESULT_EXTRA, response);
    }

    protected String getDefaultMessage(int method) {
        return null;
    }

    /**
     * Define response and failure messages for each service method.
     * If a method does not need success/failure messages, skip it.
     */
    protected void initMessages() {
        // Creates an empty map. An override that skips super leaves messageMap null, and
        // resolveMessage then goes straight to getDefaultMessage.
        messageMap = new HashMap<>();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A missing extra yields -1, which processRequest receives like any other number.
        int method = intent.getIntExtra(METHOD_EXTRA, -1);
        ApiResponse response = null;
        try {
            response = processRequest(method, intent);
            if (response != null && response.getData() != null) {
                // The data is serialized only for the debug log; the response itself is passed on
                // unchanged.
                Gson gson = new Gson();
                String json = gson.toJson(response.getData());
                Logger.debug(json);
            }
        } catch (Exception e) {
            // An exception from processRequest is logged here and not rethrown, which leaves
            // response null.
            Logger.logException(e);
            Log.e("method -->", "onHandleWork: "+method );
        }
        // Runs on both paths, so every handled intent produces a broadcast on its resolved action.
        deliverResponse(method, response);
    }

    protected abstract <T> ApiResponse<T> processRequest(int method, Intent intent) throws Exception;

    /**
     * Sends a REST request and waits for its answer on this worker thread. A failed call throws an
     * ApiException with the HTTP status and the server's message and error body.
     */
    public static JsonElement execute(RestNetworkBuilder request) throws ApiException, InterruptedException, TimeoutException {
        // The latch is released by whichever callback fires, and the one-element arrays let the
        // anonymous listener hand results back, because captured locals must be effectively final.
        CountDownLatch answered = new CountDownLatch(1);
        JsonElement[] body = new JsonElement[1];
        NetworkError[] failure = new NetworkError[1];
        request.execute(new RestNetworkListener() {
            @Override
            public void onSuccess(JsonElement response, int requestCode) {
                body[0] = response;
                answered.countDown();
            }

            @Override
            public void onError(NetworkError error) {
                failure[0] = error;
                answered.countDown();
            }
        });
        // await returns false if neither callback fired within two minutes, and the request is
        // then reported as a TimeoutException.
        if (!answered.await(2, TimeUnit.MINUTES)) {
            throw new TimeoutException("No answer to the request");
        }
        if (failure[0] != null) {
            NetworkError error = failure[0];
            // A null error object or a null message leaves the exception text null instead of
            // failing.
            Object message = error.getError() != null ? error.getError().getMessage() : null;
            // Example: a NetworkError with status 404 becomes an ApiException whose getCode() is
            // 404, with the error's message as its text and the error object as a JSON body; an
            // ApiResponse that holds it reports 404 from getErrorCode.
            throw new ApiException(error.getStatusCode(), message != null ? message.toString() : null,
                    new Gson().toJson(error.getError()));
        }
        // Holds whatever onSuccess delivered.
        return body[0];
    }
}
