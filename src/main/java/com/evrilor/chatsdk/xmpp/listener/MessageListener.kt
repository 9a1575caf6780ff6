/*
 * Receives chat stanzas and carbon copies from Smack, sorts them, and passes each result to the
 * single XMPPMessageServiceListener given through setXmppMessageServiceListener. processStanza
 * tries its cases in a fixed order: a chat body that is not empty, then a displayed marker, then a
 * received marker, then the composing, paused and "audio_record" chat states. A stanza that
 * matches an earlier case never reaches a later one. Carbons are passed on only for the sent
 * direction. Every forwarding path dereferences the service listener with !!, so it must be set
 * before stanzas arrive.
 */
package com.evrilor.chatsdk.xmpp.listener

import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import android.util.MalformedJsonException
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.xmpp.model.XMPPMessageServiceListener
import java.io.Reader
import java.io.StringReader
import java.util.Calendar
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smackx.carbons.CarbonCopyReceivedListener
import org.jivesoftware.smackx.carbons.packet.CarbonExtension
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements
import org.jivesoftware.smackx.chatstates.ChatState
import org.jxmpp.jid.Jid

class MessageListener : CarbonCopyReceivedListener, StanzaListener {

    private fun isJsonValid(reader: String): Boolean {
        return isJsonValid(StringReader(reader))
    }

    override fun onCarbonCopyReceived(
        direction: CarbonExtension.Direction, carbonCopy: Message, wrappingMessage: Message
    ) {
        Log.d("StanzaListener onCarbonCopyReceived", direction.toString() + " " + carbonCopy.toXML())
        // Only sent carbons, which are copies of messages this account sent from another resource,
        // are processed; received carbons are dropped without a callback.
        if (direction == CarbonExtension.Direction.sent) {
            // Defaults to the current time run through getDiffTimestamp. If the forwarded element
            // carries delay information, its stamp in epoch milliseconds is used as it stands,
            // without that conversion.
            var carbonDeliverTimeStamp = SDKUtils.getDiffTimestamp(
                Calendar.getInstance().timeInMillis
            )
            val forwarded = CarbonExtension.from(wrappingMessage).forwarded
            if (forwarded.delayInformation != null) {
                carbonDeliverTimeStamp = forwarded.delayInformation!!.stamp.time
            }
            xmppMessageServiceListener!!.processCarbonMessage(carbonCopy, carbonDeliverTimeStamp)
        }
    }

    /**
     * Null until setXmppMessageServiceListener is called; every callback dereferences it with !!,
     * so a stanza arriving earlier throws NullPointerException.
     */
    private var xmppMessageServiceListener: XMPPMessageServiceListener? = null

    private fun isJsonValid(reader: Reader): Boolean {
        val markdownParser = JsonReader(reader)
        return isJsonValid(markdownParser)
    }

    /**
     * Reads tokens until END_DOCUMENT and returns true only then; returns false only on
     * MalformedJsonException, and any other exception reaches the caller. For example, {"a":1}
     * reads BEGIN_OBJECT, NAME, a skipped NUMBER, END_OBJECT, END_DOCUMENT and gives true.
     */
    private fun isJsonValid(reader: JsonReader): Boolean {
        try {
            while (true) {
                when (reader.peek()) {
                    JsonToken.BEGIN_ARRAY -> reader.beginArray()
                    JsonToken.END_ARRAY -> reader.endArray()
                    JsonToken.BEGIN_OBJECT -> reader.beginObject()
                    JsonToken.END_OBJECT -> reader.endObject()
                    JsonToken.NAME -> reader.nextName()
                    JsonToken.STRING, JsonToken.NUMBER, JsonToken.BOOLEAN, JsonToken.NULL -> reader.skipValue()
                    JsonToken.END_DOCUMENT, null -> return true
                    else -> throw AssertionError(reader.peek())
                }
            }
        } catch (e: MalformedJsonException) {
        }
        return false
    }

    /**
     * Both JIDs lose their resource through asBareJid and are then passed through
     * SDKUtils.getBareJid before forwarding. The marker id may be null.
     */
    fun processDeliveredMessage(id: String?, from: Jid, to: Jid) {

        xmppMessageServiceListener!!.processDeliveredMessage(
            id,
            SDKUtils.getBareJid(from.asBareJid().toString()),
            SDKUtils.getBareJid(to.asBareJid().toString())
        )
    }

    fun processSeenMessage(id: String?, from: Jid, to: Jid) {
        xmppMessageServiceListener!!.processSeenMessage(
            id,
            SDKUtils.getBareJid(from.asBareJid().toString()),
            SDKUtils.getBareJid(to.asBareJid().toString())
        )
    }

    override fun processStanza(packet: Stanza) {
        Log.d("StanzaListener chat", packet.toString())
        // This is an unchecked cast, so any stanza that is not a Message throws ClassCastException
        // here.
        val message = packet as Message
        // A chat with a body that is not empty is reported as a new message even if it also
        // carries markers or chat states, stamped with the current time through getDiffTimestamp.
        if (message.type == Message.Type.chat && message.body != null && message.body.isNotEmpty()
        ) {
            xmppMessageServiceListener!!.processMessage(
                message,
                SDKUtils.getDiffTimestamp(Calendar.getInstance().timeInMillis)
            )
        } else if (ChatMarkersElements.DisplayedExtension.from(message) != null) {
            val id = ChatMarkersElements.DisplayedExtension.from(message).id
            val from = message.from
            val to = message.to
            processSeenMessage(id, from, to)
        } else if (ChatMarkersElements.ReceivedExtension.from(message) != null) {
            val id = ChatMarkersElements.ReceivedExtension.from(message).id
            val from = message.from
            val to = message.to
            processDeliveredMessage(id, from, to)
        } else {
            val composing = ChatState.composing
            val paused = ChatState.paused
            // Chat states are matched by element name in the chatstates namespace, with
            // ChatState.toString giving names such as "composing". States like active or gone
            // match no case and produce no callback.
            if (message.hasExtension(composing.toString(), "http://jabber.org/protocol/chatstates")) {
                stateChanged(composing, message)
            } else if (message.hasExtension(paused.toString(), "http://jabber.org/protocol/chatstates")) {
                stateChanged(paused, message)
            } else if (message.hasExtension("audio_record", "http://jabber.org/protocol/chatstates")) {
                stateChanged("audio_record", message)
            }
        }
    }

    /**
     * composing maps to "typing"; any other ChatState passed in maps to "paused". Both report chat
     * type "chat".
     */
    fun stateChanged(state: ChatState, message: Message) {
        val from = SDKUtils.getBareJid(message.from.asBareJid().toString())
        val to = SDKUtils.getBareJid(message.from.asBareJid().toString())

        if (state === ChatState.composing) {
            xmppMessageServiceListener!!.processTyping("typing", from, to, "chat")
        } else {
            xmppMessageServiceListener!!.processTyping("paused", from, to, "chat")
        }

    }

    /**
     * Always reports "audio_record" with chat type "chat", whatever string is passed.
     */
    fun stateChanged(state: String, message: Message) {
        val from = SDKUtils.getBareJid(message.from.asBareJid().toString())
        val to = SDKUtils.getBareJid(message.from.asBareJid().toString())

        xmppMessageServiceListener!!.processTyping("audio_record", from, to, "chat")

    }

    /**
     * Replaces any earlier listener; after null is passed, the next forwarded event throws.
     */
    fun setXmppMessageServiceListener(xmppMessageServiceListener: XMPPMessageServiceListener?) {
        this.xmppMessageServiceListener = xmppMessageServiceListener
    }

    companion object {
        private var messageListener: MessageListener? = null
        @JvmStatic
        fun getInstance(): MessageListener = instance

        /**
         * Created on the first read and reused after that; getInstance gives Java callers the same
         * object.
         */
        internal val instance: MessageListener
            get() {
                if (messageListener == null) {
                    messageListener = MessageListener()
                }
                return messageListener!!
            }
    }
}
