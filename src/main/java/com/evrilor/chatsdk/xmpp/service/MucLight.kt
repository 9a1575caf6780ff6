/*
 * Acts as a Smack StanzaListener for MUC Light group chats, routing each incoming message by its
 * content to inbox updates or to callbacks on xmppMessageServiceListener. processStanza tests, in
 * a fixed order, for an affiliation change, a displayed marker, a group body, a group subject and
 * finally chat-state elements; only the first match is handled. The listener field is set from
 * outside and should be in place before stanzas arrive. The affiliation and state paths
 * dereference it with !!, while the group-message and subject paths skip it when it is null. A
 * single instance lives in the companion object.
 */
package com.evrilor.chatsdk.xmpp.service

import android.text.TextUtils
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.model.XMPPMessageServiceListener
import java.util.Calendar
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements
import org.jivesoftware.smackx.chatstates.ChatState
import org.jivesoftware.smackx.muclight.MUCLightAffiliation
import org.jivesoftware.smackx.muclight.element.MUCLightElements
import org.jxmpp.jid.Jid

class MucLight : StanzaListener{

    /**
     * When this is null, group messages and subject changes are skipped, but removal and state
     * notifications throw through !!.
     */
    var xmppMessageServiceListener: XMPPMessageServiceListener? = null
    companion object{
        private var mucLight : MucLight? = null
        fun getInstance() : MucLight
        {
            if(mucLight == null)
            {
                mucLight = MucLight()
            }
            return mucLight!!
        }
    }
    private fun processSubjectMessage(subject: String, threadId: String) {
        xmppMessageServiceListener?.processSubjectMessage(subject,SDKUtils.getBareJid(threadId))
    }

    /**
     * Walks the changed affiliations and returns at the first entry whose affiliation is none,
     * whether or not that entry is the local user. For example, if the loop meets another member
     * removed before the local user, it returns without reporting the local user.
     */
    fun processAffliations(message: Message) {
        val affliationsExt =
            MUCLightElements.AffiliationsChangeExtension.from(message)
        for (affliate in affliationsExt.affiliations.keys) {
            val mucAffliation = affliationsExt.affiliations[affliate]
            if (MUCLightAffiliation.none == mucAffliation) {
                val handle = SDKUtils.getBareJid(affliate.asBareJid().toString())
                // Only the local user's own removal reports processMemberLeft, using the room from
                // the sender's bare JID as the thread id.
                if(!TextUtils.isEmpty(handle) && handle == XMPPClient.USER){
                    val threadId = SDKUtils.getBareJid(message.from.asBareJid().toString())
                    xmppMessageServiceListener!!.processMemberLeft(threadId)
                }
                return
            }
        }
    }

    /**
     * from is expected as room/resource, with the resource naming the reader. For example,
     * "room@host/bob" splits into ["room@host", "bob"], and "bob" is checked against
     * XMPPClient.USER. The unread count is reset only when the local user read the message.
     */
    fun processSeenMessage(messageId: String?, from: Jid) {
        val threadId = SDKUtils.getBareJid(from.asBareJid().toString())
        val seenBy = from.toString().split("/")
        if (seenBy != null) {
            val user = SDKUtils.getBareJid(seenBy[1])
            if (XMPPClient.USER == user) {
                InboxRepo.resetUnreadCountByMessageId(threadId, messageId!!)
                return
            }
        }
    }


    /**
     * Handles message stanzas from smack xmpp library
     *
     * 1. Process Affliation message from MucLight service to remove the user from group chat
     * 2. Process Read Receipt
     * 3. Process group chat messages and subject changes
     * 4. Process State message for Typing, Audio Record
     * */
    override fun processStanza(packet: Stanza) {
        SDKUtils.setDebugLog("StanzaListener", "processStanza  " + packet.stanzaId)
        // The cast assumes the listener is registered only for Message stanzas; any other stanza
        // type throws ClassCastException here.
        val message = packet as Message
        if (message.hasExtension(MUCLightElements.AffiliationsChangeExtension.NAMESPACE)) {
            processAffliations(message)
        }else if(ChatMarkersElements.DisplayedExtension.from(message) != null){
            val messageId = ChatMarkersElements.DisplayedExtension.from(message).id
            val from = message.from
            processSeenMessage(messageId,from)
        }else {
            // Both the type and a non-empty body are required; a groupchat with an empty body
            // falls through to the subject check.
            if (message.type == Message.Type.groupchat && message.body != null && message.body.isNotEmpty()) {
                val from = packet.from

                // A resource equal to the local user marks the room's echo of our own message. The
                // stanza id then removes the pending entry from the processing queue before the
                // message is passed on.
                if(SDKUtils.getBareJid(from.resourceOrEmpty.toString()) == XMPPClient.USER){
                    SDKManager.getInstance().messageProcessingService.removeMessageFromQueue(packet.stanzaId)
                }

                if (xmppMessageServiceListener != null) {
                    // The current device time is passed through SDKUtils.getDiffTimestamp before
                    // being handed on with the message.
                    xmppMessageServiceListener?.processGroupMessage(message, SDKUtils.getDiffTimestamp(Calendar.getInstance().time.time))
                }
            }else if(message.type== Message.Type.groupchat && message.subject != null){
                val threadId = SDKUtils.getBareJid(packet.from.asBareJid().toString())
                val subject = message.subject
                processSubjectMessage(subject,threadId)
            }else {
                // Chat states are matched by element name in the chatstates namespace, tried in
                // the order composing, paused, then "audio_record".
                if (ChatState.composing.toString().let {
                        message.hasExtension(
                            it,
                            "http://jabber.org/protocol/chatstates"
                        )
                    }) {
                    stateChanged(ChatState.composing, message)
                } else if (ChatState.paused.toString().let {
                        message.hasExtension(
                            it,
                            "http://jabber.org/protocol/chatstates"
                        )
                    }) {
                    stateChanged(ChatState.paused, message)
                }else if (ChatState.paused.toString().let {
                        message.hasExtension(
                            "audio_record",
                            "http://jabber.org/protocol/chatstates"
                        )
                    }) {
                    // The custom audio state goes through the String overload, so the raw name
                    // "audio_record" reaches processTyping unchanged.
                    stateChanged("audio_record", message)
                }
            }
        }
    }

    /**
     * Notifies the chat screen to show the typing and audio record states
     * */
    fun stateChanged(state: ChatState, message: Message) {
        // The room's bare address goes into from, and the sender's resource goes into threadId,
        // before both are passed to processTyping.
        val from = SDKUtils.getBareJid(message.from.asBareJid().toString())
        val threadId = SDKUtils.getBareJid(message.from.resourceOrEmpty.toString())
        // composing becomes "typing" and every other state becomes "paused". The chat type is
        // always reported as "groupchat".
        if (state == ChatState.composing) {
            xmppMessageServiceListener!!.processTyping("typing", from, threadId,"groupchat")
        } else {
            xmppMessageServiceListener!!.processTyping("paused", from, threadId,"groupchat")
        }
    }

    /**
     * Forwards the state string as given, with the same from and threadId extraction as the
     * ChatState overload.
     */
    fun stateChanged(state: String?, message: Message) {
        val from = SDKUtils.getBareJid(message.from.asBareJid().toString())
        val threadId = SDKUtils.getBareJid(message.from.resourceOrEmpty.toString())
        xmppMessageServiceListener!!.processTyping(state, from, threadId,"groupchat")
    }

}
