/*
 * Builds HTTP PATCH requests through the raw BaseRequest type, with or without a payload. The
 * result goes to a listener pair or to a RequestFuture that serves as both. The payload is stored
 * as a plain Object, and getBody chooses its encoding from its runtime type.
 */
package com.pritelor.android.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;

public class PatchRequest<T> extends BaseRequest {

    public PatchRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.PATCH, url, listener, errorListener);
    }

    public PatchRequest(String url, RequestFuture<String> future) {
        super(Request.Method.PATCH, url, future, future);
    }

    /**
     * Takes any Object as the payload, so a HashMap is form-encoded and a JSONObject is sent as
     * JSON text.
     */
    public PatchRequest(String url, Object o, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.PATCH, url, o, listener, errorListener);
    }


    public PatchRequest(String url, T data, RequestFuture<String> future) {
        super(Request.Method.PATCH, url, data, future, future);
    }

}
