package com.dorvavio.services;

import com.dorvavio.model.ConnectionsViewModel;

import java.util.Comparator;

/**
 * Comparator over connection entries; compare delegates ordering to compareByFullName, which takes
 * ConnectionsViewModel arguments and orders them by full name, ignoring case.
 */
class ContactSyncService$1 implements Comparator {
    final ContactSyncService service;

    ContactSyncService$1(final ContactSyncService service) {
        this.service = service;
    }

    @Override
    public int compare(Object o, Object t1) {
        return compareByFullName((ConnectionsViewModel) o, (ConnectionsViewModel) t1);
    }

    public int compareByFullName(ConnectionsViewModel first, ConnectionsViewModel second) {
        String firstName = first.getFullName();
        String secondName = second.getFullName();
        return (firstName == null ? "" : firstName).compareToIgnoreCase(secondName == null ? "" : secondName);
    }
}
