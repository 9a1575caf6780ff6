/*
 * Single-method callback interface, generic in the result type.
 */
package com.evrilor.chatsdk.messaging.roomdb.utils;

/**
 * Receives the result of a Room read or write that ran off the caller's thread.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
