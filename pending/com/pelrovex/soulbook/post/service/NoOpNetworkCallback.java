/*
 * A NetworkCallback whose constructor ignores the given service and whose handlers c, d and e are
 * native, bound from the squid library when the class loads.
 */
package com.pelrovex.soulbook.post.service;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

class NoOpNetworkCallback extends NetworkCallback {
    static {
        System.loadLibrary("squid");
    }
    NoOpNetworkCallback(PostService service) {
    }

    @Override
    public native void c(Object response);

    @Override
    public native void d(Object response);

    @Override
    public native void e(Object response);
}
