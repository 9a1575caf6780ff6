/*
 * Wraps a reply listing stories: Gson puts the JSON array "result" into connectionStory and fills
 * message, detail, hasError and statusCode from keys matching their field names. The list stays
 * null when "result" is absent, and hasError and statusCode default to false and 0.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConnectionStoryResponse {

    @SerializedName("result")
    private List<ConnectionStory> connectionStory;

    private String message;
    private String detail;
    private boolean hasError;
    private int statusCode;

    public List<ConnectionStory> getConnectionStory() {
        return connectionStory;
    }

    public void setConnectionStory(List<ConnectionStory> connectionStory) {
        this.connectionStory = connectionStory;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
