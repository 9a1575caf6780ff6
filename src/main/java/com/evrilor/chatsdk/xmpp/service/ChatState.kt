/*
 * Sends outgoing chat-state notices (typing, paused, audio recording) to a one-to-one contact or a
 * group room over the shared XMPP connection. Callers reach one lazily created instance through
 * getInstance. Both send methods take the same steps: check the connection, give the message a
 * random id, attach one state extension, set the address and type from chatType, then send
 * asynchronously. Nothing is sent while SDKUtils reports no XMPP connection, and any exception
 * while addressing or sending is printed and swallowed.
 */
package com.evrilor.chatsdk.xmpp.service

import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.iq.AudioStateExtension
import java.util.UUID
import org.jivesoftware.smack.filter.MessageWithBodiesFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension
import org.jxmpp.jid.impl.JidCreate

class ChatState {

    companion object{
        /**
         * Holds the instance built on the first getInstance call; later calls return the same
         * object.
         */
        private var chatState : ChatState? = null
        fun getInstance() : ChatState
        {
            if(chatState == null)
            {
                chatState = ChatState()
            }
            return chatState!!
        }
    }

    /**
     * Only the exact string "audio_record" attaches the custom AudioStateExtension. Any other
     * value sends the standard paused chat state instead. A chatType of "groupchat" sends to the
     * room domain; any other value sends to the user domain as a chat.
     */
    fun sendAudioRecording(chatState : String, threadId : String, chatType:String){
        if(SDKUtils.isXmppConnected()) {
            val message = Message()
            // A UUID with its dashes removed, so the id is 32 hex characters.
            message.stanzaId = UUID.randomUUID().toString().replace("-", "")

            if(chatState == "audio_record") {
                message.addExtension(AudioStateExtension(chatState))
            }else {
                message.addExtension(ChatStateExtension(org.jivesoftware.smackx.chatstates.ChatState.paused))
            }
            try {
                if (chatType == "groupchat") {
                    // The address is threadId joined to MUC_DOMAIN, e.g. "abc" becomes "abc@"
                    // followed by that domain; JidCreate.from can throw on a malformed value,
                    // which the catch below absorbs.
                    message.to =
                        JidCreate.from("$threadId@${XMPPClient.MUC_DOMAIN}")
                           message.type = Message.Type.groupchat
                }
                else {
                    message.to = JidCreate.from("$threadId@${XMPPClient.XMPP_DOMAIN}")
                    message.type = Message.Type.chat
                }
                val connection = XMPPClient.getInstance().connection
                // A null connection makes the !! throw a NullPointerException, which is caught and
                // printed like any other send failure.
                connection!!.sendAsync(message, MessageWithBodiesFilter.INSTANCE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * "typing" maps to the composing state and every other value to paused; addressing and sending
     * match sendAudioRecording.
     */
    fun sendTyping(chatState :String, threadId : String,chatType:String){
        if(SDKUtils.isXmppConnected()) {
            val message = Message()
            message.stanzaId = UUID.randomUUID().toString().replace("-", "")

            if(chatState == "typing") {
                message.addExtension(ChatStateExtension(org.jivesoftware.smackx.chatstates.ChatState.composing))
            }else {
                message.addExtension(ChatStateExtension(org.jivesoftware.smackx.chatstates.ChatState.paused))
            }
            try {
                if (chatType == "groupchat") {
                    message.to =
                        JidCreate.from("$threadId@${XMPPClient.MUC_DOMAIN}")
                    message.type = Message.Type.groupchat
                }
                else {
                    message.to = JidCreate.from("$threadId@${XMPPClient.XMPP_DOMAIN}")
                    message.type = Message.Type.chat
                }
                val connection = XMPPClient.getInstance().connection
                connection!!.sendAsync(message, MessageWithBodiesFilter.INSTANCE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
