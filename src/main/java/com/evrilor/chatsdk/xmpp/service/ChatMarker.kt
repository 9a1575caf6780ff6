/*
 * Sends XMPP "displayed" chat markers for messages, and stores each one it can't send in
 * MarkerRepo as a PendingMarker of kind "disp". sendDisplayed builds the marker stanza and either
 * sends it or stores it. sendPendingMarkers replays the stored markers and deletes each one that
 * sendDisplayed reports as sent. Callers reach it through a lazily created singleton.
 */
package com.evrilor.chatsdk.xmpp.service

import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.roomdb.MarkerRepo
import com.evrilor.chatsdk.messaging.roomdb.PendingMarker
import com.evrilor.chatsdk.xmpp.XMPPClient
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements
import org.jxmpp.jid.impl.JidCreate

class ChatMarker {
    /**
     * to is a bare name, and the domain is appended by type: "groupchat" goes to MUC_DOMAIN as a
     * groupchat message, and any other type goes to XMPP_DOMAIN as chat. The method returns false
     * after queuing the marker when not connected or when any exception occurs.
     */
    fun sendDisplayed(id: String, to: String, type: String): Boolean {
        try {
            val receipt =
                Message()

            // The stanza id is the message id plus "-disp", so "abc" gives "abc-disp".
            receipt.stanzaId = id + "-disp"
            receipt.addExtension(
                ChatMarkersElements.DisplayedExtension(
                    id
                )
            )

            if (type.isNotEmpty() && type == "groupchat") {
                receipt.to = JidCreate.from(to + "@" + XMPPClient.MUC_DOMAIN)
                receipt.type = Message.Type.groupchat
            } else {
                receipt.to = JidCreate.from(to + "@" + XMPPClient.XMPP_DOMAIN)
                receipt.type = Message.Type.chat
            }

            if (SDKUtils.isXmppConnected()) {
                if (XMPPClient.getInstance().connection != null) {
                    XMPPClient.getInstance().connection!!.sendStanza(receipt)
                }
                return true
            } else {
                // Not connected: keep the marker to send later
                MarkerRepo.insertPendingMarkerMsg(
                    PendingMarker(
                        "disp",
                        to,
                        id,
                        type
                    )
                )
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            MarkerRepo.insertPendingMarkerMsg(
                PendingMarker(
                    "disp",
                    to,
                    id,
                    type
                )
            )
            return false
        }
    }

    /**
     * Only markers of kind "disp" are replayed, and other kinds stay stored. The destructured
     * order matches the PendingMarker arguments used in sendDisplayed. A marker is deleted by its
     * message id only when the resend returns true.
     */
    fun sendPendingMarkers() {
        val pendingMarkers = MarkerRepo.getAllPendingMarkers()
        if (pendingMarkers.isNotEmpty()) {
            for (marker in pendingMarkers) {
                val (markerType, to, id, msgType) = marker
                if (markerType == "disp") {
                    if (sendDisplayed(id, to, msgType)) MarkerRepo.deletePendingMarkerById(
                        id
                    )
                }
            }
        }
    }

    companion object {
        private var chatMarker: ChatMarker? = null

        @JvmStatic
        fun getInstance(): ChatMarker = instance

        internal val instance: ChatMarker
            get() {
                if (chatMarker == null) {
                    chatMarker = ChatMarker()
                }
                return chatMarker as ChatMarker
            }
    }
}
