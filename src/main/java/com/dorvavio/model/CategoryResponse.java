/*
 * Wraps a list of CommunityCategory under the JSON key data, together with a message string. Both
 * fields carry @Expose, and the accessors store and return the references unchanged.
 */
package com.dorvavio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryResponse {

    @Expose
    @SerializedName("data")
    private ArrayList<CommunityCategory> data;
    @Expose
    @SerializedName("message")
    private String message;

    public ArrayList<CommunityCategory> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(ArrayList<CommunityCategory> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
