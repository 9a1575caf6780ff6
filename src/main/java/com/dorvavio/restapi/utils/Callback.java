/*
 * Generic result callback with three paths: typed data with its request code, a NetworkError, or a
 * thrown Exception.
 */
package com.dorvavio.restapi.utils;

import com.dorvavio.restapi.error.NetworkError;

public interface Callback<T> {
    void onSuccess(T data, int requestCode);
    void onError(NetworkError error);
    void onException(Exception exception);
}
