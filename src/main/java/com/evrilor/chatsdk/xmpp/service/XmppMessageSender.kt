/*
 * Sends a chat message entity as an XMPP stanza on a background IO coroutine, and queues it for a
 * later send when the connection is down or anything throws. sendMessage turns the entity into a
 * JSON body through the converter and adds an extension for certain message types. It then sets
 * the stanza type and bare JID from chatType and passes the stanza to the shared client
 * connection. updateSendingMessage is the one fallback: it marks the entity "sending", then adds
 * it to the SDK processing service's queue and then its save step, in that order.
 */
package com.evrilor.chatsdk.xmpp.service

import com.google.gson.Gson
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.iq.AudioPlayedMessageExtension
import com.evrilor.chatsdk.xmpp.iq.MissedCallMessageExtension
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.evrilor.chatsdk.xmpp.messageparser.XmppMessageConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smackx.amp.AMPDeliverCondition
import org.jivesoftware.smackx.amp.packet.AMPExtension
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jxmpp.jid.impl.JidCreate

class XmppMessageSender {
    private var mucChat: MultiUserChat? = null
    private var chat: Chat? = null

    /**
     * Addresses the extension from the local user to the recipient, both on the XMPP domain, with
     * a notify rule that fires when the server reports the message as stored.
     */
    private fun getExtension(recipient: String): AMPExtension {
        val ampExtension = AMPExtension(
            XMPPClient.USER + "@" + XMPPClient.XMPP_DOMAIN,
            recipient + "@" + XMPPClient.XMPP_DOMAIN,
            AMPExtension.Status.notify
        )
        ampExtension.addRule(
            AMPExtension.Rule(
                AMPExtension.Action.notify,
                AMPDeliverCondition(AMPDeliverCondition.Value.stored)
            )
        )
        return ampExtension
    }

    internal fun updateSendingMessage(entity: MessageEntity, to: String, chatType: String){
        // The state is set before both service calls, so the queued and saved copies already carry
        // "sending".
        entity.state = "sending"
        SDKManager.getInstance().messageProcessingService.addToSendingQueue(entity, chatType)
        SDKManager.getInstance().messageProcessingService.mayBeSaveSentMessage(entity, chatType)
    }

    fun sendMessage(
        messageEntity: MessageEntity,
        to: String,
        chatType: String
    ) {
        // A new scope is made on each call and is tied to no lifecycle, so the function returns at
        // once and failures show up only through the fallback.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            // The inner try catches Exception; runCatching also catches other Throwables, and
            // anything thrown by the catch block's own fallback, so those still reach
            // updateSendingMessage.
            runCatching {
                try {
                    if (SDKUtils.isXmppConnected()) {

                        // The stanza id is the entity's messageId, which ties the sent stanza to
                        // the stored entity.
                        val messageBuilder = StanzaBuilder.buildMessage(messageEntity.messageId)

                        messageBuilder.setBody(Gson().toJson(XmppMessageConverter().getXmppMessageBody(messageEntity)))

                        // Both missed-call types get the same extension; every other type is sent
                        // with the body alone.
                        when (messageEntity.type) {
                            "missedCall" -> messageBuilder.addExtension(
                                MissedCallMessageExtension("dorvavio")
                            )
                            "missedVideoCall" -> messageBuilder.addExtension(
                                MissedCallMessageExtension("dorvavio")
                            )
                            "audioPlayed" -> messageBuilder.addExtension(
                                AudioPlayedMessageExtension("dorvavio")
                            )
                        }
                        // A chatType other than "chat" or "groupchat" leaves the stanza type and
                        // recipient unset, and the stanza is still sent.
                        if (chatType == "chat") {
                            messageBuilder.ofType(Message.Type.chat)
                            messageBuilder.to(JidCreate.bareFrom("$to@${XMPPClient.XMPP_DOMAIN}"))
                        } else if (chatType == "groupchat") {
                            messageBuilder.ofType(Message.Type.groupchat)
                            messageBuilder.to(JidCreate.bareFrom("$to@${XMPPClient.MUC_DOMAIN}"))
                        }
                        // If the connection is null, the ?. call sends nothing, no fallback runs,
                        // and the debug log below is still written.
                        XMPPClient.getInstance().connection?.sendStanza(messageBuilder.build())
                        SDKUtils.setDebugLog(
                            "StanzaListener",
                            "sendMessage ${GsonParser.getInstance().getGSON().toJson(messageEntity)}"
                        )
                    } else {
                        // When not connected, nothing is sent and the entity goes straight to the
                        // sending queue.
                        updateSendingMessage(messageEntity, to, chatType)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    updateSendingMessage(messageEntity, to, chatType)
                }
            }.onFailure { error ->
                error.printStackTrace()
                updateSendingMessage(messageEntity, to, chatType)
            }
        }
    }
}
