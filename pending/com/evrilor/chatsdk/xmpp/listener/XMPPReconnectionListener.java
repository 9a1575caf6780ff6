/*
 * Tracks Smack's automatic reconnection on behalf of XMPPClient's static flags and the SDK's
 * connection listeners. The countdown callback marks a reconnect as in progress and tells
 * listeners when an attempt begins. On failure, if the network is up but XMPP is still down, it
 * either reports an authorization failure and connects again, or marks the connection closed and
 * asks SDKManager to resume it.
 */
package com.evrilor.chatsdk.xmpp.listener;

import android.util.Log;

import com.evrilor.chatsdk.api.callback.ConnectionListener;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.xmpp.XMPPClient;

import org.jivesoftware.smack.ReconnectionListener;

public class XMPPReconnectionListener implements ReconnectionListener {

    private long lastReconnectedTime;
    private static XMPPReconnectionListener xmppReconnectionListener;

    public static XMPPReconnectionListener getInstance() {
        if (xmppReconnectionListener == null) {
            xmppReconnectionListener = new XMPPReconnectionListener();
        }
        return xmppReconnectionListener;
    }

    @Override
    public void reconnectingIn(int seconds) {
        Log.e("StanzaListener --- > ", "reconnectingIn: " + seconds);

        // A connection already marked closed is not flagged as reconnecting.
        if (!XMPPClient.isConnectionClosed)
            XMPPClient.isReconnecting = true;

        // A zero-second countdown means an attempt is starting now, so each non-null registered
        // listener is notified once.
        if (seconds == 0) {
            for (ConnectionListener connectionListener :
                    SDKManager.getInstance().getConnectionService().connectionListeners.values()) {
                if (connectionListener != null) {
                    connectionListener.reConnectingToMIM();
                }
            }
        }
    }

    @Override
    public void reconnectionFailed(Exception e) {
        XMPPClient.isReconnecting = false;
        SDKManager.getInstance().setDebugLog("StanzaListener --- > ",
                "reconnectionFailed: state " + SDKManager.getInstance().isXmppConnected());
        // Recovery is attempted only while the network is online and XMPP is still disconnected.
        if (SDKManager.getInstance().isNetworkOnline() && !SDKManager.getInstance().isXmppConnected()) {
            SDKManager.getInstance().setDebugLog("StanzaListener --- > ",
                    "reconnectionFailed: reconnection" + e.getMessage());
            // A failure message containing "not-authorized" is reported to the connection service
            // first, then connect is called with three empty strings. Any other failure, including
            // one with a null message, takes the resume path.
            if (e.getMessage() != null && e.getMessage().contains("not-authorized")) {
                SDKManager.getInstance().getConnectionService().authorizedFailed(e);
                SDKManager.getInstance().getConnectionService().connect("", "", "");
            } else {
                XMPPClient.isConnectionClosed = true;
                SDKManager.getInstance().resumeConnection();
            }
        }
    }
}
