/*
 * HTTP response callback in which every handler is native, holding the MarkersIntentService it was
 * built with.
 */
package com.evrilor.chatsdk.api.service;

import androidx.annotation.Keep;

import com.evrilor.chatsdk.http.ResponseInterface;
import com.evrilor.chatsdk.http.response.InboxMarkersResponse;

import runtime.RuntimeInitializer;

/**
 * Keeps R8/ProGuard from removing or renaming the class.
 */
@Keep
class InboxMarkersCallback implements ResponseInterface {

    final MarkersIntentService service;

    // Binds the native implementations of this class's methods.
    static {
        RuntimeInitializer.onInitialize(InboxMarkersCallback.class);
    }

    InboxMarkersCallback(MarkersIntentService service) {
       this.service = service;
    }

    @Override
    public native void failed();

    @Override
    public native void success(Object obj);

    /**
     * Callers whose argument is statically an InboxMarkersResponse get this overload; calls made
     * through ResponseInterface reach success(Object).
     */
    public native void success(InboxMarkersResponse inboxResponse);
}
