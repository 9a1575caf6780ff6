/*
 * Holds a status code, message and detail text, plus the list of ActivitiesInfo records as the
 * result. Every accessor stores or returns the reference as given with no checks, so result may be
 * null.
 */
package com.dorvavio.model;

import java.util.ArrayList;

public class Activities {
    private String detail;
    private String message;
    private ArrayList<ActivitiesInfo> result;
    private int statusCode;

    public String getDetail() {
        return this.detail;
    }

    public String getMessage() {
        return this.message;
    }

    public ArrayList<ActivitiesInfo> getResult() {
        return this.result;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ArrayList<ActivitiesInfo> result) {
        this.result = result;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
