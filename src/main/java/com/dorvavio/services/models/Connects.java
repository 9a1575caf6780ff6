/*
 * Pairs a user id with a connection status. ContactSyncRequestInitiator treats status 2 as
 * acceptance and any other value, null included, as a withdrawal.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * Model class
 */
public class Connects implements Serializable {
    private String requestUserId;
    private Integer statusVal;

    public String getRequestUserId() {
        return requestUserId;
    }

    public void setRequestUserId(String requestUserId) {
        this.requestUserId = requestUserId;
    }

    public Integer getStatusVal() {
        return statusVal;
    }

    public void setStatusVal(Integer statusVal) {
        this.statusVal = statusVal;
    }
}
