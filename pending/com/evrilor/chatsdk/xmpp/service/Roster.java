/*
 * Wraps the Smack roster for one connection: adds contacts with a subscription request and returns
 * roster entries after a reload. Both methods fetch the Smack Roster for the stored connection and
 * attach the shared presence listener.
 */
package com.evrilor.chatsdk.xmpp.service;

import com.evrilor.chatsdk.xmpp.listener.XMPPPresenceEventListener;

import java.util.Set;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.impl.JidCreate;

/**
 * Singleton roster manager
 */
public class Roster {

    private static Roster roster;

    private XMPPConnection connection;

    public void setPresenceListener() {
    }

    /**
     * The connection given on the first call is kept; later calls return the same instance with
     * that connection.
     */
    public static Roster getInstance(XMPPConnection connection) {
        if (roster == null) {
            roster = new Roster();
            roster.connection = connection;
        }
        return roster;
    }

    /**
     * Adds the contact, requests a presence subscription and accepts all incoming requests; any
     * failure is only printed.
     */
    public void addNewRoster(BareJid jid, String name) {
        org.jivesoftware.smack.roster.Roster roaster = org.jivesoftware.smack.roster.Roster.getInstanceFor(connection);
        try {
            roaster.createEntry(jid, name, null);
            roaster.sendSubscriptionRequest(JidCreate.a(jid));
            roaster.setSubscriptionMode(org.jivesoftware.smack.roster.Roster.SubscriptionMode.accept_all);
            roaster.addSubscribeListener(XMPPPresenceEventListener.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reload errors are printed, and the entries currently held are still returned.
     */
    public Set<RosterEntry> getRosterItems() {
        org.jivesoftware.smack.roster.Roster roaster = org.jivesoftware.smack.roster.Roster.getInstanceFor(connection);
        try {
            roaster.reloadAndWait();
        } catch (SmackException.NotLoggedInException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        roaster.addPresenceEventListener(XMPPPresenceEventListener.getInstance());
        return roaster.getEntries();
    }
}
