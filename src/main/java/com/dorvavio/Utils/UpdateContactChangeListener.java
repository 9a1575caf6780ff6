/*
 * Keeps a single contact change listener in an eager singleton; setting one replaces the previous
 * one and clearListener drops it.
 */
package com.dorvavio.Utils;

import com.dorvavio.providers.ContactSyncRepositoryQuick;

/**
 * Holds the one ContactChangeListener that currently wants contact updates, so code that changes
 * contacts outside ContactSyncRepositoryQuick can reach it.
 */
public final class UpdateContactChangeListener {

    private static final UpdateContactChangeListener instance = new UpdateContactChangeListener();
    private ContactSyncRepositoryQuick.ContactChangeListener listener;

    private UpdateContactChangeListener() {
    }

    public static UpdateContactChangeListener getInstance() {
        return instance;
    }

    /**
     * Set and clear lock the same instance, so each sees the other's completed write.
     */
    public synchronized void setListener(ContactSyncRepositoryQuick.ContactChangeListener listener) {
        this.listener = listener;
    }

    public synchronized void clearListener() {
        listener = null;
    }
}
