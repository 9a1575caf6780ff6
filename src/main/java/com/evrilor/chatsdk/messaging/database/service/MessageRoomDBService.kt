/*
 * Applies an incoming "deleted" notice to the stored message it names. getLastMessageModel reads
 * the target's id from the notice's message field and loads that message through MessageRepo.
 * Unless the message is marked "localDeleted", it rewrites the type and replaces the text with the
 * message_delete string resource. The result then goes through saveMessage, which writes it to the
 * in-memory map and to MessageRepo. The service is a lazily created singleton.
 */
package com.evrilor.chatsdk.messaging.database.service

import com.evrilor.chatsdk.R
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo

class MessageRoomDBService {

    /**
     * Keyed by messageId; saving a message whose id is already present replaces the earlier entry.
     */
    private val localMessageMap: HashMap<String, MessageEntity>

    init {
        localMessageMap = HashMap()
    }

    private fun addToLocalMap(message: MessageEntity) {
        localMessageMap[message.messageId] = message
    }

    private fun getDeleteMessageMap(messageId: String?): MessageEntity? {
        var deleteMessage: MessageEntity? = null

        // The id must not be null, or !! throws.
        val messageModel = MessageRepo.getMessageById(messageId!!)

        messageModel?.let { messageModel ->
            if (messageModel.message?.type != "localDeleted") {
                messageModel.message?.type = "deleted"
                messageModel.message?.message =
                    SDKManager.getInstance()?.context?.getString(R.string.message_delete)
            }
            deleteMessage = messageModel.message
        }

        return deleteMessage
    }


    /**
     * @param messageEntity
     * @return null if not suitable for last message insertion.
     */

    fun getLastMessageModel(messageEntity: MessageEntity): MessageEntity? {

        var lastMessageModel: MessageEntity? = null

        // The comparison ignores case, so "Deleted" also matches.
        if (messageEntity.type.equals("deleted", ignoreCase = true)) {
            val deleteMessage = getDeleteMessageMap(messageEntity.message)
            if (deleteMessage != null) {
                // Saved before it is returned, so the caller gets the stored version.
                saveMessage(deleteMessage)
                lastMessageModel = deleteMessage
            }
        }
        return lastMessageModel
    }

    fun saveMessage(messageEntity: MessageEntity) {
        addToLocalMap(messageEntity)
        MessageRepo.insert(messageEntity)
    }


    companion object {
        private var messageDbService: MessageRoomDBService? = null

        fun getInstance(): MessageRoomDBService? {
            if (messageDbService == null) {
                messageDbService = MessageRoomDBService()
            }
            return messageDbService
        }
    }

}
