package com.pelrovex.soulbook.notifications;

import com.dorvavio.model.User;

import org.apache.commons.collections4.Predicate;

/**
 * A second user filter, with its own native test.
 */
class NotificationsConnectFragment$5 implements Predicate {

    static {
        System.loadLibrary("squid");
    }

    /**
     * Takes the fragment but keeps no reference to it.
     */
    NotificationsConnectFragment$5(NotificationsConnectFragment fragment) {
    }

    public native boolean a(User user);

    @Override
    public native boolean evaluate(Object obj);
}
