/*
 * Reports a channel fetch's progress, its untyped result, or a bare error.
 */
package com.selrario.app.interfaces;

public interface ChannelsNetworksCallback {
    void onSuccess(Object o);

    void onProgress();

    void onError();
}
