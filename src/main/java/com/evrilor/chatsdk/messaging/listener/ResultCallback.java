/*
 * Generic one-method callback delivering a single result of type T.
 */
package com.evrilor.chatsdk.messaging.listener;

/**
 * Receives the result of a contact lookup or other work that ran off the caller's thread.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
