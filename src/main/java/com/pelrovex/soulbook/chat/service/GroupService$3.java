package com.pelrovex.soulbook.chat.service;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

/**
 * Wraps another callback; the native handlers receive the outcome and can forward to the stored
 * callback.
 */
class GroupService$3 extends NetworkCallback {
    final NetworkCallback callback;

    static {
        System.loadLibrary("squid");
    }

    GroupService$3(NetworkCallback networkCallback) {
        this.callback = networkCallback;
    }

    public native void c(Object error);

    public native void d(Object failure);

    public native void e(Object success);
}
