/*
 * Base for every request type here, built on Volley's StringRequest so each response arrives as a
 * String. It turns relative URLs into full ones by prefixing Constants.BASE_URL, and getBody
 * encodes the optional data payload according to its runtime type. getHeaders merges caller
 * headers, the stored auth token, a content type and a client-info header. A HashMap payload skips
 * getBody's own encoding and goes through getParams, where Volley form-encodes it. setApiHeaders
 * and setContentType only take effect if called before the queue reads the headers.
 */
package com.pritelor.android.network.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.network.Constants;
import com.pritelor.android.network.security.Authentication;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseRequest<T> extends StringRequest {
    Map<String, String> apiHeaders;
    String contentType;


    public BaseRequest(int method, String url, Response.Listener<String> listener, @Nullable Response.ErrorListener errorListener) {
        super(method, getUrl(url), listener, errorListener);

    }

    private static String getUrl(String url) {
        if (!url.matches("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]")) {
            url = Constants.BASE_URL + url;
        }
        Logger.e(url);
        return url;
    }

    /**
     * The payload; when it is null, getBody falls back to Volley's default body.
     */
    T data;

    /**
     * A String is sent as it is, a JSONObject or JSONArray as its toString text, and any other
     * non-HashMap object as its toString. Each is turned into bytes with the platform default
     * charset. A HashMap is left to super.getBody, which encodes the map from getParams.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        if (data != null) {
            if (data instanceof String) {
                String data = (String) this.data;
                Logger.e(data);
                return data.getBytes();
            } else if (data instanceof JSONObject) {
                String data = ((JSONObject) this.data).toString();
                Logger.e(data);
                return data.getBytes();
            } else if (data instanceof JSONArray) {
                String data = ((JSONArray) this.data).toString();
                Logger.e(data);
                return data.getBytes();
            } else if (data instanceof HashMap) {
                return super.getBody();
            } else {
                Logger.e(data.toString());
                return data.toString().getBytes();
            }
        }
        return super.getBody();
    }

    /**
     * Later puts overwrite earlier ones. The stored auth token therefore replaces any
     * Authorization value from apiHeaders, and Content-Type always ends up set: to contentType, or
     * to application/json when that is null.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> superHeaders = super.getHeaders();
        HashMap<String, String> headers = new HashMap<>();
        if (superHeaders != null) {
            headers.putAll(superHeaders);
        }

        if (apiHeaders != null && !apiHeaders.equals(Collections.emptyMap())) {
            headers.putAll(apiHeaders);
        }

        // getAuthToken reads the preferences on each call, so a token stored after this request
        // was built is still used.
        if (!TextUtils.isEmpty(Authentication.getInstance().getAuthToken())) {
            headers.put("Authorization", Authentication.getInstance().getAuthToken());
        }

        if (contentType != null) {
            headers.put("Content-Type", contentType);
        } else {
            headers.put("Content-Type", "application/json");
        }

        // Client info from Authentication is sent under "dorvavio-client-info" only when it is
        // non-empty.
        String customHeaders = Authentication.getInstance().getCustomHeaders();
        if (!TextUtils.isEmpty(customHeaders)) {
            headers.put("dorvavio-client-info", customHeaders);
        }

        // Any error while logging is caught, so the headers are still returned.
        try {
            // keep the auth token out of the log
            HashMap<String, String> loggedHeaders = new HashMap<>(headers);
            loggedHeaders.remove("Authorization");
            Logger.e(new JSONObject(loggedHeaders).toString());
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        return headers;
    }

    /**
     * A HashMap payload is copied into a new map that Volley form-encodes in super.getBody. Any
     * other payload keeps Volley's default params.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = super.getParams();
        if (data instanceof HashMap) {
            params = new HashMap<>();
            params.putAll(((HashMap) data));
        }
        return params;
    }

    /**
     * StringRequest's constructor without a method uses GET.
     */
    public BaseRequest(String url, Response.Listener<String> listener, @Nullable Response.ErrorListener errorListener) {
        super(getUrl(url), listener, errorListener);

    }

    /**
     * Logs the response text before handing it to the success listener.
     */
    @Override
    protected void deliverResponse(String response) {
        if (response != null) {
            Logger.e(response);
        }
        super.deliverResponse(response);
    }

    /**
     * The payload is stored after super returns. getBody reads it later, when the queue sends the
     * request.
     */
    public BaseRequest(int method, String url, T data, Response.Listener<String> listener, @Nullable Response.ErrorListener errorListener) {
        super(method, getUrl(url), listener, errorListener);
        this.data = data;
    }

    public BaseRequest(String url, T data, Response.Listener<String> listener, @Nullable Response.ErrorListener errorListener) {
        super(getUrl(url), listener, errorListener);
        this.data = data;
    }

    public void setApiHeaders(HashMap<String, String> headers) {
        this.apiHeaders = headers;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
