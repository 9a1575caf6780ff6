/*
 * Immutable value passed when answering a connection request. Both strings are set once in the
 * constructor and only read afterwards, and the status is kept as text.
 */
package com.pelrovex.soulbook.notifications.model;

/**
 * An answer to a connection request: whose request it is and the new status, as the server's
 * number in text ("2" accepts).
 */
public class ConnectRequest {

    private final String requestUserId;
    private final String statusVal;

    public ConnectRequest(String requestUserId, String statusVal) {
        this.requestUserId = requestUserId;
        this.statusVal = statusVal;
    }

    public String getRequestUserId() {
        return requestUserId;
    }

    public String getStatusVal() {
        return statusVal;
    }
}
