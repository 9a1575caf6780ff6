/*
 * A Volley request whose result is the raw response body as bytes, passed straight to the caller's
 * listener. Caching is turned off, the response headers are stored in a public field for the
 * caller to read, and the given map supplies the request parameters.
 */
package com.pelrovex.soulbook.chat.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

class FileDownloader extends Request<byte[]> {
    private final Response.Listener<byte[]> responseListener;
    public Map<String,String> responseHeaders;
    private Map<String,String> params;

    public FileDownloader(int method, String url, final Response.Listener<byte[]> listener, Response.ErrorListener errorListener,  HashMap<String, String> params) {
        super(method, url, errorListener);
        this.setShouldCache(false);
        this.responseListener = listener;
        this.params = params;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        responseListener.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        responseHeaders = response.headers;
        // The headers are saved here, on Volley's worker thread, before delivery, so they are
        // already set by the time the listener runs.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
