/*
 * Wraps a server reply carrying a text message and one Community under the JSON key "data";
 * @Expose marks both fields for a Gson instance built to handle only exposed fields.
 */
package com.dorvavio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommunityInfoResponse {
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private Community data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Community getData() {
        return data;
    }

    public void setData(Community data) {
        this.data = data;
    }
}
