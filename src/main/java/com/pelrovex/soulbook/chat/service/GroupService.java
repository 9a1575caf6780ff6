/*
 * Thirteen static entry points, a through m, are implemented in the native library "squid", which
 * is loaded when the class first initializes. Every one takes a NetworkCallback as its last
 * parameter and returns void, so callers get results only through that callback. Several accept a
 * raw List, so element types are not checked at compile time. A caller must build the callback
 * before the call, and nothing is returned synchronously.
 */
package com.pelrovex.soulbook.chat.service;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

import java.util.List;

public class GroupService {
    static {
        // If the library fails to load, the class cannot initialize and every method here becomes
        // unusable.
        System.loadLibrary("squid");
    }

    public static native void a(String id, String name, String description, List participants, NetworkCallback callback);

    public static native void b(String id, NetworkCallback callback);

    public static native void c(String id, NetworkCallback callback);

    public static native void d(String id, String name, String description, String image, NetworkCallback callback);

    public static native void e(String id, List chatParticipants, NetworkCallback callback);

    public static native void f(List ids, NetworkCallback callback);

    public static native void g(String name, String description, List ids, String adminToRemove, String image, NetworkCallback networkCallback);

    public static native void h(String id, List ids, NetworkCallback callback);

    public static native void i(String id, List chatParticipantRequests, String roleChange, NetworkCallback callback);

    public static native void j(String id, String subject, NetworkCallback callback);

    public static native void k(boolean isArchived, boolean isMuted, NetworkCallback callback);

    public static native void l(String id, NetworkCallback callback);

    public static native void m(NetworkCallback callback);
}
