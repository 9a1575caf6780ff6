/*
 * Keeps the XMPP roster in step with the local contact store through Smack's Roster. Each call
 * gets the Roster for the connection XMPPClient holds at that moment, and it turns a username into
 * a bare JID by appending "@" and XMPP_DOMAIN. requestSubscription adds or re-subscribes one
 * contact. syncRostersAndPhoneContacts runs on a background IO coroutine and sends subscription
 * requests for entries linked to phone contacts. updateContactEntityForRoster strips the domain
 * and marks the matching contacts as connected in ContactRepo.
 */
package com.evrilor.chatsdk.messaging

import android.util.Log
import com.dorvavio.restapi.utils.Logger
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.xmpp.XMPPClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.roster.RosterEntry
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException

object RosterProcessor {

    @JvmStatic
    val rosterInstance: Roster
        get() {
            // This getter runs on every access, so it always follows the connection XMPPClient
            // holds at that moment.
            val xmppConnection = XMPPClient.getInstance().connection
            return Roster.getInstanceFor(xmppConnection)
        }

    @JvmStatic
    fun getRosterItem(toUser: String): RosterEntry? {
        try {
            // For example, "alice" becomes "alice@" followed by XMPP_DOMAIN; an id that cannot
            // form a JID is logged here, and the method then returns null.
            val toJid = JidCreate.bareFrom(toUser + "@" + XMPPClient.XMPP_DOMAIN)

            return rosterInstance.getEntry(toJid)
        } catch (e: XmppStringprepException) {
            Logger.logError(e.message)
        }

        return null

    }

    @JvmStatic
    fun requestSubscription(contactEntity: ContactEntity) {
        // Does nothing while disconnected; nothing is queued for later.
        if (SDKUtils.isXmppConnected()) {
            try {
                val contactJid = JidCreate.bareFrom(contactEntity.id + "@" + XMPPClient.XMPP_DOMAIN)
                val roster = getRosterItem(contactEntity.id)
                // An existing entry gets a new request only if we cannot yet see its presence; a
                // missing entry is created with the contact's name and no groups.
                if (roster != null) {
                    if (!roster.canSeeHisPresence()) {
                        rosterInstance.sendSubscriptionRequest(roster.jid)
                    }
                } else {
                    rosterInstance.createItemAndRequestSubscription(
                        contactJid, contactEntity.name, null
                    )
                }
            } catch (e: Exception) {
                // Any failure, including a bad JID, hands control to SDKManager's restart path.
                SDKManager.getInstance().restartOnXmppFailure(e, "roster creation failed")
            }

        }
    }

    @JvmStatic
    fun subscribe(roster: RosterEntry) {
        try {
            Log.d("roster ", "$roster send subscribe request")
            rosterInstance.sendSubscriptionRequest(roster.jid)
        } catch (e: Exception) {
            SDKManager.getInstance().restartOnXmppFailure(e, "roster subscribe failed")
        }

    }

    @JvmStatic
    fun syncRostersAndPhoneContacts() {
        // Returns at once; the scan runs later on an IO thread in a new scope.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val entries = rosterInstance.entries
                // Skips entries whose request is already pending, so repeated syncs do not resend
                // them.
                val notSubscribedRosters = entries.filter {
                    it != null && !it.canSeeHisPresence() && !it.isSubscriptionPending
                }

                val rosterIdList = notSubscribedRosters.map {
                    it?.jid?.asBareJid()?.toString()?.let { SDKUtils.getBareJid(it) }
                }.toList().filterNotNull()

                // Only contacts with a non-empty id and a phoneContactId above 0 get a request;
                // each one's entry is looked up again by id.
                ContactRepo.getInstance().getContactsById(rosterIdList)?.filter {
                    it.id.isNotEmpty() && it.phoneContactId > 0
                }?.forEach {
                    Logger.logDebugTagged(
                        "non subscribed rosters", "non subscribed rosters" +
                                it.id
                    )
                    getRosterItem(it.id)?.let { subscribe(it) }
                }
            } catch (e: Exception) {
                // Errors here are only logged and never trigger an XMPP restart.
                Logger.logException(e)
            }
        }
    }


    /**
     * For example, "bob@" followed by XMPP_DOMAIN becomes "bob" before it is marked connected.
     */
    fun updateContactEntityForRoster(addresses: Collection<Jid?>) {
        val contactsList: MutableList<String> = ArrayList()
        for (jid in addresses) {
            Log.d("roster ", "updateContactEntityForRoster $jid")
            contactsList.add(
                jid.toString().replace("@" + XMPPClient.XMPP_DOMAIN, "")
            )
        }
        // Skips the repository call when no addresses were given.
        if (contactsList.size > 0) {
            ContactRepo.getInstance().updateRosterConnectStatus(contactsList, true)
        }

    }


}
