/*
 * Supplies one shared OutgoingChatMessageListener whose callback does nothing, so outgoing chat
 * messages are sent exactly as built. The companion creates the instance on first access and
 * returns it after that.
 */
package com.evrilor.chatsdk.xmpp.listener

import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.chat2.OutgoingChatMessageListener
import org.jivesoftware.smack.packet.MessageBuilder
import org.jxmpp.jid.EntityBareJid

class OutGoingMessageListener : OutgoingChatMessageListener {
    /**
     * Leaves the builder untouched, so no extension or field is added here.
     */
    override fun newOutgoingMessage(to: EntityBareJid, messageBuilder: MessageBuilder, chat: Chat) {
    }

    companion object {
        var outGoingMessageListener: OutGoingMessageListener? = null

        @JvmStatic
        fun getInstance(): OutGoingMessageListener = instance

        internal val instance: OutGoingMessageListener
            get() {
                if (outGoingMessageListener == null) {
                    outGoingMessageListener = OutGoingMessageListener()
                }
                return outGoingMessageListener!!
            }
    }
}
