package com.evrilor.chatsdk.api.service

import android.util.Log

import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.xmpp.MessageEntityConverter

import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements

/**
 * Carbon (multi-device sync) message processor.
 */
class CarbonMessageProcessor(
    private val message: Message,
    private val timestamp: Long,
    private val service: MessageProcessingService
) {

    /**
     * Read markers are applied before the body check, because a displayed marker usually arrives
     * in a carbon with no body and would otherwise be dropped.
     */
    suspend fun invoke() {
        ChatMarkersElements.DisplayedExtension.from(message)?.let { displayed ->
            val bareJidString = SDKUtils.getBareJid(message.to.asBareJid().toString())
            InboxRepo.resetUnreadCountByMessageId(bareJidString, displayed.id)
        }

        if (message.body == null) return

        Log.d("received message carbon", "$timestamp ${message.body}")

        val messageEntity = MessageEntityConverter.getInstance().getMessageEntity(
            message,
            timestamp,
            true
        )
        val isMarkerProcessed = MessageEntityConverter.getInstance().storeMarkerOrProcessElymInsIfNeeded(
            message.body,
            messageEntity?.type,
            true
        )
        // A message that was stored as a marker, or that could not be converted, is never
        // inserted. The inbox is only updated when the no-replace insert added at least one row,
        // so a duplicate carbon leaves it unchanged.
        if (!isMarkerProcessed && messageEntity != null) {
            val result = MessageRepo.insertMessageEntityNoReplace(messageEntity)
            if (result >= 1) {
                service.saveInboxForSentMessage(
                    messageEntity,
                    message.type.toString()
                )
            }
        }
    }
}
