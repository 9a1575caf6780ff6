/*
 * Wraps the Room DAOs for messages, contacts and instructions in static companion functions, all
 * reached through the database held by SDKManager.instance. Before writing, several functions
 * check the shared SDKManager.instance.deleteMessages map and audioPlayedMessages collection. A
 * message that arrives after its delete or play event is then stored already in that state. Most
 * writes launch on a new CoroutineScope on Dispatchers.IO and return at once, some handing back
 * the Job to join. Reads and several updates call the DAO directly on the caller's thread or as
 * suspend functions.
 */
package com.evrilor.chatsdk.messaging.roomdb

import android.util.Log
import androidx.paging.PagingSource
import com.evrilor.chatsdk.R
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageContactInbox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class MessageRepo {


    companion object {

        /**
         * Looked up on every call rather than cached, so each DAO accessor below uses whatever
         * database SDKManager.instance holds at that moment.
         */
        private fun roomDBInstance(): DorvavioDB {
            return SDKManager.instance.roomDBInstance
        }

        /**
         * Runs the query synchronously on the calling thread and returns the DAO's list as is.
         */
        @JvmStatic
        fun getMediaMessage(threadId: String): List<MessageEntity>{
            return messageDao().getMediaMessagesOfSelectedThread(threadId)
        }

        private fun messageDao(): MessageDao {
            return roomDBInstance().messageDao()
        }

        private fun contactDao(): ContactDao {
            return roomDBInstance().contactDao()
        }

        private fun instructionsDao(): InstructionsDao {
            return roomDBInstance().instructionsDao()
        }

        @JvmStatic
        fun insert(msgAndContact: MessageAndContact) {
            // A delete can be recorded in deleteMessages, keyed by message id, before the message
            // itself is stored; the message is then rewritten as type "deleted" with the localized
            // delete text, which is null when the SDK has no context.
            if (SDKManager.instance.deleteMessages.contains(msgAndContact.message.messageId)) {
                msgAndContact.message.type = "deleted"
                msgAndContact.message.message =
                    SDKManager.instance.context?.getString(R.string.message_delete)
            }
            // audioPlayedMessages is checked the same way, so a play event seen first survives as
            // subType "audioPlayed" on the stored row.
            if (SDKManager.instance.audioPlayedMessages.contains(msgAndContact.message.messageId)) {
                msgAndContact.message.subType = "audioPlayed"

            }
            Log.i(
                "MessageRepo.insert",
                "insert message Id:${msgAndContact.message.messageId},text:${msgAndContact.message.message},type:${msgAndContact.message.type}," +
                        "subtype:${msgAndContact.message.subType}"
            )
            // The contact is written before the message inside one coroutine, so within this call
            // the message row is never written ahead of its contact; the caller gets no Job and
            // cannot wait for either write.
            CoroutineScope(Dispatchers.IO).launch {
                msgAndContact.contact?.let {
                    contactDao().insert(it)
                }
                messageDao().insert(msgAndContact.message)
            }
        }

        @JvmStatic
        fun insertList(msgAndContacts: List<MessageAndContact>) {
            // Same deleted rewrite as the single insert, plus deletedBy taken from the map's value
            // for that id; the entities are changed in place, so the caller's objects carry the
            // change too.
            msgAndContacts.filter {
                SDKManager.instance.deleteMessages.contains(it.message.messageId)
            }.forEach {
                it.message.type = "deleted"
                it.message.message =
                    SDKManager.instance.context?.getString(R.string.message_delete)
                it.message.deletedBy = SDKManager.instance.deleteMessages[it.message.messageId]
            }
            // Contacts are keyed by id so a contact shared by many messages is written once; toMap
            // keeps the later entry for a repeated id. Example: messages from contacts A, B, A
            // give two contact rows, with the second A object kept.
            val contacts =
                msgAndContacts.filter { it.contact != null }.map {
                    it.contact!!.id to it.contact!!
                }.toMap()
            CoroutineScope(Dispatchers.IO).launch {
                contactDao().insertList(contacts.values.toList())

                Log.e("RoomDB Messages ", "list size: ${msgAndContacts.size}")
                messageDao().insertList(msgAndContacts.map { it.message })


            }
        }

        @JvmStatic
        fun upsertInstruction(instructionEntity: InstructionEntity) {

            CoroutineScope(Dispatchers.IO).launch {
                instructionsDao().insert(instructionEntity)
            }
        }

        @JvmStatic
        fun insert(messageEntity: MessageEntity) {
            CoroutineScope(Dispatchers.IO).launch {
                messageDao().insert(messageEntity)
            }
        }

        /**
         * Returns the launched Job, which a caller can join to wait until the row is updated.
         */
        @JvmStatic
        fun deleteMsg(msgId: String, msgDeletedBy: String?): Job {
            return CoroutineScope(Dispatchers.IO).launch {
                Log.i("room db - insert msg", "delete Msg: msg id:" + msgId)
                // When SDKManager has no context, the fixed English text is stored in place of the
                // resource string.
                messageDao().deleteMsg(
                    msgId,
                    deletedBy = msgDeletedBy,
                    deleteMessage = SDKManager.instance.context?.getString(
                        R.string.message_delete
                    ) ?: "This message has been deleted"
                )
            }

        }
        @JvmStatic
        fun deleteOrClearChatMessages(threadId: String,timestamp:Long) {
            CoroutineScope(Dispatchers.IO).launch {

                messageDao().deleteOrClearChatMessages(threadId,timestamp)
            }
        }

        /**
         * Each id is put into deleteMessages before the database write, so a later insert,
         * insertList or updateMediaProgress for that id turns the row into a deleted message. A
         * marker row per id is saved through MarkerRepo with the fixed type "deleted", while the
         * DAO update receives the type argument. An empty msgIds list still calls both
         * repositories, with empty lists.
         */
        fun deleteMessages(msgIds:MutableList<String>,type:String,deletedBy: String): Job {
            return CoroutineScope(Dispatchers.IO).launch {
                val markerMessageEntityList= mutableListOf<MarkerMsgEntity>()
                msgIds.forEach {
                    val markerMsgEntity=MarkerMsgEntity(it,"deleted",deletedBy)
                    markerMessageEntityList.add(markerMsgEntity)
                    SDKManager.instance.deleteMessages[it]=deletedBy
                }
                MarkerRepo.insertMarkerMsgList(markerMessageEntityList)
                messageDao().deleteMessagesForThreadList(msgIds,type, deleteMessage = SDKManager.instance.context?.getString(
                    R.string.message_delete
                ) ?: "")
            }

        }
        @JvmStatic
        fun updateSubType(msgIds: MutableList<String>, subType: String): Job {
            return CoroutineScope(Dispatchers.IO).launch {
                Log.i(
                    "room db - insert msg",
                    "update subtype Msg: subType:" + subType + "msgIds:"+ msgIds.joinToString(", ")
                )
                messageDao().updateSubType(msgIds, subType)
            }
        }
        @JvmStatic
        fun updateAudioPlayed(msgId: String): Job {
            return CoroutineScope(Dispatchers.IO).launch {
                Log.i(
                    "room db - insert msg",
                    "update audio played msgId:" + msgId
                )
                // Stores the same "audioPlayed" value that insert applies from
                // audioPlayedMessages.
                messageDao().updateAudioPlayedState(msgId, "audioPlayed")

            }
        }

        @JvmStatic
        fun updateMessageDeliveredState(messageId: String){
            CoroutineScope(Dispatchers.IO).launch {
                // The delivered state is stored as the string "sent".
                messageDao().updateMessageState(messageId, "sent")
            }
        }
        @JvmStatic
        fun updateSentMessageStatusToSeen(msgId: String, threadTitle : String){

            CoroutineScope(Dispatchers.IO).launch {
                // Only the found message's timestamp is used: the DAO update takes the thread
                // title and that timestamp, not the id. If the id is unknown, nothing is updated.
                val message = messageDao().getMessageEntityById(msgId)
                message?.let {
                    messageDao().updateMessageStatusToSeen(threadTitle, it.timestamp)
                }
            }
        }

        @JvmStatic
        fun getMessageEntityById(messageId: String): MessageEntity? = messageDao().getMessageEntityById(messageId)

        fun getLatestMessage(threadTitle : String, loggedInUserId : String, groupUpdatedType : String, encryptedMessageType : String) : MessageEntity? =
            messageDao().getLatestMessage(threadTitle, loggedInUserId, groupUpdatedType, encryptedMessageType)

        /**
         * Calls the one-argument getLatestMessage overload, without the user and type filters of
         * the four-argument form above.
         */
        fun getLastMessageInThread(threadTitle: String): MessageEntity? =
            messageDao().getLatestMessage(threadTitle)


        /**
         * Returns Room's Flow directly; the query runs when it is collected and emits again when
         * the tables it reads change.
         */
        @JvmStatic
        fun getAllMessageAndContact(threadTitle: String): Flow<List<MessageAndContact>> {
            return messageDao().getAllMessageAndContact(threadTitle)
        }
        @JvmStatic
        fun getAllMessageContactsNoElymInstNoLocalDel(threadTitle: String): PagingSource<Int, MessageAndContact> {
            return messageDao().getAllMessageContactsNoElymInstNoLocalDel(threadTitle)
        }

        /**
         * Runs synchronously on the calling thread, like the other non-suspend functions that
         * return no Job.
         */
        fun updateLocalMediaPath(messageId:String,path:String?){
            messageDao().updateLocalMediaPath(messageId,path)
        }

        @JvmStatic
        fun getMessageById(threadTitle:String):MessageAndContact?{
            return messageDao().getMessageById(threadTitle)
        }

        fun updateMediaProgress(messageId:String,progress:Int,fileSize: Int){
            // A delete recorded for this id while its media was in transfer takes precedence: the
            // row is turned into a deleted message instead of getting new progress. Example:
            // deleteMessages holds m1, so updateMediaProgress(m1, 40, 1000) calls deleteMsg and
            // drops 40 and 1000.
            if (SDKManager.instance.deleteMessages.containsKey(messageId)){
                messageDao().deleteMsg(
                    messageId,
                    deletedBy = SDKManager.instance.deleteMessages[messageId],
                    deleteMessage = SDKManager.instance.context?.getString(
                        R.string.message_delete
                    ) ?: "This message has been deleted"
                )
            }else{
                messageDao().updateMediaProgress(messageId,progress,fileSize)
            }
        }

        @JvmStatic
        fun clearSelectedMessages(threadTitle: String) {
            messageDao().unSelectMessagesOfThread(threadTitle)
        }

        fun getMessagesByKey(searchKey: String): PagingSource<Int, MessageContactInbox> =
            messageDao().getMessagesByKey(searchKey)

        fun getMessagesByKeyAndThreadId(threadTitle  :String, searchKey: String): Flow<List<MessageAndContact>> =
            messageDao().getMessagesByKeyAndThreadId(threadTitle, searchKey)

        @JvmStatic
        fun updateThreadLevelMessageSelection(status: Boolean, messageId: String) {
            messageDao().updateMessageSelection(status, messageId)
        }

        /**
         * The count comes from the DAO's newer-than-timestamp query for this thread, with
         * loggedInUserId passed through to it.
         */
        suspend fun getUnreadCountWhenInsideThread(
            timestamp: Long,
            threadId: String,
            loggedInUserId: String
        ): Int = messageDao().getNumberOfMsgNewerToSpecificMsg(timestamp,threadId,loggedInUserId)

        @JvmStatic
        suspend fun getUnprocessedInstructions(): List<InstructionEntity> =
            instructionsDao().getUnprocessedInstructions()

        /**
         * Uses the DAO overload taking a timestamp, distinct from the one deleteMessages calls
         * with ids, a type and text.
         */
        fun deleteMessagesForThreadList(threadIdList: MutableList<String>, timestamp: Long) {
            CoroutineScope(Dispatchers.IO).launch {
                messageDao().deleteMessagesForThreadList(threadIdList, timestamp)
            }
        }

        @JvmStatic
        fun deleteMsgForMe(inboxId: String, msgIds: MutableList<String>) : Job {
            return CoroutineScope(Dispatchers.IO).launch {
                // Rows are kept but retyped "localDeleted" rather than removed; getLastMessage
                // runs after the retype, so its result already reflects it.
                messageDao().updateType(msgIds, "localDeleted")
                val lastMessage = messageDao().getLastMessage(inboxId)
                // If the thread has no last message left, the inbox keeps its time but shows no
                // last message.
                lastMessage?.let {
                    InboxRepo.updateLastMessageId(inboxId, it.messageId, it.timestamp, it.type)
                } ?: InboxRepo.getInboxDetail(inboxId)?.let {
                    InboxRepo.updateLastMessageId(inboxId, "", it.lastTimestamp, null)
                }
                // The ids also go to the connection service once the database and inbox updates
                // have finished.
                SDKManager.instance.connectionService.addLocallyDeletedMessageIds(msgIds)

            }
        }

        /**
         * Suspends in the caller's coroutine instead of launching its own, so the DAO's Long
         * result is ready when this returns.
         */
        @JvmStatic
        suspend fun insertMessageEntityNoReplace(messageEntity: MessageEntity) : Long {
            return messageDao().insertNoReplace(messageEntity)
        }

        @JvmStatic
        suspend fun insertMessageEntityListNoReplace(
            messageEntity: List<MessageEntity>
        ) : List<Long> {
            Log.d("mamservice RoomDB attempt insert", "no replace list size: ${messageEntity.size}")
            return messageDao().insertListNoReplace(messageEntity)
        }
        /**
         * Same DAO call as insertList below, with a size log written first.
         */
        @JvmStatic
        suspend fun insertMessageEntityList(
            messageEntity: List<MessageEntity>
        ) {
            Log.d("mamservice RoomDB attempt insert", "list size: ${messageEntity.size}")
            messageDao().insertList(messageEntity)
        }
        suspend fun insertList(
            messageEntity: List<MessageEntity>
        ) {
            messageDao().insertList(messageEntity);
        }

        /**
         * Suspending read; returns null when the DAO finds no matching message for the thread.
         */
        suspend fun getTheOldestUnreadMessage(threadId: String) : MessageAndContact?{
            return messageDao().getTheOldestUnreadMessage(threadId)
        }

    }
}
