package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Server envelope for notification counts; check hasError and statusCode before reading data,
 * which may be null when the payload has no "result".
 */
public class NotificationCount {
    @SerializedName(value = "result")
    private NotificationData data;
    @SerializedName(value = "hasError")
    private boolean hasError;
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "detail")
    private String detail;
    /**
     * Primitive int, so a missing "statusCode" reads as 0 rather than null.
     */
    @SerializedName(value = "statusCode")
    private int statusCode;

    /**
     * @return The data
     */
    public NotificationData getData() {
        return data;
    }

    /**
     * @return The detail
     */
    public String getDetail() {
        return detail;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return The statusCode
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * @return The hasError
     */
    public boolean isHasError() {
        return hasError;
    }

    /**
     * @param data The data
     */
    public void setData(NotificationData data) {
        this.data = data;
    }

    /**
     * @param detail The detail
     */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * @param hasError The hasError
     */
    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @param statusCode The statusCode
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
