/*
 * Builds HTTP DELETE requests by passing Request.Method.DELETE to BaseRequest, which resolves the
 * URL, encodes any data payload and adds headers. Callers pick one of three ways to get the
 * result: a separate success and error listener, a single NetworkListener, or a RequestFuture they
 * can block on.
 */
package com.pritelor.android.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.pritelor.android.network.util.NetworkListener;

public class DeleteRequest<T> extends BaseRequest<T> {

    public DeleteRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.DELETE, url, listener, errorListener);
    }

    public DeleteRequest(String url, RequestFuture<String> future) {
        super(Request.Method.DELETE, url, future, future);
    }

    public DeleteRequest(String url, T data, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.DELETE, url, data, listener, errorListener);
    }

    /**
     * The one NetworkListener is passed twice, so it gets both the success callback and the error
     * callback.
     */
    public <E> DeleteRequest(String url, T data, NetworkListener<E> listener) {
        super(Request.Method.DELETE, url, data, listener, listener);
    }

    public <E> DeleteRequest(String url, NetworkListener<E> listener) {
        super(Request.Method.DELETE, url, listener, listener);
    }

    /**
     * The future serves as both listeners, so a caller waiting on it gets either the response
     * string or the error.
     */
    public DeleteRequest(String url, T data, RequestFuture<String> future) {
        super(Request.Method.DELETE, url, data, future, future);
    }

}
