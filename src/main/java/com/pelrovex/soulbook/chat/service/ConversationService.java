/*
 * Static entry points whose bodies live in the native library "squid", which is loaded when the
 * class initializes. Each one hands its result back through the NetworkCallback it is given.
 */
package com.pelrovex.soulbook.chat.service;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

public class ConversationService {
    static {
        // If the library cannot be loaded, class initialization fails and none of the native
        // methods can be called.
        System.loadLibrary("squid");
    }

    public static native void b(int limit, NetworkCallback callback);

    public static native void c(NetworkCallback callback);

    public static native void d(NetworkCallback callback);

    public static native void a(NetworkCallback callback, String conversationId);

    public static native void e(NetworkCallback callback, String conversationId, String name, boolean isArchived);
}
