/*
 * Comparator tied to a NotificationBackgroundService whose compare is declared native. Class
 * initialization first passes the class to RuntimeInitializer.onInitialize.
 */
package com.dorvavio.services;

import com.dorvavio.model.Event;

import runtime.RuntimeInitializer;

import java.util.Comparator;

class NotificationBackgroundService$1 implements Comparator {
    final NotificationBackgroundService service;

    static {
        // Runs once, when the class is first initialized, before any instance is built.
        RuntimeInitializer.onInitialize(NotificationBackgroundService$1.class);
    }

    NotificationBackgroundService$1(final NotificationBackgroundService service) {
        this.service = service;
    }

    @Override
    public  native int compare(Object o, Object t1);

    public  native int a(Event first, Event second);
}
