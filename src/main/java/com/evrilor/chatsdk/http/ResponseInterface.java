/*
 * Generic callback pair: success carries the typed result, failed carries nothing.
 */
package com.evrilor.chatsdk.http;

public interface ResponseInterface<T> {
    public void success(T data);

    public void failed();
}
