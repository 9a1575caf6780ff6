/*
 * Handles roster, subscription and presence callbacks from the Smack XMPP roster. Subscription
 * requests are answered from the local contact record. Presence updates pass through
 * processPresence, which writes a UserPresence row to InboxRepo only for the bare JID whose thread
 * SDKManager reports as on screen. Roster additions trigger a full roster and phone-contact sync,
 * updates refresh contact entities for the given addresses, and the remaining events are only
 * logged. getInstance creates one shared instance lazily.
 */
package com.evrilor.chatsdk.xmpp.listener

import com.dorvavio.restapi.utils.Logger
import com.evrilor.chatsdk.api.Constants
import com.evrilor.chatsdk.api.service.ContactService
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.RosterProcessor
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.UserPresence
import kotlinx.coroutines.runBlocking
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.roster.PresenceEventListener
import org.jivesoftware.smack.roster.RosterListener
import org.jivesoftware.smack.roster.SubscribeListener
import org.jxmpp.jid.BareJid
import org.jxmpp.jid.FullJid
import org.jxmpp.jid.Jid

class XMPPRosterPresenceEventListener : PresenceEventListener, SubscribeListener, RosterListener {

    @Throws(InterruptedException::class)
    override fun processSubscribe(from: Jid, subscribeRequest: Presence): SubscribeListener.SubscribeAnswer {
        SDKUtils.setDebugLog("StanzaListener --> ", "subscribeRequest Jid " + SDKUtils.getBareJid(from.asBareJid().toString()))
        // Deny is the fallback, kept when no contact entity exists or its phoneContactId is null
        // or not above zero.
        var subscribeType = SubscribeListener.SubscribeAnswer.Deny
        // runBlocking holds this callback until the lookup finishes, so the answer returned below
        // reflects it.
        runBlocking {
            // Only contacts linked to a phone contact are approved automatically
            val contactEntity = ContactService.getContactEntity(SDKUtils.getBareJid(from.asBareJid().toString()))
            // For example, phoneContactId 42 yields ApproveAndAlsoRequestIfRequired, while a
            // missing entity becomes 0 and leaves Deny.
            subscribeType = if ((contactEntity?.phoneContactId ?: 0L) > 0L) {
                SubscribeListener.SubscribeAnswer.ApproveAndAlsoRequestIfRequired
            } else {
                subscribeType
            }
        }
        return subscribeType
    }

    companion object {
        var xmppRosterPresenceEventListener: XMPPRosterPresenceEventListener? = null

        @JvmStatic
        fun getInstance(): XMPPRosterPresenceEventListener {
            if (xmppRosterPresenceEventListener == null) {
                xmppRosterPresenceEventListener = XMPPRosterPresenceEventListener()
            }
            return xmppRosterPresenceEventListener!!
        }
    }

    /**
     * Presence for any chat other than the one on screen is dropped rather than stored, and the
     * bare JID fills both the first and second UserPresence fields.
     */
    private fun processPresence(status: String, jid: String) {
        val currentJab = SDKManager.getInstance().onScreenThreadId
        // A null or empty on-screen thread id means no chat is open, so nothing is written.
        if (currentJab != null && currentJab.isNotEmpty() && jid == SDKManager.getInstance().onScreenThreadId)
            InboxRepo.upsertPresence(
                UserPresence(
                    jid,
                    jid,
                    status
                )
            )
    }

    override fun entriesAdded(addresses: Collection<Jid?>) {
        Logger.logDebugTagged("roster ", "entries added$addresses")
        // Every addition runs the full sync, whatever addresses were added.
        RosterProcessor.syncRostersAndPhoneContacts()
    }

    override fun entriesDeleted(addresses: Collection<Jid?>) {
        Logger.logDebugTagged("roster ", "entries deleted$addresses")
    }

    override fun entriesUpdated(addresses: Collection<Jid?>) {
        Logger.logDebugTagged("roster ", "entries updated$addresses")
        RosterProcessor.updateContactEntityForRoster(addresses)
    }

    override fun presenceAvailable(address: FullJid, availablePresence: Presence) {
        SDKUtils.setDebugLog("StanzaListener --> ", "presenceAvailable " + availablePresence.mode)
        // Null mode and xa are ignored; available maps to PRESENCE_AVAILABLE, and any other mode,
        // such as away, dnd or chat, maps to PRESENCE_UNAVAILABLE.
        if (availablePresence.mode != null && availablePresence.mode != Presence.Mode.xa) {
            if (availablePresence.mode == Presence.Mode.available) {
                // is online
                processPresence(Constants.PRESENCE_AVAILABLE, SDKUtils.getBareJid(address.asBareJid().toString()))
            } else {
                // is offline
                processPresence(Constants.PRESENCE_UNAVAILABLE, SDKUtils.getBareJid(address.asBareJid().toString()))
            }
        }
    }

    /**
     * Only logged; stored presence comes only from presenceAvailable and presenceUnavailable.
     */
    override fun presenceChanged(presence: Presence) {
        Logger.logDebugTagged("roster ", "presence changed $presence")
    }

    override fun presenceError(address: Jid, errorPresence: Presence) {
        SDKUtils.setDebugLog("StanzaListener --> ", "presenceError " + errorPresence.status)
    }

    override fun presenceSubscribed(address: BareJid, subscribedPresence: Presence) {
        SDKUtils.setDebugLog("StanzaListener --> ", "subscribedPresence " + subscribedPresence.status)
    }

    override fun presenceUnavailable(address: FullJid, unavailablePresence: Presence) {
        processPresence("unavailable", SDKUtils.getBareJid(address.asBareJid().toString()))
    }

    override fun presenceUnsubscribed(address: BareJid, unsubscribedPresence: Presence) {
        SDKUtils.setDebugLog("StanzaListener --> ", "unsubscribedPresence " + unsubscribedPresence.status)
    }
}
