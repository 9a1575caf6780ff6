/*
 * Builds HTTP POST requests by passing Request.Method.POST to BaseRequest, with or without a data
 * payload. The result goes to a separate listener and error listener, to one NetworkListener that
 * takes both callbacks, or to a RequestFuture. BaseRequest decides how the payload becomes the
 * body.
 */
package com.pritelor.android.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.pritelor.android.network.util.NetworkListener;

public class PostRequest<T> extends BaseRequest<T> {

    public PostRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
    }

    public <E> PostRequest(String url, NetworkListener<E> listener) {
        super(Request.Method.POST, url, listener, listener);
    }


    public PostRequest(String url, RequestFuture<String> future) {
        super(Request.Method.POST, url, future, future);
    }

    public PostRequest(String url, T data, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, data, listener, errorListener);
    }

    /**
     * The payload type T is separate from the listener's type E, so the body and the parsed result
     * need not match.
     */
    public <E> PostRequest(String url, T data, NetworkListener<E> listener) {
        super(Request.Method.POST, url, data, listener, listener);
    }

    public PostRequest(String url, T data, RequestFuture<String> future) {
        super(Request.Method.POST, url, data, future, future);
    }

}
