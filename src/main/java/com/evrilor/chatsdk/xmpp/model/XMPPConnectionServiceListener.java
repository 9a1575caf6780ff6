/*
 * Callback contract for the XMPP connection lifecycle: connecting, connected, authenticated,
 * closed, exception text, each reconnection attempt number and reconnection failure.
 */
package com.evrilor.chatsdk.xmpp.model;

import org.jivesoftware.smack.XMPPConnection;

public interface XMPPConnectionServiceListener {

    void processUserConnected(XMPPConnection paramXMPPConnection);

    void processUserAuthenticated(XMPPConnection paramXMPPConnection);


    void connecting(XMPPConnection paramXMPPConnection);

    void connectionClosed();

    void connectionException(String s1);

    void reConnectingToMIM(Integer reconnectionAttempt);

    void reConnectionFailed(Exception ex);
}
