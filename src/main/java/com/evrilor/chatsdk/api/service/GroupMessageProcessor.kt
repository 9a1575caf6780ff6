package com.evrilor.chatsdk.api.service

import android.util.Log

import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.utils.MsgUtils
import com.evrilor.chatsdk.xmpp.MessageEntityConverter

import org.jivesoftware.smack.packet.Message
import org.json.JSONObject

class GroupMessageProcessor(
    private val message: Message,
    private val timestamp: Long,
    private val service: MessageProcessingService
) {

    suspend fun invoke() {
        Log.d("process group message", message.toString())
        val messageEntity = MessageEntityConverter.getInstance().getMessageEntity(
            message,
            timestamp,
            true
        )
        // When the entity records deletedBy, it is merged into the JSON body so the marker handler
        // sees it. This needs a non-empty body that parses as a JSON object, or JSONObject throws.
        val content = if (!messageEntity?.deletedBy.isNullOrEmpty() && !message.body.isNullOrEmpty()) {
            JSONObject(message.body).apply {
                put("deletedBy", messageEntity?.deletedBy)
            }.toString()
        } else ""
        // An empty merged content falls back to the raw body.
        val markerContent = content.ifBlank { null } ?: message.body
        val isMarkerProcessed = MessageEntityConverter.getInstance().storeMarkerOrProcessElymInsIfNeeded(
            markerContent,
            messageEntity?.type,
            true
        )
        if (isMarkerProcessed || messageEntity == null) return
        messageEntity.run {
            val result = MessageRepo.insertMessageEntityNoReplace(this)
            if (result < 1) return@run
            // A message whose state is anything but "received" is treated as the open thread, so
            // it is neither counted as unread nor notified.
            var isCurrentThread = state != "received"
            var isIgnoredMsg = isCurrentThread
            // threadTitle is asserted non-null here, so a stored group message without a title
            // throws after it has been inserted.
            val inboxEntity = InboxService.getInstance().getInboxThread(threadTitle!!)
            if (inboxEntity != null) {
                Log.d("inbox update", inboxEntity.toString())
                if (service.isCurrentThreadMessage(messageEntity)) {
                    isCurrentThread = true
                    service.updateMessageAndSendSeenMarker(inboxEntity, messageEntity, "groupchat")
                }
                val lastMessageType = messageEntity.type!!

                // Ignored types update only the last-message fields, and the unread count stays as
                // it was.
                if (MsgUtils.isIgnoredMsgForUnread(messageEntity.type, messageEntity.subType)) {
                    InboxRepo.updateLastMessageId(
                        inboxId = inboxEntity.id,
                        lastMessageId = messageEntity.messageId,
                        lastMessageTimestamp = messageEntity.timestamp,
                        lastMessageType = lastMessageType
                    )
                    isIgnoredMsg = true
                } else {
                    InboxRepo.updateLastMessageId(
                        inboxId = inboxEntity.id,
                        lastMessageId = messageEntity.messageId,
                        lastMessageTimestamp = messageEntity.timestamp,
                        isCurrentThread = isCurrentThread,
                        lastMessageType = lastMessageType
                    )
                }
                // This in-memory copy must follow the same unread rule as the database update
                // above. Example: with 3 unread, a message in the open thread gives 0, an ignored
                // one keeps 3, and any other gives 4.
                InboxService.getInstance().updateInboxThreadInMemory(inboxEntity.id, inboxEntity.apply {
                    messageId = messageEntity.messageId
                    lastTimestamp = messageEntity.timestamp
                    messageType = messageEntity.type
                    unreadCount = when {
                        isCurrentThread -> 0
                        isIgnoredMsg -> unreadCount
                        else -> unreadCount + 1
                    }
                })
            } else {
                // With no existing thread, a new inbox entry is built and cached under the same
                // threadTitle key.
                val newInbox = service.getNewIEAndTriggerAddCE(messageEntity, this@GroupMessageProcessor.message.type.toString())
                Log.d("insert new thread", "$this\n$newInbox")
                InboxService.getInstance().putInboxThread(threadTitle!!, newInbox)
            }
            // even if the unread message count is not incremented user shld be notified about
            // added to a new group
            if (!isCurrentThread && (!isIgnoredMsg || this.subType == "addMember")) {
                service.processNotificationMessages(
                    messageEntity
                )
            }
        }
    }
}
