/*
 * A process-wide singleton that holds the chat SDK's configuration and shared session flags, and
 * passes listener registration on to ConnectionService, MessageProcessingService and
 * PresenceService. One of the two parameterized companion getInstance overloads must run first: it
 * builds the instance once, copies server, domain, port, TLS and base-URL settings into static
 * fields of XMPPClient and RetrofitClientInstance, and creates ConnectionService. Teardown runs
 * logout, then delete, then forceDisconnect, then a reset of XMPPClient. Recovery runs
 * restartOnXmppFailure, then restartStream, then resumeConnection, which reconnects only when the
 * network is up and a user is set.
 */
package com.evrilor.chatsdk.api.service

import android.app.job.JobScheduler
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import com.evrilor.chatsdk.api.Constants
import com.evrilor.chatsdk.api.callback.CallListener
import com.evrilor.chatsdk.api.callback.ConnectionListener
import com.evrilor.chatsdk.api.callback.MessageThreadListener
import com.evrilor.chatsdk.api.callback.PresenceListener
import com.evrilor.chatsdk.api.callback.PushNotificationListener
import com.evrilor.chatsdk.api.provider.UserProfileProvider
import com.evrilor.chatsdk.http.RetrofitClientInstance
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences
import com.evrilor.chatsdk.messaging.database.service.MessageRoomDBService
import com.evrilor.chatsdk.messaging.listener.MissedCallListener
import com.evrilor.chatsdk.messaging.roomdb.DorvavioDB
import com.evrilor.chatsdk.utils.FirebaseUtils
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.evrilor.chatsdk.xmpp.service.BlockingService
import com.evrilor.chatsdk.xmpp.service.XmppMessageSender

import java.util.HashMap
import java.util.HashSet

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smackx.ping.PingManager

class SDKManager {
    var context: Context? = null
    var userProfileProvider: UserProfileProvider? = null

    /**
     * Set to false again by delete(), so a new session starts without it.
     */
    var isInboxApiSuccess = false
    var pushNotificationListener: PushNotificationListener? = null

    /** Stanza id of each conversation-delete IQ sent, to the conversation it deletes (ConversationDeleteIQ). */
    @JvmField
    val deleteMessageIds = HashMap<String, String>()
    var xmppConnection: XMPPConnection? = null
    var onScreenThreadId: String? = null
    var messageRoomDBService: MessageRoomDBService? = null
    var messageThreadsEnable = true
    var xmppMessageSender: XmppMessageSender? = null
    var isScreenClosed = false
    /**
     * Cached connectivity flag; while it is true, isNetworkOnline() returns true without asking
     * the system.
     */
    var isNetworkConnected = false
    var isAppInForeground = false
        /**
         * Written only through isAppInForeground(Boolean), because the setter is private.
         */
        private set
    var deleteMessages = HashMap<String, String?>()
    var audioPlayedMessages = HashMap<String, Boolean>()
    /**
     * Assigned by initRoomDB; delete() throws UninitializedPropertyAccessException if initRoomDB
     * has not run yet.
     */
    lateinit var roomDBInstance: DorvavioDB
    private var customHeaders: String? = null
    var adminUsers = HashSet<String>()

    /**
     * Prepares the shared preferences store and the Gson parser.
     */
    fun initDB() {
        ChatSharedPreferences.getInstance().init()
        GsonParser.getInstance().initializeGSON()
    }

    fun initRoomDB(context: Context, isAnyApiCallRequired: Boolean) {
        Log.d("mamservice initroom db", context.toString())
        // Each call replaces the field with whatever DorvavioDB.getInstance returns for this
        // context and flag.
        roomDBInstance = DorvavioDB.getInstance(context, isAnyApiCallRequired)
    }

    /**
     * Scans the pending jobs in order and stops at the first one whose id matches; returns false
     * when nothing is pending or no id matches.
     */
    fun isJobServiceOn(context: Context, jobId: Int): Boolean {
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        var hasBeenScheduled = false
        for (jobInfo in scheduler.allPendingJobs) {
            if (jobInfo.id == jobId) {
                hasBeenScheduled = true
                break
            }
        }
        return hasBeenScheduled
    }

    fun registerConnectionListener(
        connectionListener: ConnectionListener?,
        connectionListenerKey: Class<*>?
    ) {
        // The !! operators make a null listener or key throw NullPointerException before
        // ConnectionService is reached; the Class object itself is the key.
        ConnectionService.Companion.getInstance(this)
            .registerConnectionListener(connectionListener!!, connectionListenerKey!!)
    }

    fun unRegisterConnectionListener(connectionListenerKey: Class<*>?) {
        ConnectionService.Companion.getInstance(this).unRegisterConnectionListener(connectionListenerKey!!)
    }

    fun registerMessageThreadListener(
        messageThreadListener: MessageThreadListener?,
        clazz: Class<*>
    ) {
        // The key is the class's fully qualified name, so unregistering works with any Class that
        // has the same name.
        MessageProcessingService.Companion.getInstance(this)
            .registerMessageThreadListener(messageThreadListener!!, clazz.name)
    }

    fun unRegisterMessageThreadListener(clazz: Class<*>) {
        MessageProcessingService.Companion.getInstance(this)
            .unRegisterMessageThreadListener(clazz.name)
    }

    fun registerMissedCallMessageListener(
        missedCallListener: MissedCallListener?,
        clazz: Class<*>
    ) {
        // Same keying by clazz.name as the message thread listener, so
        // unRegisterMissedCallMessageThreadListener must pass the same class.
        MessageProcessingService.Companion.getInstance(this)
            .registerMissedCallMessageListener(
                missedCallListener!!,
                clazz.name
            )
    }

    fun unRegisterMissedCallMessageThreadListener(clazz: Class<*>) {
        // Unregisters by the full name, the same key used at registration.
        MessageProcessingService.Companion.getInstance(this)
            .unRegisterMissedCallMessageListener(clazz.name)
    }

    fun registerPresenceListener(
        presenceListener: PresenceListener,
        clazz: Class<*>
    ) {
        // PresenceService is fetched without this manager and keyed by the Class object, not its
        // name.
        PresenceService.Companion.getInstance()
            .registerPresenceListener(presenceListener, clazz)
    }

    fun unRegisterPresenceListener(clazz: Class<*>) {
        PresenceService.Companion.getInstance().unRegisterPresenceListener(clazz)
    }

    // Call listeners
    fun registerCallListener(
        callListener: CallListener?,
        key: Class<*>?
    ) {
    }

    /**
     * Stores the listener in the pushNotificationListener property; passing null clears it.
     */
    fun pushNotification(pushNotificationListener: PushNotificationListener?) {
        this.pushNotificationListener = pushNotificationListener
    }

    /**
     * Looks the service up on each read instead of caching it in a field.
     */
    val messageProcessingService: MessageProcessingService
        get() = MessageProcessingService.Companion.getInstance(this)

    fun showMessage(device: String?) {
    }

    /**
     * Returns the Settings.Secure ANDROID_ID, or "" when no context has been set.
     */
    fun getDeviceID(): String {
        return if (context != null) Settings.Secure.getString(
            context!!.contentResolver,
            Settings.Secure.ANDROID_ID
        ) else ""
    }

    /**
     * Clears local SDK data in this order: notification count, inbox flag, blocked users,
     * preferences, Room data, inbox items and contacts.
     */
    fun delete() {
        Constants.notificationMaxCount = 0
        getInstance().isInboxApiSuccess = false
        BlockingService.Companion.getInstance().clearBlockUsers()
        ChatSharedPreferences.getInstance().clearAll()
        roomDBInstance.clearAllData()
        InboxService.Companion.getInstance().clearInboxItems()
        ContactService.Companion.clearInboxContacts()

        // on a build version change, reset the inbox sync state
        if (ChatSharedPreferences.getInstance().versionUpdateCheck() != buildVersion) {
            ChatSharedPreferences.getInstance().setIsBootstrapped(0)
            ChatSharedPreferences.getInstance().setInboxSyncTime(0)
            ChatSharedPreferences.getInstance().setFlagInboxLastUpdate(false)
            ChatSharedPreferences.getInstance().setKeyInboxJobDetails("")
            ChatSharedPreferences.getInstance().setVersionUpdate(buildVersion)
        }
    }

    /**
     * Pings the server first: a successful ping leads to a normal disconnect, and a false result
     * leads to ConnectionService's instant shutdown. Any exception is printed and swallowed so
     * that callers still go on to reset the client.
     */
    private fun doDisconnectFromServer() {
        try {
            if (XMPPClient.Companion.getInstance().connection != null) {
                if (PingManager.getInstanceFor(
                        XMPPClient.Companion.getInstance().connection
                    ).pingMyServer()
                ) XMPPClient.Companion.getInstance().connection!!.disconnect() else getInstance().connectionService
                    .triggerInstantShutDown(XMPPClient.Companion.getInstance().connection)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Blanks the credentials first; resumeConnection needs a non-empty XMPPClient.USER, so no
     * reconnect follows once they are cleared. The XMPPClient reset runs twice, once inside
     * forceDisconnect and once here, each with its own hint.
     */
    fun logout() {
        XMPPClient.USER = ""
        XMPPClient.USER_JID = ""
        XMPPClient.PASS = ""
        XMPPClient.jwt = ""
        delete()
        forceDisconnect()
        XMPPClient.Companion.cleanupAndResetInstanceToNull("logout")
    }

    fun forceDisconnect() {
        doDisconnectFromServer()
        // Reads the instance that is still live before the following reset discards it.
        XMPPClient.Companion.getInstance().isForceDisconnect = true
        XMPPClient.Companion.cleanupAndResetInstanceToNull("forceDisconnect")
    }

    /**
     * Kept in ChatSharedPreferences rather than in a field of this object.
     */
    fun setMaxGroupLimit(maxGroupLimit: Int) {
        ChatSharedPreferences.getInstance().setMaxGroupLimit(maxGroupLimit)
    }

    fun getMaxGroupLimit(): Int {
        return ChatSharedPreferences.getInstance().getMaxGroupLimit()
    }

    /**
     * Setter-style method, needed because the property's own setter is private.
     */
    fun isAppInForeground(isAppInForeground: Boolean) {
        this.isAppInForeground = isAppInForeground
    }

    /**
     * Only updates the cached flag; the no-argument overload reads it.
     */
    fun isNetworkOnline(networkOnline: Boolean) {
        isNetworkConnected = networkOnline
    }

    /**
     * Passes the companion singleton rather than this.
     */
    val connectionService: ConnectionService
        get() = ConnectionService.Companion.getInstance(getInstance())

    fun setDocumentFilterAction(documentFilterAction: Int) {
        ChatSharedPreferences.getInstance().setDocumentFilterAction(documentFilterAction)
    }

    fun getDocumentFilterAction(): Int {
        return ChatSharedPreferences.getInstance().getDocumentFilterAction()
    }

    /**
     * Only no-response, not-connected, not-logged-in and interrupted failures restart the stream,
     * and the restart runs before logging. Every exception, including the others, is printed and
     * sent to Firebase.
     */
    fun restartOnXmppFailure(ex: Exception, logHint: String) {
        if (ex is SmackException.NoResponseException || ex is SmackException.NotConnectedException || ex is SmackException.NotLoggedInException || ex is InterruptedException) {
            restartStream(logHint)
        }
        ex.printStackTrace()
        FirebaseUtils.Companion.logException(ex, "xmpp exception")
    }

    fun isNetworkOnline(): Boolean {
        if (!isNetworkConnected) {
            // When the cached flag is false, falls back to ConnectivityManager; a null context
            // throws at the !!.
            val connectivityManager = getInstance().context!!
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // A network that is still connecting also counts as online; no active network counts
            // as offline.
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }
        return true
    }

    /**
     * Example: restartStream("send") passes "restartStream: send", and resumeConnection turns that
     * into the hint "resumeConnection: restartStream: send".
     */
    fun restartStream(logHint: String) {
        val finalMethodName = "restartStream: $logHint"
        try {
            if (XMPPClient.Companion.getInstance().connection != null) {
                // The shutdown runs only when XMPPClient has a connection; with none, the code
                // goes straight to resumeConnection.
                getInstance().connectionService
                    .triggerInstantShutDown(XMPPClient.Companion.getInstance().connection)
            }
            resumeConnection(finalMethodName)
        } catch (e: Exception) {
            FirebaseUtils.Companion.logException(e, "restartStream exception")
            // A failed shutdown is logged, and the reconnect is still attempted.
            resumeConnection(finalMethodName)
            e.printStackTrace()
        }
    }

    /**
     * Always clears isReconnecting and sets isConnectionClosed. The client reset and connect
     * happen only when isNetworkOnline() is true and USER is non-empty; otherwise the call leaves
     * just those two flags changed.
     */
    fun resumeConnection(logHint: String) {
        XMPPClient.isReconnecting = false
        XMPPClient.isConnectionClosed = true
        val finalMethodName = "resumeConnection: $logHint"
        if (getInstance()
                .isNetworkOnline() && !TextUtils.isEmpty(XMPPClient.USER)
        ) {
            XMPPClient.Companion.cleanupAndResetInstanceToNull(finalMethodName)
            SDKUtils.Companion.setDebugLog(
                "StanzaListener --- > ",
                "resumeConnection: called"
            )
            getInstance().connectionService.connect(finalMethodName)
        }
    }

    fun setCustomHeaders(customHeaders: String?) {
        this.customHeaders = customHeaders
    }

    /**
     * Returns "" for both null and empty headers, so callers never get null.
     */
    fun getCustomHeaders(): String? {
        return if (!TextUtils.isEmpty(customHeaders)) {
            customHeaders
        } else ""
    }

    companion object {
        /**
         * Reading it through getInstance() before either setup overload has run throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var instance: SDKManager
        var x509TrustManager: X509TrustManager? = null
        var sslSocketFactory: SSLSocketFactory? = null
        /**
         * Set once during setup and compared with the stored version in delete().
         */
        private var buildVersion = 0
        var deviceID: String? = null
        /**
         * Only the first call of either parameterized overload applies its arguments; later calls
         * ignore them all and return the existing instance. This overload also stores the SSL
         * socket factory and trust manager, and a null SERVER_ADDRESS throws at the !!.
         */
        fun getInstance(
            context: Context?,
            domain: String,
            SERVER_ADDRESS: String?,
            PORT: Int,
            BASE_URL: String?,
            buildVersion: Int,
            sslSocketFactory: SSLSocketFactory?,
            x509TrustManager: X509TrustManager?,
            isTLSEnabled: Boolean
        ): SDKManager {
            if (!::instance.isInitialized) {
                instance = SDKManager()
                getInstance().context = context
                SDKManager.buildVersion = buildVersion
                SDKManager.sslSocketFactory = sslSocketFactory
                this.x509TrustManager = x509TrustManager
                XMPPClient.isTLSEnabled = isTLSEnabled
                getInstance().xmppMessageSender = XmppMessageSender()
                getInstance().messageRoomDBService =
                    MessageRoomDBService.Companion.getInstance()
                XMPPClient.SERVER_ADDRESS = SERVER_ADDRESS!!
                XMPPClient.XMPP_DOMAIN = domain
                // Example: domain "chat.test" gives the MUC domain "muclight.chat.test".
                XMPPClient.MUC_DOMAIN = "muclight.$domain"
                XMPPClient.PORT = PORT
                XMPPClient.Companion.addIqParsers()
                RetrofitClientInstance.BASE_URL = BASE_URL
                getInstance().messageThreadsEnable = true
                // Created last, after every XMPPClient and Retrofit static field above has been
                // set.
                ConnectionService.Companion.getInstance(getInstance())
            }
            return getInstance()
        }

        /**
         * Same setup as the overload above, except that sslSocketFactory and x509TrustManager are
         * not assigned here.
         */
        fun getInstance(
            context: Context?,
            domain: String,
            SERVER_ADDRESS: String?,
            PORT: Int,
            BASE_URL: String?,
            buildVersion: Int,
            isTLSEnabled: Boolean
        ): SDKManager {
            if (!::instance.isInitialized) {
                instance = SDKManager()
                getInstance().context = context
                SDKManager.buildVersion = buildVersion
                XMPPClient.isTLSEnabled = isTLSEnabled
                getInstance().messageRoomDBService =
                    MessageRoomDBService.Companion.getInstance()
                getInstance().xmppMessageSender = XmppMessageSender()
                XMPPClient.SERVER_ADDRESS = SERVER_ADDRESS!!
                XMPPClient.XMPP_DOMAIN = domain
                XMPPClient.MUC_DOMAIN = "muclight.$domain"
                XMPPClient.PORT = PORT
                XMPPClient.Companion.addIqParsers()
                RetrofitClientInstance.BASE_URL = BASE_URL
                getInstance().messageThreadsEnable = true
                ConnectionService.Companion.getInstance(getInstance())
            }
            return getInstance()
        }

        @JvmStatic
        fun getInstance(): SDKManager {
            return instance
        }
    }
}
