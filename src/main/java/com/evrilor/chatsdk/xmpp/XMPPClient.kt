/*
 * Builds and owns one Smack XMPP-over-TCP connection for the SDK, held by a lazily created
 * singleton. getInstance constructs the client, and its init runs initialiseConnection, which sets
 * global Smack and SASL options, builds the configuration, then attaches stream management,
 * automatic reconnection and periodic server pings to the new connection. Each swap of the held
 * connection goes through setConnWithOptionalCleanup: the outgoing connection loses its listener,
 * pings and reconnection, and the incoming one gets pings and reconnection back. Server settings
 * are mutable companion fields read at construction, so later changes only reach a new instance,
 * and a failed ping asks the SDK connection service to disconnect.
 */
package com.evrilor.chatsdk.xmpp

import android.util.Log
import com.dorvavio.restapi.utils.Logger
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.utils.FirebaseUtils
import com.evrilor.chatsdk.xmpp.listener.MessageListener
import com.evrilor.chatsdk.xmpp.listener.OutGoingMessageListener
import com.evrilor.chatsdk.xmpp.listener.XMPPConnectionListener
import com.evrilor.chatsdk.xmpp.listener.XMPPMessageAcknowledgementListener
import com.evrilor.chatsdk.xmpp.listener.XMPPRosterPresenceEventListener
import com.evrilor.chatsdk.xmpp.model.XMPPConnectionServiceListener
import com.evrilor.chatsdk.xmpp.service.MucLight
import java.net.InetAddress
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.SASLAuthentication
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.filter.MessageTypeFilter
import org.jivesoftware.smack.filter.MessageWithBodiesFilter
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.sm.predicates.ForMatchingPredicateOrAfterXStanzas
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smack.util.Objects
import org.jivesoftware.smackx.carbons.CarbonManager
import org.jivesoftware.smackx.disco.provider.DiscoverInfoProvider
import org.jivesoftware.smackx.disco.provider.DiscoverItemsProvider
import org.jivesoftware.smackx.ping.PingFailedListener
import org.jivesoftware.smackx.ping.PingManager
import org.jivesoftware.smackx.ping.provider.PingProvider
import org.jivesoftware.smackx.time.provider.TimeProvider
import org.minidns.dnsserverlookup.android21.AndroidUsingLinkProperties

class XMPPClient {
    /**
     * Public so Java callers can read it. It is replaced through setConnWithOptionalCleanup so
     * that the old connection is detached first.
     */
    @JvmField
    var connection: XMPPTCPConnection? = null
    /**
     * Kept so the ping-failure listener can be registered on the manager once its interval is set.
     */
    private var mPingManager: PingManager? = null

    /**
     * Detaches whatever connection is currently held, without disconnecting it. Any exception is
     * reported to Firebase and the log and then swallowed, so callers always carry on.
     */
    private fun cleanupConn(logTag: String?) {
        try {
            // With no held connection the elvis branch returns early, so the closing debug log is
            // skipped; a non-null connection yields Unit from run and falls through.
            connection?.run {
                Logger.logDebug(
                    "${CONN_LOG_TAG}fn: cleanup old conn start for ${
                        connShortString(
                            this
                        )
                    } - $logTag"
                )

                // Stops the shared listener from receiving events from a connection that is being
                // discarded.
                removeConnectionListener(XMPPConnectionListener.getInstance())

                // An interval below one stops Smack's periodic pings, so the old connection no
                // longer triggers pingFailed.
                PingManager.getInstanceFor(
                    Objects.requireNonNull(
                        this, "connection object was null, throws exception"
                    )
                ).pingInterval = -1

                // Without this, the reconnection manager could revive the discarded connection
                // alongside the new one.
                ReconnectionManager.getInstanceFor(this).disableAutomaticReconnection()

            } ?: return
        } catch (e: Exception) {
            val map = HashMap<String, String>().apply {
                put("conn", connShortString(connection))
            }

            // A null tag is sent as an empty string.
            FirebaseUtils.logException(e, "XMPPClient.${::cleanupConn.name}", logTag ?: "", map)

            Logger.logError(
                "XMPPClient ${CONN_LOG_TAG}fn: cleanupConn exception - ${
                    connShortString(
                        connection
                    )
                } - $e"
            )

        }
        Logger.logDebug("${CONN_LOG_TAG}fn: cleanup done for old conn ${connShortString(connection)}")
    }


    /**
     * Undoes cleanupConn on the connection about to be held, restoring the 45-second ping and
     * automatic reconnection. A null argument does nothing.
     */
    private fun revertCleanUp(connection: XMPPTCPConnection?, logTag: String?) {
        connection ?: return
        try {
            Logger.logDebug("${CONN_LOG_TAG}fn: new conn revertCleanup start for ${connShortString(connection)} - $logTag")
            PingManager.getInstanceFor(connection).run {
                pingInterval = PING_INTERVAL
            }

            ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection()

            Logger.logDebug("${CONN_LOG_TAG}fn: new conn revertCleanup done for ${connShortString(connection)} - $logTag")

        } catch (e: Exception) {

            val map = HashMap<String, String>().apply {
                // This reads the field, not the parameter. On the setConnWithOptionalCleanup path
                // the field still holds the old connection at this point.
                put("conn", connShortString(this@XMPPClient.connection))
            }

            FirebaseUtils.logException(e, "XMPPClient.${::revertCleanUp.name}", logTag ?: "", map)

            Logger.logError(
                "XMPPClient ${CONN_LOG_TAG}fn: cleanupConn exception - ${
                    connShortString(this@XMPPClient.connection)
                } - $e"
            )
        }

    }

    /**
     * Every new instance opens its setup immediately, so getInstance does all connection
     * configuration while holding its lock.
     */
    init {
        initialiseConnection()
    }

    fun initialiseConnection() {
        try {

            // These are global Smack settings that affect every connection created afterwards in
            // the process, not just this one.
            SmackConfiguration.addDisabledSmackClass("org.jivesoftware.smack.extensions.ExtensionsInitializer")
            SmackConfiguration.addDisabledSmackClass("org.jivesoftware.smackx.httpfileupload.HttpFileUploadManager")

            val builder =
                XMPPTCPConnectionConfiguration.builder().apply {
                    setXmppDomain(XMPP_DOMAIN)
                    // No initial presence is sent automatically after login.
                    setSendPresence(false)
                    setPort(PORT)
                    allowEmptyOrNullUsernames()
                    setCompressionEnabled(true)
                    // Connect timeout in milliseconds, so 30 seconds.
                    setConnectTimeout(30000)
                }
            Log.e("isTLSEnabled --> ", "initialiseConnection: $isTLSEnabled")
            // Both branches require TLS. The TLS flag only decides whether SERVER_ADDRESS is
            // passed as a host name or resolved here into an address with InetAddress.getByName.
            if (isTLSEnabled) {
                builder.apply {
                    setHost(SERVER_ADDRESS)
                    setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                }
            } else {
                builder.apply {
                    setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                    setHostAddress(InetAddress.getByName(SERVER_ADDRESS))
                }
            }


            // Excluding these two mechanisms and re-allowing PLAIN narrows SASL negotiation toward
            // PLAIN.
            SASLAuthentication.blacklistSASLMechanism("SCRAM-SHA-1")
            SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5")
            SASLAuthentication.unBlacklistSASLMechanism("PLAIN")

            // Lets minidns find the device's DNS servers from Android link properties before the
            // connection resolves anything.
            AndroidUsingLinkProperties.setup(SDKManager.getInstance().context)

            // This runs before listeners are added, so cleanup of any previous connection and
            // revertCleanUp on the new one happen first.
            setConnWithOptionalCleanup(
                connection = XMPPTCPConnection(builder.build()),
                logTag = ::initialiseConnection.name
            )

            connection?.run {

                addConnectionListener(XMPPConnectionListener.getInstance())

                replyTimeout = 20000L// 20 sec
                setUseStreamManagement(true)
                setUseStreamManagementResumption(true)

                // Requests a stream-management ack right after any message with a body is sent, or
                // else after every 5 stanzas.
                addRequestAckPredicate(
                    ForMatchingPredicateOrAfterXStanzas(
                        MessageWithBodiesFilter.INSTANCE, 5
                    )
                )

            }

            // These static defaults only apply to connections created later. The flags on the
            // current connection are set individually above.
            XMPPTCPConnection.setUseStreamManagementDefault(true)
            XMPPTCPConnection.setUseStreamManagementResumptionDefault(true)


            ReconnectionManager.getInstanceFor(connection).run {
                addReconnectionListener(XMPPConnectionListener.getInstance())
                // Reconnection attempts are spaced a fixed 5 seconds apart.
                setFixedDelay(5)
                enableAutomaticReconnection()
            }


            mPingManager = PingManager.getInstanceFor(connection).apply {
                pingInterval = PING_INTERVAL
            }

            mPingManager?.registerPingFailedListener(pingFailedListener)

        } catch (e: Exception) {
            // On any failure the singleton is dropped, so the next getInstance tries again with a
            // fresh client.
            e.printStackTrace()
            cleanupAndResetInstanceToNull("${::initialiseConnection.name} ex")
        }

    }

    @Throws(
        SmackException.NotConnectedException::class,
        SmackException.NoResponseException::class,
        InterruptedException::class
    )
    /**
     * Returns whether the server domain answered within 5000 ms. The !! throws a
     * NullPointerException when no connection is held.
     */
    fun pingServer(): Boolean {
        val pingManager = PingManager.getInstanceFor(connection)
        return pingManager.ping(connection!!.xmppServiceDomain, 5000) // ping with 5 secs timeout
    }


    /**
     * The order matters: cleanupConn acts on the field, so the old connection must be detached
     * before the field is overwritten. Passing the same connection only reassigns it, and passing
     * null only detaches.
     */
    fun setConnWithOptionalCleanup(
        connection: XMPPTCPConnection?,
        logTag: String?
    ) {
        if (this.connection != connection) {
            cleanupConn(logTag)
            revertCleanUp(connection, logTag)
        }
        this.connection = connection
    }

    @JvmField
    var isForceDisconnect = false
    private var isThreadRunning = false


    companion object {
        const val CONN_LOG_TAG = "XMPP_CONN_LOG: "


        /**
         * Seconds between Smack server pings, applied in initialiseConnection and revertCleanUp.
         */
        private const val PING_INTERVAL = 45

        init {
            // Loads ReconnectionManager so that its static initialisation runs
            try {
                Class.forName(ReconnectionManager::class.java.name)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }

        @JvmField
        var isTLSEnabled: Boolean = false
        @JvmField
        var USER: String = ""
        @JvmField
        var USER_JID: String = ""
        @JvmField
        var PASS: String = ""
        @JvmField
        var SERVER_ADDRESS: String = ""
        @JvmField
        var XMPP_DOMAIN: String = "localhost"
        /**
         * Computed once from the initial domain, so it stays "muclight.localhost" even if
         * XMPP_DOMAIN is reassigned later.
         */
        @JvmField
        var MUC_DOMAIN: String = "muclight.$XMPP_DOMAIN"
        @JvmField
        var PORT: Int = 5222
        @JvmField
        var jwt: String = ""

        @JvmField
        var isConnectionClosed: Boolean = false
        @JvmField
        var loggedIn: Boolean = false
        @JvmField
        var isReconnecting: Boolean = false

        /**
         * Shared by every instance and registered on each new ping manager in
         * initialiseConnection.
         */
        private val pingFailedListener = PingFailedListener { pingFailed() }

        /**
         * Keyed by class name, so a second registration from the same class replaces the first.
         */
        private val xmppUiListenerMap: MutableMap<String, XMPPConnectionServiceListener> =
            HashMap()


        /**
         * Volatile so reads outside getInstance's lock see the latest instance or null.
         */
        @Volatile
        @JvmStatic
        var xmppClient: XMPPClient? = null

        private fun pingFailed() {
            Logger.logDebug("XMPP_CONN_LOG: ${::pingFailed.name}")
            SDKUtils.setDebugLog("StanzaListener --- > ", "registerPingFailedListener: pingFailed")
            SDKManager.getInstance().connectionService.callDisconnectConnection("pingFail")
        }

        private fun connShortString(xmppConnection: XMPPTCPConnection?): String {
            return xmppConnection?.toShortString() ?: "null"
        }

        @JvmStatic
        fun getInstance(): XMPPClient {
            // Locks on the companion object, so concurrent first calls build only one client.
            synchronized(this) {
                return if (xmppClient == null) {
                    xmppClient = XMPPClient()
                    Logger.logDebug("XMPP_CONN_LOG: new instance $xmppClient")
                    xmppClient!!
                } else {
                    xmppClient!!
                }
            }
        }


        /**
         * Not synchronized with getInstance. It detaches the held connection but does not close
         * it, and the next getInstance builds a new client.
         */
        @JvmStatic
        fun cleanupAndResetInstanceToNull(logTag: String?) {
            xmppClient?.run {
                setConnWithOptionalCleanup(null, logTag)
            }
            xmppClient = null
        }


        /**
         * Registers parsers for ping, entity time and service discovery items and info IQs
         * directly with ProviderManager, so these payloads are parsed into typed IQs.
         */
        fun addIqParsers() {
            ProviderManager.addIQProvider("ping", "urn:xmpp:ping", PingProvider())
            ProviderManager.addIQProvider("time", "urn:xmpp:time", TimeProvider())
            ProviderManager.addIQProvider(
                "query",
                "http://jabber.org/protocol/disco#items",
                DiscoverItemsProvider()
            )
            ProviderManager.addIQProvider(
                "query",
                "http://jabber.org/protocol/disco#info",
                DiscoverInfoProvider()
            )
        }

        fun addXMPPConnectionListener(
            xmppConnectionServiceListener: XMPPConnectionServiceListener,
            clazz: Class<*>
        ) {
            xmppUiListenerMap[clazz.name] = xmppConnectionServiceListener
        }

        /**
         * Returns the map's live values view, so later registrations show up in it.
         */
        @JvmStatic
        val allXMPPConnectionListeners: Collection<XMPPConnectionServiceListener>
            get() = xmppUiListenerMap.values


        /**
         * Each call adds a new acknowledgement listener instance, so calling it twice on one
         * connection gives two acknowledgement callbacks.
         */
        fun addXmppPacketListeners(conn: XMPPTCPConnection) {
            conn.run {

                addStanzaAcknowledgedListener(XMPPMessageAcknowledgementListener())
                ChatManager.getInstanceFor(this)
                    .addOutgoingListener(OutGoingMessageListener.getInstance())
                CarbonManager.getInstanceFor(this).apply {

                    addCarbonCopyReceivedListener(
                        MessageListener.getInstance()
                    )
                    // Resolves to the connection's method, not the carbon manager's. One-to-one
                    // chat messages go to MessageListener and groupchat messages go to MucLight,
                    // on Smack's async threads.
                    addAsyncStanzaListener(
                        MessageListener.getInstance(), MessageTypeFilter.CHAT
                    )

                    addAsyncStanzaListener(MucLight.getInstance(), MessageTypeFilter.GROUPCHAT)
                }

                // One shared object handles roster presence events, subscription requests and
                // roster changes.
                Roster.getInstanceFor(this).run {
                    addPresenceEventListener(XMPPRosterPresenceEventListener.getInstance())
                    addSubscribeListener(XMPPRosterPresenceEventListener.getInstance())
                    addRosterListener(XMPPRosterPresenceEventListener.getInstance())
                }
            }
        }

    }
}
