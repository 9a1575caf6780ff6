/*
 * Records delivery for outgoing chat and groupchat messages when their stanza passes this
 * listener. The message is matched by stanza id: its delivered state is updated and the same id is
 * removed from the unsent queue.
 */
package com.evrilor.chatsdk.xmpp.listener

import android.text.TextUtils
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.UnsentMessageRepo
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza

class XMPPMessageAcknowledgementListener : StanzaListener {
    override fun processStanza(packet: Stanza) {
        if (packet is Message) {
            if ("chat" == packet.type.name || "groupchat" == packet.type.name) {
                val stanzaId = packet.stanzaId

                // Stanzas with a null or empty id are ignored, so there is nothing to match in
                // either repository.
                if (!TextUtils.isEmpty(stanzaId)) {
                    MessageRepo.updateMessageDeliveredState(stanzaId)
                    UnsentMessageRepo.deleteMessage(stanzaId)
                }
            }
        }

    }
}
