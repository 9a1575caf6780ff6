/*
 * Drives the chat SDK's XMPP session: it builds credentials from the stored chat token and user
 * id, then connects and logs in on a background coroutine, and recovers from auth or timeout
 * failures by tearing down and reconnecting. Connection events from the XMPP client come in
 * through an inner listener and are fanned out to every registered ConnectionListener. Once
 * authenticated, authenticatedCb settles the server-adjusted connection timestamp and then starts
 * either an inbox diff or a full thread fetch. Other methods run post-connect startup work, resend
 * unsent messages, keep server time offsets and locally deleted ids in shared preferences, and
 * expose a process-wide instance through the companion object.
 */
package com.evrilor.chatsdk.api.service

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.app.JobIntentService
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.Logger
import com.dorvavio.tokenmanager.FirebaseAnalyticsManager
import com.dorvavio.tokenmanager.TokenProvider
import com.dorvavio.tokenmanager.TokenSharedPrefUtil
import com.evrilor.chatsdk.api.Constants
import com.evrilor.chatsdk.api.callback.ConnectionListener
import com.evrilor.chatsdk.mam.utils.Utils
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences
import com.evrilor.chatsdk.messaging.database.model.ChatList
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.UnsentMessageRepo
import com.evrilor.chatsdk.utils.FirebaseUtils
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.model.XMPPConnectionServiceListener
import com.evrilor.chatsdk.xmpp.service.BlockingService
import com.evrilor.chatsdk.xmpp.service.ChatMarker
import com.evrilor.chatsdk.xmpp.service.ServerTimeService
import com.evrilor.chatsdk.xmpp.toShortString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import java.lang.ref.WeakReference
import java.util.Date
import java.util.HashMap

class ConnectionService {

    /**
     * The one in-flight connect coroutine; while it is active, connectingState is true and
     * connect() does nothing.
     */
    private var connectionJob: Job? = null

    /**
     * Server-adjusted epoch millis of the latest authenticated connection, written only by
     * setConnTsMsAndTriggerInboxDetailsApis and read through the companion's connTsMs.
     */
    var xmppConnTsMs: Long? = null
        private set

    var xmpp: XMPPClient? = null

    /**
     * Listeners keyed by class simple name, so each class holds one slot and registering again
     * replaces the earlier listener.
     */
    @JvmField
    var connectionListeners: MutableMap<String, ConnectionListener> = HashMap()


    /**
     * Starts a connection only when the client is not reconnecting, no connect job is running and
     * XMPP is not already connected. Missing token or user id ends the coroutine quietly with no
     * retry, and exceptions thrown while launching are only logged.
     */
    fun connect(logHint: String) {
        try {
            SDKUtils.setDebugLog(
                "StanzaListener --- > ",
                "Connection called " + XMPPClient.isReconnecting + " - connecting - " + connectingState + " XMPP State " + SDKUtils.isXmppConnected()
            )
            if (!XMPPClient.isReconnecting && !connectingState && !SDKUtils.isXmppConnected()) {
                Logger.logDebug("XMPP_CONN_LOG: fn: conn coroutine create - ${XMPPClient.getInstance().connection?.toShortString()} - $logHint")
                Log.d("Connect Test ---> ", "Connectionservice - not connected")
                if (connectionJob?.isActive == true) return

                connectionJob = CoroutineScope(Dispatchers.IO).launch {
                    val accessToken = TokenProvider.getToken(DomainType.CHAT)
                    if (!TextUtils.isEmpty(accessToken)) {

                        if (!TokenSharedPrefUtil.getUserId().isNullOrEmpty()) {

                            // Credentials live in XMPPClient's shared static fields, so
                            // makeConnection and any later reconnect use what is set here; the
                            // password is the chat access token.
                            XMPPClient.USER = TokenSharedPrefUtil.getUserId()!!
                            XMPPClient.USER_JID = XMPPClient.USER + "@" + XMPPClient.XMPP_DOMAIN
                            XMPPClient.PASS = accessToken!!
                            TokenSharedPrefUtil.getUserToken()?.let { XMPPClient.jwt = it }
                            // Registered under ConnectionService's class so that repeated connect
                            // calls reuse one slot for the internal listener.
                            XMPPClient.addXMPPConnectionListener(
                                XMPPConnectionListener(),
                                ConnectionService::class.java
                            )
                            xmpp = XMPPClient.getInstance()
                            // Passes this coroutine's scope so that a failure can cancel the
                            // coroutine's own job.
                            makeConnection(this)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.d(
                "Connect Test ---> ",
                "Connectionservice - connect()'s catch : type " + (e.message ?: "")
            )
            e.printStackTrace()
        }
    }

    /**
     * Creates the connection if none exists, then connects and logs in as separate steps, each
     * skipped if already done. All of it is skipped while the network is offline. Any throwable is
     * handled in onFailure rather than propagated.
     */
    private suspend fun makeConnection(scope: CoroutineScope) {
        // Keeps a weak hold on the connection only for the failure log, so the log can name the
        // connection without holding it.
        var ref: WeakReference<XMPPTCPConnection?>? = WeakReference(null)
        kotlin.runCatching {
            if (XMPPClient.getInstance().connection == null) {
                XMPPClient.getInstance().initialiseConnection()
            }
            ref = WeakReference(XMPPClient.getInstance().connection)


            if (SDKManager.getInstance()?.isNetworkOnline() == true) {

                SDKManager.getInstance()?.connectionService?.connectionListeners?.values?.forEach {
                    it.connectingToMIM()
                }
                if (XMPPClient.getInstance().connection != null && XMPPClient.getInstance().connection?.isConnected == false) {
                    SDKUtils.setDebugLog("StanzaListener", "connection called")
                    Logger.logDebug("XMPP_CONN_LOG: fn: conn connect for ${XMPPClient.getInstance().connection?.toShortString()}")
                    XMPPClient.getInstance().connection?.connect()
                    SDKUtils.setDebugLog(
                        "StanzaListener",
                        "XMPPClient PASS " + if (TextUtils.isEmpty(XMPPClient.PASS)) "empty" else "set"
                    )
                }


                // Login needs a connected but not yet authenticated socket plus non-empty user and
                // password; an already authenticated connection skips this.
                if (!TextUtils.isEmpty(XMPPClient.USER) && !TextUtils.isEmpty(XMPPClient.PASS) && XMPPClient.getInstance().connection != null) {
                    if (XMPPClient.getInstance().connection?.isConnected == true && XMPPClient.getInstance().connection?.isAuthenticated == false) {
                        FirebaseAnalyticsManager.logEvent(
                            "android_xmpp_connection_initiated",
                            Bundle().apply {
                                putString("user_id", XMPPClient.USER)
                            }
                        )
                        Logger.logDebug("XMPP_CONN_LOG: fn: conn login for ${XMPPClient.getInstance().connection?.toShortString()}")
                        XMPPClient.getInstance().connection?.login(XMPPClient.USER, XMPPClient.PASS)
                    }
                }

            }
        }.onFailure { ex ->
            Logger.logError("XMPP_CONN_LOG: canceling own job: makeConnection.ex - ${ref?.get()?.toShortString()} - $ex")
            // Cancelling first makes connectionJob inactive, so connectingState is false and the
            // retry connect calls below are not blocked by the job guard.
            scope.cancel()
            ex.message?.let {
                // Rejected credentials go through the full token renewal path; a timeout retries
                // only while the socket still reports connected. Other messages get no retry here.
                if (it.contains("not-authorized")) {
                    authorizedFailed(ex)
                } else if (it.contains("No response received")) {
                    if (XMPPClient.getInstance().connection != null && XMPPClient.getInstance().connection?.isConnected == true) {
                        connect("makeConnection")
                    }
                }
            }

            // Server time is fetched from the API after every failure, whatever its cause.
            ServerTimeService().fetchServerTimeFromApi()

            ChatSharedPreferences.getInstance().hasServerTimeDiff()
        }
    }

    /**
     * Drops the client instance, tells listeners auth failed, then calls connect again, which
     * reads the token from TokenProvider afresh instead of reusing XMPPClient.PASS.
     */
    private fun updateRenewToken(ex: Throwable?) {
        XMPPClient.cleanupAndResetInstanceToNull("updateRenewToken")
        for (conListener in connectionListeners.values) {
            SDKUtils.setDebugLog("StanzaListener --- > ", "reconnectionFailed: authorizedFailed$conListener")
            conListener.authorizedFailed(ex)
        }
        val errorMessage = ex?.message ?: ""
        Log.d("Connect Test ---> ", "ConnectionService - updateRenewToken(),parameter - $errorMessage")
        connect("updateRenewToken")
    }

    /**
     * The force-disconnect flag is set before disconnecting. If disconnect throws, the catch still
     * runs updateRenewToken, so renewal happens on both paths.
     */
    fun authorizedFailed(ex: Throwable) {
        try {
            XMPPClient.getInstance().isForceDisconnect = true
            if (XMPPClient.getInstance().connection != null) {
                XMPPClient.getInstance().connection?.disconnect()
            }

            updateRenewToken(ex)

        } catch (e: Exception) {
            updateRenewToken(ex)
            ex.printStackTrace()
        }
    }

    /**
     * With no saved server time offset, asks the server for the time and continues in the
     * callback; otherwise it adjusts the device clock with the saved offset and continues at once.
     */
    fun authenticatedCb() {
        var hasServerTimeDiff = ChatSharedPreferences.getInstance().hasServerTimeDiff()
        Log.d(
            "ConnectionService",
            "ChatSharedPreferences.getInstance().hasServerTimeDiff = $hasServerTimeDiff"
        )
        if (!hasServerTimeDiff) {
            ServerTimeService().fetchServerTime(::setConnTsMsAndTriggerInboxDetailsApis)
        } else {
            val updatedTimeSpanFromPhone =
                Utils.calcUtcTsMsFromServerTimeDiff(System.currentTimeMillis())
            setConnTsMsAndTriggerInboxDetailsApis(updatedTimeSpanFromPhone)
        }
    }

    /**
     * Any non-empty saved inbox job key selects the incremental diff API; an empty key means a
     * full thread fetch. After saveInboxDetailsCall, later connections take the diff path.
     */
    internal fun setConnTsMsAndTriggerInboxDetailsApis(timeSpanFromPhone: Long) {
        xmppConnTsMs = timeSpanFromPhone
        if (inboxDetailsCall.isNotEmpty())
            InboxService.getInstance().getDiffFromInboxApi()
        else
            InboxService.getInstance().getThreadsFromInboxApi()

        Log.d("mamService-ConnServ", "date :${Date(timeSpanFromPhone)}")
    }

    /**
     * Cancelling lets a new connect() start, since connectingState turns false once the job is no
     * longer active.
     */
    fun cancelConnectionJob(logHint: String) {
        Logger.logWarning("XMPP_CONN_LOG: cancel job called - $logHint")
        connectionJob?.cancel()
    }


    /**
     * Turns XMPP client callbacks into ConnectionListener calls on every registered listener, in
     * map iteration order.
     */
    private inner class XMPPConnectionListener : XMPPConnectionServiceListener {
        override fun connecting(connection: XMPPConnection?) {
            for (conListener in connectionListeners.values) {
                conListener.connectingToMIM()
            }
        }

        /**
         * Enables message threads and reports connected only while XMPPClient still holds a
         * connection; exceptions are logged and not rethrown.
         */
        override fun processUserConnected(connection: XMPPConnection?) {
            try {
                if (XMPPClient.getInstance().connection != null) {

                    SDKManager.getInstance()?.messageThreadsEnable = true

                    SDKUtils.setDebugLog("StanzaListener xmpp", "Connected")

                    for (conListener in connectionListeners.values) {
                        conListener?.let {
                            it.connected()
                        }
                    }

                }
            } catch (e: Exception) {
                Logger.logError(e.localizedMessage)
            }
        }

        override fun processUserAuthenticated(connection: XMPPConnection?) {
            SDKUtils.setDebugLog("StanzaListener", "Authenticated")
            for (conListener in connectionListeners.values) {
                conListener?.let { it.authorizedConnection() }
            }

        }

        override fun connectionException(ex: String) {
            Log.e("connectionService", "connectionException :$ex")
            for (conListener in connectionListeners.values) {
                conListener?.let {
                    it.connectionFailed(ex)
                }
            }
        }

        override fun connectionClosed() {
            Log.e("connectionService", "connectionClosed")
            for (conListener in connectionListeners.values) {
                // The close callback carries no cause, so listeners receive this fixed parser
                // message as the failure text.
                conListener.connectionFailed(" SmackException: Parser got END_DOCUMENT event. This could happen e.g. if the server closed the connection without sending a closing stream element")
            }
        }

        override fun reConnectingToMIM(integer: Int?) {
            notifyReconnecting(integer!!)
        }

        fun notifyReconnecting(i: Int) {
            // Listeners hear about reconnecting only when the value is 0; every other value is
            // ignored.
            if (i == 0) {
                for (conListener in connectionListeners.values) {
                    if (conListener != null) {
                        conListener.reConnectingToMIM()
                    }
                }
            }
        }

        override fun reConnectionFailed(e: Exception) {
            Log.e("connectionService", "reconnectionException :$e")
            for (conListener in connectionListeners.values) {
                if (conListener == null) {
                    continue
                }
                conListener.connectionFailed(e.message)
            }
        }

    }

    /**
     * Because the key is the simple name, two classes that share a simple name overwrite each
     * other's listener.
     */
    fun registerConnectionListener(connectionListener: ConnectionListener, clazz: Class<*>) {
        connectionListeners[clazz.simpleName] = connectionListener
    }

    /**
     * Removes whatever listener is held under the class's simple name; an absent key changes
     * nothing.
     */
    fun unRegisterConnectionListener(clazz: Class<*>) {
        connectionListeners.remove(clazz.simpleName)
    }

    /**
     * Turns the server's connection timestamp into a stored offset. Only an offset that differs
     * from the saved one is written, and only then are presence listeners told to refresh their
     * timestamps.
     */
    fun saveServerTimeDiffAndNotify(connTsMs: Long) {

        val timeDiff = Utils.calcServerTimeDiffFromUtcTsMs(connTsMs)
        SDKUtils.setDebugLog("StanzaListener", "timeDiff : $timeDiff")

        if (timeDiff != ChatSharedPreferences.getInstance().serverTimeDiff) {

            ChatSharedPreferences.getInstance().saveServerTimeDiff(timeDiff)
            if (PresenceService.getInstance()?.presenceListeners != null) {
                PresenceService.getInstance()!!.presenceListeners.values.forEach {
                    it.updateNewTimeStamp()
                }
            }
        }
    }

    val badgeCount: Int
        get() = 0

    fun getBadgeCount(threadType: ChatList.ThreadType?, values: Array<Int>?, timestamp: Long): Int {
        return 0
    }

    /**
     * Skipped while the client is reconnecting, so a stream restart does not run on top of a
     * reconnect in progress.
     */
    fun callDisconnectConnection(logHint: String) {
        if (!XMPPClient.isReconnecting) {
            SDKManager.getInstance()?.restartStream("callDisconnect: $logHint")
        }
    }

    /**
     * Does nothing when no connection exists.
     */
    fun forceDisconnectConnection() {
        if (XMPPClient.getInstance().connection != null) {
            SDKManager.getInstance()?.forceDisconnect()
        }
    }

    /**
     * Pings only when online and connected. A ping that throws is treated as a dead link and
     * triggers restartOnXmppFailure.
     */
    fun reconnectOnPingFail() {
        try {
            if (SDKManager.getInstance()?.isNetworkOnline() == true && SDKUtils.isXmppConnected()) {
                XMPPClient.getInstance().pingServer()
            }
        } catch (ex: Exception) {
            SDKManager.getInstance()?.restartOnXmppFailure(ex, "manualPingFail")
        }
    }

    private fun loadDeleteIQs() {
    }

    /**
     * Runs on IO, so the caller is not blocked. Rows in state "sending" or "audioPlayed" are
     * considered, with 50 ms between rows to spread the sends out. Converted entities of type
     * "audioPlayed" and rows with no chat type are not sent. Rows are never removed from the repo
     * here.
     */
    fun sendPendingUnsentMessages() {
        CoroutineScope(Dispatchers.IO).launch {
            val messages = UnsentMessageRepo.getAllMessages()
            Logger.logDebug("UnsentMessages -> ${messages.size}")
            if (messages.isEmpty()) return@launch
            messages.forEach { message ->
                delay(50)
                if (message.state.equals(
                        "sending",
                        ignoreCase = true
                    ) || message.state.equals("audioPlayed", ignoreCase = true)
                ) {
                    val msg = MessageEntity.from(message)
                    if (!msg.type.equals("audioPlayed", ignoreCase = true)) {
                        message.chatType?.let {
                            MessageProcessingService.getInstance(SDKManager.getInstance())
                                ?.sendMessage(
                                    msg,
                                    it,
                                    false
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the marker string that inboxDetailsCall reads back, switching later connections to
     * the inbox diff path.
     */
    fun saveInboxDetailsCall() {
        ChatSharedPreferences.getInstance().setKeyInboxJobDetails("inbox_details")
    }

    val inboxDetailsCall: String
        get() = ChatSharedPreferences.getInstance().keyInboxJobDetails

    /**
     * Run after connection: the blocked-users fetch happens only until the preference flag records
     * it, while the users-blocked-me fetch runs every time. Queued markers are then flushed and
     * the inbox marker sync job is queued.
     */
    fun startup() {
        if (!ChatSharedPreferences.getInstance().isBlockedAPICalled)
            BlockingService.getInstance()?.getBlockedUsers(SDKManager.getInstance()?.context)

        BlockingService.getInstance()?.getUsersBlockedMe()

        loadDeleteIQs()
        ChatMarker.getInstance().sendPendingMarkers()
        // Read and delivered markers that came while offline are not in the archive: asked for
        // since the last marker sync.
        SDKManager.getInstance()?.context?.let {
            // The last marker sync time goes in as an extra, so the job asks only for markers
            // newer than it.
            JobIntentService.enqueueWork(it, InboxMarkersService::class.java, Constants.INBOX_MARKERS_JOBID,
                Intent(it, InboxMarkersService::class.java).putExtra(Constants.MARKER_CALLED_TIME_STAMP,
                    ChatSharedPreferences.getInstance().inboxMarkerSyncTime))
        }

        SDKUtils.setDebugLog("StanzaListener", " start up called ")
    }

    /**
     * Until the bootstrap flag is stored as 1, listeners get no connected call from here.
     */
    fun notifyConnected() {
        if (isBootstrapped) {
            for (connListener2 in connectionListeners.values) {
                connListener2.connected()
            }
        }
    }

    val isBootstrapped: Boolean
        get() = ChatSharedPreferences.getInstance().getISBOOTSTRAPPED() == 1

    val connectingState : Boolean
        get() = connectionJob?.isActive == true

    /**
     * Parses the stored comma-separated list. For example "a,b" gives {a, b}. The empty check
     * matters because splitting an empty string yields one empty element, which would add "" to
     * the set.
     */
    val locallyDeletedMessageIds: MutableSet<String>
        get() {
            val deletedIds = ChatSharedPreferences.getInstance().locallyDeletedMessages
            return if (deletedIds.isNotEmpty()) {
                deletedIds.split(",").toMutableSet()
            } else {
                mutableSetOf()
            }
        }

    /**
     * Read, merge, write: with "a,b" stored and ["b","c"] passed in, the set becomes {a, b, c}, so
     * repeated ids are kept once.
     */
    fun addLocallyDeletedMessageIds(msgIds: List<String>) {
        val deletedIds = locallyDeletedMessageIds
        deletedIds.addAll(msgIds)
        ChatSharedPreferences.getInstance().setLocallyDeletedMessages(deletedIds)
    }

    /**
     * Runs the shutdown on IO so the caller is not blocked. Failures are reported to Firebase and
     * the logger and are not rethrown.
     */
    fun triggerInstantShutDown(connection: XMPPTCPConnection?) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                connection?.instantShutdown()
            } catch (e: java.lang.Exception) {
                //Firebase Crash
                FirebaseUtils.logException(
                    e,
                    "ConnectionService.triggerInstantShutDown",
                    connection?.toShortString().toString()
                )
                Logger.logError("XMPPClient.CONN_LOG_TAG,  instantShutdown fail : $e")
            }
        }
    }

    companion object {
        /**
         * Created on first getInstance call and then reused for the life of the process.
         */
        private var connectionService: ConnectionService? = null

        @JvmStatic
        fun getInstance(sdkManager: SDKManager): ConnectionService {
            if (connectionService == null) {
                connectionService = ConnectionService()
            }
            sdkManager.xmppConnection = XMPPClient.getInstance().connection
            return connectionService!!
        }

        /**
         * @return the timestamp when xmpp connection was established. This is a `null` until connection is established.
         */
        val connTsMs: Long?
            get() {
                // Null while SDKManager has no instance, as well as before the first authenticated
                // connection.
                return SDKManager.getInstance()?.let { getInstance(it).xmppConnTsMs }
            }
    }
}
