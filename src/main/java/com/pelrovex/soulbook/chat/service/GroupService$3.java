/*
 * A NetworkCallback whose three overrides are implemented natively in "squid". It holds another
 * NetworkCallback, given at construction, that the Java code here stores but never reads.
 */
package com.pelrovex.soulbook.chat.service;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

class GroupService$3 extends NetworkCallback {
    final NetworkCallback callback;

    static {
        System.loadLibrary("squid");
    }

    GroupService$3(NetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    @Override
    public native void onFailure(Object error);

    @Override
    public native void onSessionError(Object failure);

    @Override
    public native void onSuccess(Object success);
}
