/*
 * Holds one mutable string with no checks, so a null or empty id is stored and returned exactly as
 * set.
 */
package com.pelrovex.soulbook.connection.model;

/**
 * A connection request to send: the id of the user it goes to.
 */
public class Connect {

    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
