/*
 * Applies two server instructions to local chat data: clearing one thread's history up to a
 * timestamp, and deleting a batch of thread inboxes. Each public handle method logs and then
 * forwards to a private worker that parses the instruction's JSON message. A malformed payload is
 * caught and printed rather than thrown. A single eagerly created instance is shared through the
 * companion object, and the class keeps no state of its own.
 */
package com.pelrovex.soulbook.instructions

import android.text.TextUtils
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.InstructionEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.chat.utils.FileUtils
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ClearChatInstructionHandler private constructor() {


    /**
     * Marks the instruction processed only after the inbox timestamp update, message removal and
     * file deletion have all returned, so an exception in any step leaves it unprocessed. Nothing
     * happens when the message is empty, lacks "threadId", or has an empty one.
     */
    private fun clearChat(instruction: InstructionEntity) {
        if (!TextUtils.isEmpty(instruction.message)) {
            try {
                val messageObject = JSONObject(instruction.message!!)
                if (messageObject.has("threadId")) {
                    val threadId = messageObject.getString("threadId")
                    var timestamp = instruction.timestamp!!
                    if (!TextUtils.isEmpty(threadId)) {
                        // Timestamps with more than 13 digits are in microseconds
                        if (SDKUtils.getTimeStampCount(timestamp) > 13) {
                            // For example, the 16-digit value 1234567890123456 becomes
                            // 1234567890123 after integer division by 1000.
                            timestamp = TimeUnit.MICROSECONDS.toMillis(timestamp)
                        }
                        InboxRepo.updateClearChatTimestamp(threadId,timestamp)
                        MessageRepo.deleteOrClearChatMessages(threadId,timestamp)
                        FileUtils().deleteFilesInDirectory(SDKManager.getInstance().context, SoulBookApplication.getInstance().getStorageDirectory(), threadId)
                        markProcessed(instruction);
                    }
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }


    /**
     * Sets the flag and writes the entity back so its new state is stored.
     */
    private fun markProcessed(instructionMessage: InstructionEntity){
        instructionMessage.isProcessed = true
        MessageRepo.upsertInstruction(instructionMessage)
    }

    private fun deleteThreadInboxes(instructionMessage: InstructionEntity) {
        if (!TextUtils.isEmpty(instructionMessage.message)) {
            try {
                val messageObject = JSONObject(instructionMessage.message!!)
                if (messageObject.has("threads")) {
                    val jsonArray = messageObject.getJSONArray("threads")
                    // An empty "threads" array leads to no call at all.
                    if (jsonArray.length() > 0) {
                        val itemsList: MutableList<String> = ArrayList()

                        // Iterate through the array
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            // getString throws if any entry has no "threadId". That aborts the
                            // whole batch in the catch below, so no inbox is deleted.
                            val threadId = obj.getString("threadId")
                            itemsList.add(threadId)
                        }
                        // The safe call skips deletion silently when the processing service is
                        // null. The instruction's timestamp is passed as is, with no microsecond
                        // conversion.
                        SDKManager.getInstance().messageProcessingService?.deleteInboxItems(itemsList, instructionMessage.timestamp!!)
                    }
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    companion object {
        private val instance = ClearChatInstructionHandler()

        /**
         * Returns the shared handler instance.
         */
        fun getInstance(): ClearChatInstructionHandler {
            return instance
        }
    }

    fun handleClearChat(instructionMessage: InstructionEntity) {
        Logger.debug("Instruction Message --> ClearChatInstructionHandler - handleClearChat")
        clearChat(instructionMessage)
    }

    fun handleDeleteThread(instructionMessage: InstructionEntity) {
        Logger.debug("Instruction Message --> handleDeleteThread - handleClearChat")
        deleteThreadInboxes(instructionMessage)
    }


}
