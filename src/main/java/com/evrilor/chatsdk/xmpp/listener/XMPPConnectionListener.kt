/*
 * Reacts to Smack connection and reconnection events. It updates XMPPClient's shared flags
 * (loggedIn, isReconnecting, isConnectionClosed) and passes each event to every listener in
 * XMPPClient.allXMPPConnectionListeners. On authentication it resets typing state, stores the
 * connection, cancels the pending connection job, sends unsent messages and presence, then
 * attaches packet listeners. On a close or a failed reconnection it asks SDKManager to restart or
 * resume while the network is online. After an error close, a 10-second timer keeps resuming until
 * the connection returns, then stops itself.
 */
package com.evrilor.chatsdk.xmpp.listener

import android.util.Log
import com.evrilor.chatsdk.api.service.MessageProcessingService
import com.evrilor.chatsdk.api.service.PresenceService
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.model.XMPPConnectionServiceListener
import java.util.Timer
import java.util.TimerTask
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.ReconnectionListener
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnection

class XMPPConnectionListener : ConnectionListener, ReconnectionListener {

    override fun authenticated(
        connection: XMPPConnection,
        resumed: Boolean
    ) {

        SDKManager.instance.connectionService.authenticatedCb()
        // Runs before the packet listeners are attached below, so the stored typing entries are
        // updated before any new chat-state stanza can be handled.
        InboxRepo.updateTypingStateOnConnect("paused", "typing")
        SDKUtils.setDebugLog(
            "StanzaListener resumed ",
            "authenticated " + connection.streamId
        )
        XMPPClient.loggedIn = true
        // The cast throws ClassCastException if the authenticated connection is not an
        // XMPPTCPConnection.
        XMPPClient.getInstance().setConnWithOptionalCleanup(connection as XMPPTCPConnection, "authenticated")
        SDKManager.instance.connectionService.cancelConnectionJob("auth")

        SDKUtils.setDebugLog(
            "StanzaListener resumed ",
            "SmResumptionPossible " + connection.isSecureConnection
        )
        // Pending messages go out right after login, before presence is sent and before the
        // incoming packet listeners are attached.
        SDKManager.instance.connectionService.sendPendingUnsentMessages()
        PresenceService.sendAppropriatePresence()
        // The message service takes what the listeners below receive; built here when no screen
        // has built it yet (a thread opened straight from a notification).
        MessageProcessingService.getInstance(SDKManager.instance)
        XMPPClient.addXmppPacketListeners(connection)

        for (connectionListeners: XMPPConnectionServiceListener in XMPPClient.allXMPPConnectionListeners) {
            connectionListeners.processUserAuthenticated(connection)
        }
    }

    override fun connected(connection: XMPPConnection) {

        // Clearing both flags on connect lets reconnectingIn and the timer act on the new
        // connection; isForceDisconnect is cleared only when a client instance exists.
        XMPPClient.isReconnecting = false
        XMPPClient.isConnectionClosed = false
        val client = XMPPClient.getInstance()
        if (client != null)
            client.isForceDisconnect = false

        Log.d("IQTypeFilter ", " XMPPConnection connected ")

        for (connectionListeners in XMPPClient.allXMPPConnectionListeners) {
            connectionListeners.processUserConnected(connection)
        }
    }

    override fun connecting(connection: XMPPConnection) {

        for (connectionListeners in XMPPClient.allXMPPConnectionListeners) {
            connectionListeners.connecting(connection)
        }
    }


    /**
     * Synchronized so that error callbacks arriving together create at most one timer. The first
     * check runs 10 s later, then every 10 s after that.
     */
    @Synchronized
    private fun triggerTimer() {
        if (connectionClosedTimer == null) {
            connectionClosedTimer = Timer()
            connectionClosedTimer!!.scheduleAtFixedRate(
                CheckConnectionState(),
                10000L,
                10000L
            )
        }
    }

    override fun connectionClosed() {


        for (connectionListeners in XMPPClient.allXMPPConnectionListeners) {
            connectionListeners.connectionClosed()
        }
        SDKManager.instance.showMessage("Xmpp connectionClosed without Sending end Stream")
        // Restarts only when the network is online; unlike an error close, no retry timer is
        // started here.
        if (SDKManager.instance.isNetworkOnline()) {
            SDKManager.instance.restartStream("connClosed")
        }
    }

    override fun connectionClosedOnError(e: Exception) {
        for (connectionListeners in XMPPClient.allXMPPConnectionListeners) {
            connectionListeners.connectionException(e.message)
        }
        SDKUtils.setDebugLog("StanzaListener --- > ", "connectionClosedOnError:  " + e.message)
        if (SDKManager.instance.isNetworkOnline()) {
            SDKManager.instance.restartStream("connClosed")
        }
        // Should that restart fail too (the server still down), the timer keeps resuming until connected.
        triggerTimer()
    }

    override fun reconnectingIn(seconds: Int) {
        Log.d("StanzaListener --- > ", "reconnectingIn: $seconds")
        // isReconnecting is set only while reconnectionFailed has not marked the connection
        // closed. While it is true, the timer skips its resume and leaves recovery to the
        // reconnection manager.
        if (!XMPPClient.isConnectionClosed) {
            XMPPClient.isReconnecting = true
        }
        for (connectionListeners in XMPPClient.allXMPPConnectionListeners) {
            connectionListeners.reConnectingToMIM(seconds)
        }
    }

    override fun reconnectionFailed(e: Exception) {
        XMPPClient.isReconnecting = false
        SDKUtils.setDebugLog(
            "StanzaListener --- > ",
            "reconnectionFailed: state " + SDKUtils.isXmppConnected()
        )
        for (connectionListeners in XMPPClient.allXMPPConnectionListeners) {
            connectionListeners.reConnectionFailed(e)
        }
        if (SDKManager.instance.isNetworkOnline()) {
            SDKUtils.setDebugLog("StanzaListener --- > ", "reconnectionFailed: reconnection" + e.message)
            // A failure message containing "not-authorized" goes to authorizedFailed instead of a
            // resume. Any other failure marks the connection closed, so later reconnectingIn calls
            // leave isReconnecting false, and then resumes.
            if (e.message!!.contains("not-authorized")) {
                SDKManager.instance.connectionService.authorizedFailed(e)
            } else {
                XMPPClient.isConnectionClosed = true
                SDKManager.instance.resumeConnection("reconnFail")
            }
        }
    }

    /**
     * On each run: if the network is online, XMPP is disconnected and no reconnection is in
     * progress, it cancels any connection job and resumes. Once connected, it cancels and clears
     * the shared timer so a later error can start a new one. Exceptions are caught so they never
     * end the Timer thread.
     */
    private inner class CheckConnectionState : TimerTask() {
        override fun run() {
            try {
                val isReconnecting = XMPPClient.isReconnecting
                SDKUtils.setDebugLog(
                    "StanzaListener ",
                    "CheckConnectionState " + isReconnecting + " " + SDKManager.instance.connectionService.connectingState + " " + SDKUtils.isXmppConnected()
                )
                if (SDKManager.instance.isNetworkOnline() && !SDKUtils.isXmppConnected() && !XMPPClient.isReconnecting) {
                    SDKManager.instance.connectionService.cancelConnectionJob("timer")
                    SDKManager.instance.resumeConnection("timer")
                } else if (SDKUtils.isXmppConnected() && connectionClosedTimer != null) {
                    connectionClosedTimer!!.cancel()
                    connectionClosedTimer!!.purge()
                    connectionClosedTimer = null
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so a single timer is shared across all instances and the inner
         * task can clear it.
         */
        private var connectionClosedTimer: Timer? = null
        private var xmppConnectionListener: XMPPConnectionListener? = null

        @JvmStatic
        fun getInstance(): XMPPConnectionListener = instance

        internal val instance: XMPPConnectionListener
            get() {
                if (xmppConnectionListener == null) {
                    xmppConnectionListener = XMPPConnectionListener()
                }
                return xmppConnectionListener!!
            }
    }
}
