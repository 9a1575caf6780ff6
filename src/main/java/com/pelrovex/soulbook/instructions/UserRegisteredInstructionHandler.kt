/*
 * Turns a "user registered" instruction into a friend contact. It fetches the sender's profile
 * from the server, merges it with a matching phone contact from the local sync store, saves both
 * records, requests a roster subscription and then marks the instruction processed. The work
 * starts on an IO coroutine, continues in an asynchronous profile callback and resumes in a second
 * IO coroutine, so handleRegisteredUser returns before any of it finishes. A shared eagerly
 * created instance is reached through the companion object.
 */
package com.pelrovex.soulbook.instructions

import com.dorvavio.Utils.Logger
import com.dorvavio.model.User
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.evrilor.chatsdk.messaging.RosterProcessor
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.InstructionEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactRepo
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import com.pelrovex.soulbook.profile.presentator.ProfileApiPresenter
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class UserRegisteredInstructionHandler private constructor() {

    fun handleRegisteredUser(instructionMessage: InstructionEntity){
        Logger.debug("Instruction Message --> UserRegisteredInstructionHandler - handleRegisteredUser")

        updateContact(instructionMessage)
    }

    private fun updateContact(instructionMessage: InstructionEntity) {
        CoroutineScope(Dispatchers.IO).launch {

            // Skips instructions with no sender or no message. It also skips any whose sender
            // equals the current user's id, ignoring case, so the user is never added as their own
            // contact.
            if (!instructionMessage.sender.isNullOrEmpty() && !instructionMessage.message.isNullOrEmpty() && !instructionMessage.sender.equals(SharedPreferenceUtil.getInstance2().userId, ignoreCase = true)) {
                // This try covers only starting the profile request; the callback code runs later,
                // outside it.
                try {
                    val userId = instructionMessage.sender

                    userId?.let {
                        ProfileApiPresenter().getProfileDetails(userId, object :
                            Callback<User> {
                            override fun onSuccess(response: User, statusCode: Int) {
                                // A profile without an id stops here, leaving the instruction
                                // unmarked.
                                if (response.id.isNullOrEmpty()) {
                                    return
                                }

                                CoroutineScope(Dispatchers.IO).launch {
                                    val phoneContactEntity =
                                        ContactsSyncRepository.instance.getPhoneContact(instructionMessage.message ?: "")
                                    // Reuses the stored contact for this user when one exists, so
                                    // fields not set below keep their stored values; otherwise a
                                    // fresh entity is filled in.
                                    val contactEntity = ContactRepo.getInstance().getContactById(userId) ?: ContactEntity()

                                    contactEntity.id = userId
                                    contactEntity.contactName = phoneContactEntity?.contactName
                                    // Joins first and last name with one space, e.g. "Ana" and
                                    // "Lee" give "Ana Lee".
                                    contactEntity.platformName = response.name + " " + response.lastName
                                    contactEntity.isFriend = true
                                    contactEntity.connectionStatus = 2
                                    contactEntity.image = response.profilePicture
                                    contactEntity.updatedAt = Calendar.getInstance().timeInMillis
                                    // Without a matching phone contact, the contact name stays
                                    // null and the phone contact id becomes 1.
                                    contactEntity.phoneContactId = phoneContactEntity?.phoneContactId ?: 1L
                                    ContactRepo.getInstance().insertContact(contactEntity)
                                    RosterProcessor.requestSubscription(contactEntity)

                                    // These links back to the user and contact are set only when a
                                    // phone contact was found.
                                    phoneContactEntity?.contactId = userId
                                    phoneContactEntity?.id = userId
                                    phoneContactEntity?.isPhoneContact = true
                                    phoneContactEntity?.contactEntity = contactEntity
                                    PhoneContactRepo.instance.insertPhoneContact(phoneContactEntity)

                                    saveAsProcessed(instructionMessage)
                                }
                            }

                            // Network errors and exceptions are ignored, so the instruction stays
                            // unprocessed.
                            override fun onError(error: NetworkError) {}
                            override fun onException(exception: Exception) {}
                        })
                    }

                } catch (e: java.lang.Exception) {
                    Logger.debug("error - " + e.message)
                }
            }
        }
    }
    private fun saveAsProcessed(instructionMessage: InstructionEntity){
        // Mark Instruction as Processed
        instructionMessage.isProcessed = true
        MessageRepo.upsertInstruction(instructionMessage)
    }

    companion object {
        private val instance = UserRegisteredInstructionHandler()

        /**
         * Returns the shared handler instance.
         */
        fun getInstance(): UserRegisteredInstructionHandler {
            return instance
        }
    }



}
