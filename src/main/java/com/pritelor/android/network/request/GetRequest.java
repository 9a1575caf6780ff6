/*
 * Builds body-less GET requests through BaseRequest. The response string goes either to a listener
 * and error listener or to a RequestFuture that serves as both, so the caller can block on it.
 */
package com.pritelor.android.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;

public class GetRequest extends BaseRequest {

    public GetRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, listener, errorListener);
    }

    public GetRequest(String url, RequestFuture<String> future) {
        super(Request.Method.GET, url, future, future);
    }
}
