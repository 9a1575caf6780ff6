/*
 * Declares a single no-argument callback for signalling an XMPP connection.
 */
package com.evrilor.chatsdk.xmpp.listener;

public interface XmppConnectCallBacks {

    public void onXmppConnect();
}
