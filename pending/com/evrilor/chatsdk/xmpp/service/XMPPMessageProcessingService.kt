/*
 * Builds Smack message stanzas from a MessageModel and sends each either to a one-to-one chat on
 * the XMPP domain or to a multi-user chat on the MUC domain, chosen by the type string "chat" or
 * "groupchat". The audio-played and missed-call senders run on the caller's thread and return true
 * only when the stanza went out as one of those two types, and false for any other type or when an
 * exception is thrown. sendMessage instead runs on an IO coroutine and returns nothing; when the
 * client is not connected, or when sending throws, it hands the model to updateSendingMessage,
 * which marks it as sending, queues it and saves it. The chat and mucChat fields only keep the
 * last chat fetched; every send fetches its chat again before using it.
 */
package com.evrilor.chatsdk.xmpp.service

import com.google.gson.Gson
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.database.model.MessageModel
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.iq.AudioPlayedMessageExtension
import com.evrilor.chatsdk.xmpp.iq.MissedCallMessageExtension
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.evrilor.chatsdk.xmpp.messageparser.XMPPMessageBodyParser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.amp.AMPDeliverCondition
import org.jivesoftware.smackx.amp.packet.AMPExtension
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jxmpp.jid.impl.JidCreate

class XMPPMessageProcessingService {
    private lateinit var chat: Chat
    private lateinit var mucChat: MultiUserChat

    // for sending delivery receipt
    private fun getExtension(to: String): AMPExtension {
        // The rule asks the server to notify the sender once the message is stored; from is
        // USER@XMPP_DOMAIN and to is the recipient on XMPP_DOMAIN, so a recipient "bob" gives bob@
        // followed by XMPP_DOMAIN, even when the message itself goes to a group.
        val ext = AMPExtension(
            XMPPClient.Companion.USER + "@" + XMPPClient.Companion.XMPP_DOMAIN,
            "$to@${XMPPClient.Companion.XMPP_DOMAIN}" , AMPExtension.Status.notify)
        ext.addRule(AMPExtension.Rule(AMPExtension.Action.notify, AMPDeliverCondition(AMPDeliverCondition.Value.stored)))
        return ext
    }

    /**
     * The body is the whole model serialised to JSON with Gson, whereas the other two senders
     * build it with XMPPMessageBodyParser.
     */
    fun sendAudioPlayedMessage(messageModel: MessageModel, to : String, type : String): Boolean {
        return try {
            val message = Message()
            message.stanzaId = messageModel.msgId   //msgId
            message.body = Gson().toJson(messageModel)  // message body
            message.addExtension(getExtension(to)) // For Delivery Receipt extension element
            message.addExtension(AudioPlayedMessageExtension(
                "acmechat"
            ))         // For CC message extension element

            if(type == "chat"){
                message.type = Message.Type.chat
                // fetching chat
                chat = ChatManager.getInstanceFor(XMPPClient.instance.connection).chatWith(JidCreate.d("$to@${XMPPClient.Companion.XMPP_DOMAIN}"))
                // sending chat
                chat.send(message)
                true
            }else if(type == "groupchat"){
                message.type = Message.Type.groupchat
                // fetching chat
                mucChat = MultiUserChatManager.getInstanceFor(XMPPClient.instance.connection).getMultiUserChat(JidCreate.d("$to@${XMPPClient.Companion.MUC_DOMAIN}"))
                // sending chat
                mucChat.sendMessage(message)
                true
            }else{
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * This stanza carries the missed-call extension but no AMP delivery-receipt extension, unlike
     * sendAudioPlayedMessage and sendMessage.
     */
    fun sendMissedCallMessage(messageModel: MessageModel, to : String, type : String): Boolean {
        return try {
            val message = Message()
            message.stanzaId = messageModel.msgId   //msgId
            message.body = XMPPMessageBodyParser.getInstance().xmppSendMessageBody(messageModel)   // message body
            message.stanzaId = messageModel.msgId   //msgId
            message.addExtension(MissedCallMessageExtension("acmechat"))         // For CC message extension element

            if(type == "chat"){
                message.type = Message.Type.chat
                // fetching chat
                chat = ChatManager.getInstanceFor(XMPPClient.instance.connection).chatWith(JidCreate.d("$to@${XMPPClient.Companion.XMPP_DOMAIN}"))
                // sending chat
                chat.send(message)
                true
            }else if(type == "groupchat"){
                message.type = Message.Type.groupchat
                // fetching chat
                mucChat = MultiUserChatManager.getInstanceFor(XMPPClient.instance.connection).getMultiUserChat(JidCreate.d("$to@${XMPPClient.Companion.MUC_DOMAIN}"))
                // sending chat
                mucChat.sendMessage(message)
                true
            }else{
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }



    /**
     * The state is set before the model is queued and saved, so both the queued entry and the
     * stored record carry "sending".
     */
    fun updateSendingMessage(messageModel: MessageModel, to : String, type : String){
        messageModel.state = "sending"
        SDKManager.getInstance().messageService.addToSendingQueue(messageModel, to, type)
        SDKManager.getInstance().messageService.saveMessage(
            messageModel,
            to,
            type,
            false,
            -1
        )
    }

    /**
     * Errors never reach the caller; every failure path ends in updateSendingMessage.
     */
    fun sendMessage(messageModel: MessageModel, to : String, type : String){
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if(SDKManager.getInstance().isXmppConnected){
                    val message = Message()
                    message.stanzaId = messageModel.msgId   //msgId
                    message.body = XMPPMessageBodyParser.getInstance().xmppSendMessageBody(messageModel)   // message body
                    message.addExtension(getExtension(to)) // For Delivery Receipt extension element
                    // With a type other than chat or groupchat nothing is sent, yet the debug log
                    // below still runs and the message is not queued.
                    if(type == "chat"){
                        message.type = Message.Type.chat
                        // fetching chat
                        val oneToOneChat = ChatManager.getInstanceFor(XMPPClient.instance.connection).chatWith(JidCreate.d("$to@${XMPPClient.Companion.XMPP_DOMAIN}"))
                        chat = oneToOneChat
                        // sending chat
                        oneToOneChat.send(message)
                    }else if(type == "groupchat"){
                        message.type = Message.Type.groupchat
                        // fetching chat
                        mucChat = MultiUserChatManager.getInstanceFor(XMPPClient.instance.connection).getMultiUserChat(JidCreate.d("$to@${XMPPClient.Companion.MUC_DOMAIN}"))
                        // sending chat
                        mucChat.sendMessage(message)
                    }

                    SDKManager.getInstance().setDebugLog("StanzaListener", "sendMessage " + GsonParser.getInstance().getGSON().toJson(messageModel))
                }else{
                    updateSendingMessage(messageModel, to, type )
                }
            }catch (e: java.lang.Exception){
                e.printStackTrace()

                updateSendingMessage(messageModel, to, type )
            }catch (e: Throwable){
                e.printStackTrace()

                updateSendingMessage(messageModel, to, type )
            }
        }
    }
}
