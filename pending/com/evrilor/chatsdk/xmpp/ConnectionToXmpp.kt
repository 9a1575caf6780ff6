/*
 * Runs one background coroutine that brings the shared XMPPClient connection up: it initialises
 * the client when it has no connection and, only while the network is online, tells each
 * registered connection listener that a connect is starting, opens the socket if it is closed and
 * logs in. A second call while that job is still active returns at once, and connectingState reads
 * the same active flag, so callers can tell that a connect is in flight. Failures are sorted by
 * their message text: a not-authorized error goes to the connection service, and a "No response
 * received" on a connected socket starts the whole attempt again. After any failure the server
 * time is then fetched from the API.
 */
package com.evrilor.chatsdk.xmpp

import android.os.Bundle
import android.text.TextUtils

import com.dorvavio.tokenmanager.FirebaseAnalyticsManager
import com.evrilor.chatsdk.api.service.SDKManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ConnectionToXmpp {
    /**
     * Holds the current connect attempt; it is replaced on each new launch and cancelled on
     * failure or by cancelConnectionJob.
     */
    private var connectionJob: Job? = null
    fun makeConnection() {
        // A job that has finished or been cancelled reports isActive as false, so a new attempt
        // may start.
        if (connectionJob?.isActive == true) {
            return
        }
        connectionJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                if (XMPPClient.instance.connection == null) {
                    XMPPClient.instance.init()
                }
                // When the network is offline the job ends without connecting and without
                // notifying any listener.
                if (SDKManager.getInstance().isNetworkOnline) {
                    for ((_, value) in SDKManager.getInstance().connectionService.connectionListeners) {
                        value.connectingToMIM()
                    }
                    if (XMPPClient.instance.connection != null) {
                        if (!XMPPClient.instance.connection.isConnected) {
                            SDKManager.getInstance().setDebugLog("StanzaListener", "connection called")
                            XMPPClient.instance.connection.connect()
                            SDKManager.getInstance().setDebugLog("StanzaListener", "XMPPClient PASS " + if (TextUtils.isEmpty(XMPPClient.PASS)) "empty" else "set")
                        }
                        // Login runs only with non-empty USER and PASS and a connected but
                        // unauthenticated connection, so an already logged-in session is left
                        // alone, and a retry on a connection left connected logs in again.
                        if (!TextUtils.isEmpty(XMPPClient.USER) && !TextUtils.isEmpty(XMPPClient.PASS)) {
                            if (XMPPClient.instance.connection != null && XMPPClient.instance.connection.isConnected && !XMPPClient.instance.connection.isAuthenticated) {
                                val bundle = Bundle()
                                bundle.putString("user_id", XMPPClient.USER)
                                FirebaseAnalyticsManager.logEvent("android_xmpp_connection_initiated", bundle)
                                XMPPClient.instance.connection.login(XMPPClient.USER, XMPPClient.PASS)
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // Cancelling the current job first makes its isActive false, so the makeConnection
                // retry below is not turned away by the guard at the top.
                connectionJob?.cancel()
                if (throwable.message?.contains("not-authorized") == true) {
                    SDKManager.getInstance().showMessage("Xmpp Not-Authorized")
                    SDKManager.getInstance().connectionService.authorizedFailed(throwable)
                } else if (throwable.message?.contains("No response received") == true && XMPPClient.instance.connection != null && XMPPClient.instance.connection.isConnected) {
                    makeConnection()
                    SDKManager.getInstance().showMessage("Xmpp No response received")
                }
                // Runs after every caught throwable, including those that matched neither branch
                // above.
                SDKManager.getInstance().connectionService.getServerTimeFromApi(SDKManager.getInstance().context)
            }
        }
    }

    fun cancelConnectionJob() {
        connectionJob?.cancel()
    }

    val connectingState: Boolean
        get() = connectionJob?.isActive == true
}
