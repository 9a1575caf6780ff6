package com.pelrovex.soulbook.notifications;

import com.dorvavio.model.User;

import org.apache.commons.collections4.Predicate;

/**
 * Collection filter over users; evaluate hands each object to the native test.
 */
class NotificationsConnectFragment$4 implements Predicate {

    static {
        System.loadLibrary("squid");
    }

    /**
     * Takes the fragment but keeps no reference to it.
     */
    NotificationsConnectFragment$4(NotificationsConnectFragment fragment) {
    }

    public native boolean a(User user);

    @Override
    public native boolean evaluate(Object obj);
}
