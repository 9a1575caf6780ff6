/*
 * Gson envelope for a media request: a message, an error flag, detail text, a status number and a
 * MediaResult payload.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class MediaResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("hasError")
    private boolean hasError;

    @SerializedName("detail")
    private String detail;

    /**
     * Filled from the JSON key "token" even though the accessors are named getStatusCode and
     * setStatusCode; if the key is absent, the field stays 0.
     */
    @SerializedName("token")
    private int statusCode;

    @SerializedName("result")
    private MediaResult result;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * hasError is a primitive, so a missing key reads as false.
     */
    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int code) {
        this.statusCode = code;
    }

    public MediaResult getResult() {
        return result;
    }

    public void setResult(MediaResult result) {
        this.result = result;
    }
}
