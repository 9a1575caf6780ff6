/*
 * Routes stored chat instructions to handlers by their subType. Instructions arrive one at a time
 * through processInstructions, or in bulk through processPendingInstructions, which reloads
 * unprocessed ones from the database on an IO coroutine. Profile, registration, clear-chat and
 * delete-thread instructions go to their handler singletons, while mute updates are applied here
 * directly. The class holds no state, and its single instance is created on first request by the
 * companion object.
 */
package com.pelrovex.soulbook.instructions

import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.InstructionEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

class DorvavioInstructionsManager {
    private constructor() {}

    fun processInstructions(instructionMessage: InstructionEntity) {
        Logger.logError("Instruction Message --> DorvavioInstructionsManager - processInstructions ")

        instructionMessage.subType?.let {
            if (it.isNotEmpty()) {
                    // Both the subtype and every case label are lowercased with Locale.ROOT, so
                    // matching ignores case: "InboxClearChat" and "inboxclearchat" both reach the
                    // clear-chat branch. Unknown subtypes are ignored without being marked, and so
                    // are null or empty ones.
                    when (it.lowercase(Locale.ROOT)) {
                        "profilePicUpdated".lowercase(Locale.ROOT), "platformNameUpdated".lowercase(Locale.ROOT) -> {
                            ProfileUpdateInstructionHandler.getInstance().handleProfileUpdate(instructionMessage)
                        }
                        "userRegistered".lowercase(Locale.ROOT) -> {
                            UserRegisteredInstructionHandler.getInstance().handleRegisteredUser(instructionMessage)
                        }
                        "inboxThreadMuteUpdate".lowercase(Locale.ROOT) -> {
                            handleMuteUpdate(instructionMessage)
                        }
                        "inboxClearChat".lowercase(Locale.ROOT) -> {
                            ClearChatInstructionHandler.getInstance().handleClearChat(instructionMessage)
                        }
                        "inboxDeleteThread".lowercase(Locale.ROOT) -> {
                            ClearChatInstructionHandler.getInstance().handleDeleteThread(instructionMessage)
                        }
                        else -> {
                        }
                    }
            }
        }
    }

    /**
     * Expects a JSON message with "id" and "mute". The id is reduced to its bare JID before the
     * inbox row is updated, and the instruction is marked processed only after that update. A
     * payload missing either key is left untouched. A parse or type error, such as a non-boolean
     * "mute", is logged.
     */
    private fun handleMuteUpdate(instructionMessage: InstructionEntity) {
        val response = instructionMessage.message

        if (!response.isNullOrEmpty()) {
            try {
                val jsonPayloadObject = JSONObject(response)
                if (jsonPayloadObject.has("id") && jsonPayloadObject.has("mute")) {
                    val id = jsonPayloadObject.getString("id")
                    val muteStatus = jsonPayloadObject.getBoolean("mute")
                    InboxRepo.updateMuteStatus(SDKUtils.getBareJid(id),muteStatus)
                    // Mark Instruction as Processed
                    instructionMessage.isProcessed = true
                    MessageRepo.upsertInstruction(instructionMessage)
                }
            } catch (ex: Exception) {
                Logger.logException(ex)
            }
        }
    }

    fun processPendingInstructions() {
        Logger.logError("Instruction Message --> DorvavioInstructionsManager - getUnprocessedInstructions")

        // Returns at once; the query and every handler call run on the IO dispatcher in a new
        // scope that is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val instructions = MessageRepo.getUnprocessedInstructions()

            if (!instructions.isNullOrEmpty()) {
                Logger.logError("Instruction Message --> DorvavioInstructionsManager - getUnprocessedInstructions - " + instructions.size)
                for (instructionEntity in instructions){
                    // Null entries in the returned list are skipped.
                    instructionEntity?.let {
                        processInstructions(instructionEntity)
                    }
                }
            }

        }
    }

    companion object {
        private var instance: DorvavioInstructionsManager? = null

        /**
         * Returns the shared manager, creating it on first use.
         */
        @JvmStatic
        fun getInstance(): DorvavioInstructionsManager? {
            if (instance == null) {
                instance = DorvavioInstructionsManager()
            }
            return instance
        }
    }
}
