package com.dorvavio.services;

import com.dorvavio.model.ConnectionsViewModel;

import runtime.RuntimeInitializer;

import java.util.Comparator;

/**
 * Comparator over connection entries; compare delegates ordering to a, which takes
 * ConnectionsViewModel arguments.
 */
class ContactSyncService$1 implements Comparator {
    final ContactSyncService service;

    static {
        RuntimeInitializer.onInitialize(ContactSyncService$1.class);
    }

    ContactSyncService$1(final ContactSyncService service) {
        this.service = service;
    }

    @Override
    public native int compare(Object o, Object t1);

    public native int a(ConnectionsViewModel first, ConnectionsViewModel second);
}
