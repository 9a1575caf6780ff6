/*
 * Builds Volley JSON requests whose headers come from buildHeaders rather than being computed when
 * Volley asks for them. buildHeaders fills the instance's headers map, and getHeaders hands back
 * that same map. So buildHeaders has to run before the request is sent, or the request goes out
 * with no extra headers.
 */
package com.pelrovex.soulbook.plugins.network;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.dorvavio.Utils.DeviceInfoRequest;
import com.dorvavio.Utils.SharedPrefUtils;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {
    /**
     * Shared by buildHeaders and getHeaders and never cleared, so each call to buildHeaders
     * overwrites the keys it sets and keeps any others.
     */
    HashMap<String, String> headers = new HashMap<>();

    public JsonObjectRequest(int method, String url, @Nullable JSONObject jsonRequest, Response.Listener<JSONObject> listener, @Nullable Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * This method is used to pass api tokens to the servers in the api calls header.
     */
    public Map<String, String> buildHeaders(String accessToken) {
        // When J() contains the Stream API address, the passed accessToken is ignored and the
        // Stream token from SharedPrefUtils is sent as Authorization.
        if (J().contains("https://api.stream-io-api.com/")) {
            headers.put("Stream-Auth-Type", "jwt");
            headers.put("Content-Type", "application/json");
            headers.put("Authorization", SharedPrefUtils.getInstance().getStreamToken());
        } else {
            if (!TextUtils.isEmpty(accessToken)) {
                // Content-Type is added only when the token equals the stored access token,
                // ignoring case.
                if (accessToken.equalsIgnoreCase(SharedPreferenceUtil.getInstance().getAccessToken()))
                    headers.put("Content-Type", "application/json");
            }
            if (J().contains("https://video-api.example/")) {
                headers.put("accept", "application/json");
                headers.put("Content-Type", "application/json");
            }
            // Set even when accessToken is empty or null; only the device-info header is skipped
            // when its value is empty.
            headers.put("Authorization", accessToken);
            String deviceInfo = DeviceInfoRequest.getInstance().getClientInfo();
            if (!TextUtils.isEmpty(deviceInfo))
                headers.put("dorvavio-client-info", deviceInfo);
        }
        return headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }
}
