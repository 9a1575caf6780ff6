/*
 * Publishes this client's XMPP presence, fetches other users' last activity into the inbox store,
 * and keeps a registry of presence listeners. The mark methods each launch their own IO coroutine,
 * check that the SDK exists, the network is up and XMPP is connected, and then send presence
 * stanzas with the device ID as the stanza ID. `getLastActivity` runs on the caller's thread and
 * writes its result through `InboxRepo`. A single shared instance is created on first access
 * through the companion, and `sendAppropriatePresence` picks between `markOnline` and
 * `markXAOffline`.
 */
package com.evrilor.chatsdk.api.service

import com.evrilor.chatsdk.api.callback.PresenceListener
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.UserPresence
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.iq.LastIQ
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.filter.MessageWithBodiesFilter
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smackx.carbons.CarbonManager
import org.jivesoftware.smackx.iqlast.packet.LastActivity
import org.jxmpp.jid.impl.JidCreate

class PresenceService {

  /**
   * Listeners are keyed by the simple class name passed at registration, so a second class with
   * the same simple name replaces the first.
   */
  @JvmField
  var presenceListeners: MutableMap<String, PresenceListener> = HashMap()

  /**
   * Blocks until the server answers the last-activity IQ, so it should not run on the main thread;
   * nothing is sent while XMPP is disconnected.
   */
  fun getLastActivity(userId: String) {
    SDKUtils.setDebugLog("StanzaListener --> ", "getLastActivity :called ")

    if (SDKUtils.isXmppConnected()) {

      val lastIQ = LastIQ(userId)
      try {
        // The bare user ID becomes a JID by appending the XMPP domain.
        lastIQ.to = JidCreate.from(userId + "@" + XMPPClient.XMPP_DOMAIN)
        val lastActivity: LastActivity? =
          XMPPClient.getInstance().connection?.sendIqRequestAndWaitForResponse(lastIQ) as LastActivity?
        if (lastActivity != null) {
          // The idle time is stored as its decimal string in the presence's third field.
          val presence = UserPresence(userId, userId, lastActivity.idleTime.toString())
          InboxRepo.upsertPresence(presence)
        }
        SDKUtils.setDebugLog("C --> ", "getLastActivity :ended ")
      } catch (e: XMPPException.XMPPErrorException) {
        val presence = UserPresence(userId, userId, "unavailable")
        InboxRepo.upsertPresence(presence)

        e.printStackTrace()
      } catch (e: Exception) {
        // Any other failure, such as a timeout or a dropped connection, is passed on for an XMPP
        // restart instead of updating the store.
        SDKManager.getInstance().restartOnXmppFailure(e, "lastActivityFailed")
      }
    }
  }

  fun markOffline() {
    CoroutineScope(Dispatchers.IO).launch {
      try {
        if (SDKManager.getInstance() != null && SDKManager.getInstance()
            .isNetworkOnline() && SDKUtils.isXmppConnected()
        ) {
          try {
            // The stanza's type is available and its mode is away, so the user appears away rather
            // than fully signed off.
            val presence = Presence(Presence.Type.available)
            presence.stanzaId = SDKManager.getInstance()?.getDeviceID()
            presence.mode = Presence.Mode.away
            XMPPClient.getInstance().connection?.sendAsync(presence, MessageWithBodiesFilter.INSTANCE)
            // Carbons are disabled and then enabled again, in that order, on the current
            // connection.
            CarbonManager.getInstanceFor(XMPPClient.getInstance().connection).disableCarbons()
            CarbonManager.getInstanceFor(XMPPClient.getInstance().connection).setCarbonsEnabled(true)
          } catch (exception: Exception) {
            SDKManager.getInstance().restartOnXmppFailure(exception, "markOffline")
          }
        }
      } catch (exception: Throwable) {
        // any other failure is ignored
      }


    }
  }

  fun markOnline() {
    CoroutineScope(Dispatchers.IO).launch {
      try {
        // The foreground check comes first, so a backgrounded app sends nothing here.
        if (SDKManager.getInstance() != null && SDKManager.getInstance()
            ?.isAppInForeground!!
        ) {
          if (SDKManager.getInstance() != null && SDKManager.getInstance()
              .isNetworkOnline() && SDKUtils.isXmppConnected()
          ) {
            // An unavailable stanza is sent before the available one, and both carry the same
            // device ID as their stanza ID.
            val availability =
              Presence(Presence.Type.unavailable)
            availability.stanzaId = SDKManager.getInstance()?.getDeviceID()
            XMPPClient.getInstance().connection?.sendStanza(availability)

            val presence = Presence(Presence.Type.available)
            presence.stanzaId = SDKManager.getInstance()?.getDeviceID()
            XMPPClient.getInstance().connection?.sendStanza(presence)
            CarbonManager.getInstanceFor(XMPPClient.getInstance().connection).disableCarbons()
            CarbonManager.getInstanceFor(XMPPClient.getInstance().connection).setCarbonsEnabled(true)

          }

        }
      } catch (e: Exception) {
        SDKManager.getInstance().restartOnXmppFailure(e, "markOnline")
      }


    }
  }

    /**
     * Sends an available presence with the extended-away mode. It is used when the app is in the
     * background or has no context.
     */
    fun markXAOffline(){
      CoroutineScope(Dispatchers.IO).launch {

      if (SDKManager.getInstance() != null && SDKManager.getInstance()
          .isNetworkOnline() && SDKUtils.isXmppConnected()
      ) {
        try {
          val presence = Presence(Presence.Type.available)
          presence.stanzaId = SDKManager.getInstance()?.getDeviceID()
          presence.mode = Presence.Mode.xa
          XMPPClient.getInstance().connection?.sendAsync(presence, MessageWithBodiesFilter.INSTANCE)

        } catch (exception: Exception) {
          SDKManager.getInstance().restartOnXmppFailure(exception, "markOffline")

        }
      }
    }
  }

  fun registerPresenceListener(presenceListener: PresenceListener, clazz: Class<*>) {
    val className = clazz.simpleName
    // Registering the same class again replaces its earlier listener.
    presenceListeners[className] = presenceListener

  }

  fun unRegisterPresenceListener(
    clazz: Class<*>
  )  {
    val className = clazz.simpleName
    presenceListeners.remove(className)

  }

  companion object {
    private var presenceService: PresenceService? = null

    @JvmStatic
    fun getInstance(): PresenceService = instance

    internal val instance: PresenceService
      get() {
        if (presenceService == null) {
          presenceService = PresenceService()
        }
        return presenceService!!
      }

    /**
     * Sends online presence only when a context exists and the app is in the foreground; every
     * other case sends extended away.
     */
    fun sendAppropriatePresence() {
      val context = SDKManager.getInstance().context
      if (context != null) {
        if (SDKManager.getInstance().isAppInForeground) {
            instance.markOnline()
        } else {
          instance.markXAOffline()
        }
      } else {
        instance.markXAOffline()
      }
    }
  }
}
