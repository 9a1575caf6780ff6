/*
 * Smack roster listener tied to one AddRosterUpdateService. It overrides all four roster callbacks
 * with native bodies, so none of AbstractRosterListener's empty defaults are used.
 */
package com.evrilor.chatsdk.api.service;

import runtime.RuntimeInitializer;

import java.util.Collection;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.AbstractRosterListener;

class RosterUpdateListener extends AbstractRosterListener {
    /**
     * Set once in the constructor and final, so each listener stays bound to the same service.
     */
    final AddRosterUpdateService service;

    // Binds the native implementations of this class's methods.
    static {
        RuntimeInitializer.onInitialize(RosterUpdateListener.class);
    }

    RosterUpdateListener(AddRosterUpdateService addrosterupdateservice)
    {
        super();
        this.service = addrosterupdateservice;
    }

    /**
     * Uses the raw Collection type, so the elements are typed only as Object here.
     */
    @Override
    public native void entriesAdded(Collection addresses);

    @Override
    public native void entriesDeleted(Collection addresses);

    @Override
    public native void entriesUpdated(Collection addresses);

    /**
     * Fires on presence updates rather than on roster entry changes.
     */
    @Override
    public native void presenceChanged(Presence presence);
}
