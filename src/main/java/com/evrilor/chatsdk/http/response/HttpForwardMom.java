/*
 * Holds an after value and a result limit, both set by the constructor.
 */
package com.evrilor.chatsdk.http.response;

public class HttpForwardMom {

    long after;

    int limit;

    public HttpForwardMom(long after, int limit) {
        this.after = after;
        this.limit = limit;
    }
}
