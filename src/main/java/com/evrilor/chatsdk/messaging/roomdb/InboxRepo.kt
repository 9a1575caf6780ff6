/*
 * A static facade over the SDK's Room database, taken from the SDKManager singleton, for inbox
 * threads, contacts, admin users, missed calls and presence. Most public helpers start a new IO
 * coroutine and hand the work to a private task function. The other helpers suspend or return a
 * Flow or PagingSource straight from a DAO. After an update that changes at least one row,
 * refreshInMemory rereads the row and pushes it into InboxService's in-memory thread copy.
 * Separate launches are never ordered against each other, so two calls may finish in either order.
 */
package com.evrilor.chatsdk.messaging.roomdb

import android.util.Log

import androidx.paging.PagingSource

import com.evrilor.chatsdk.api.service.InboxService
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxAndContact
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg
import com.evrilor.chatsdk.messaging.roomdb.utils.ResultCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class InboxRepo {

    companion object {
        /**
         * The database is looked up on every call and not cached, so each DAO accessor uses
         * whatever instance SDKManager holds at that moment.
         */
        private fun roomDBInstance(): DorvavioDB =
            SDKManager.getInstance().roomDBInstance

        internal fun inboxDao(): InboxDao =
            roomDBInstance().inboxDao()

        internal fun adminUserDao(): AdminUserEntityDao =
            roomDBInstance().adminUserDao()

        internal fun contactDao(): ContactDao =
            roomDBInstance().contactDao()

        internal fun missedCallDao(): MissedCallDao =
            roomDBInstance().missedCallDao()

        internal fun userPresenceDao(): UserPresenceDao =
            roomDBInstance().userPresenceDao()

        @JvmStatic
        fun insert(inboxEntity: InboxEntity) {
            Log.i("InboxRepo.insert","insert thread Id:"+inboxEntity.id+",msg id:"+inboxEntity.messageId)
            // Each call builds its own CoroutineScope, so this returns at once and the caller
            // cannot wait for or cancel the write; the log line runs before the row exists.
            CoroutineScope(Dispatchers.IO).launch {
                insertTask(inboxEntity)
            }
        }

        fun insertAdminUser(adminUserEntity: AdminUserEntity) {
            CoroutineScope(Dispatchers.IO).launch {
                insertAdminUserTask(adminUserEntity)
            }
        }

        @JvmStatic
        fun insertList(
            contacts: List<ContactEntity>?,
            inboxList: List<InboxEntity>
        ) {

            // Each thread is logged before the write is launched; an empty inboxList logs nothing
            // but still launches the task.
            for(inbox in inboxList) {
                Log.i("InboxRepo.insertList","insert thread Id:"+inbox.id+",msg id:"+inbox.messageId)
            }
            CoroutineScope(Dispatchers.IO).launch {
                insertListTask(contacts, inboxList)
            }
        }

        /**
         * Runs on the caller's dispatcher, unlike the launching helpers around it.
         */
        suspend fun insertMissedCall(missedCall: MissedCallEntity) {
            missedCallDao().insert(missedCall)
        }

        /**
         * Expression-bodied helpers like this return the launched Job, so a caller can join it to
         * wait for the write and the in-memory refresh.
         */
        @JvmStatic
        fun updateClearChatTimestamp(
            threadId: String,
            timestamp: Long
        ) = CoroutineScope(Dispatchers.IO).launch {
            updateClearChatTimestampTask(threadId, timestamp)
        }

        @JvmStatic
        suspend fun updateDeleteChatTimestamp(threadId: List<String>, timestamp: Long) {
            // Threads are handled one by one on the caller's context; with ["a","b"] where only
            // "a" has a row, the update returns 1 for "a" and 0 for "b", so only "a" is reread and
            // pushed to memory.
            for(thId in threadId) {
                val count = inboxDao().updateDeleteChatTimestamp(thId, timestamp)
                if(count > 0) {
                    val inboxEntity : InboxEntity? = inboxDao().getInboxDetailsById(thId)
                    if(inboxEntity != null) {
                        InboxService.getInstance().updateInboxThreadInMemory(thId,inboxEntity)
                    }
                }
            }
        }

        /**
         * The database is reset first; the memory copy changes only if InboxService already holds
         * the thread, and, unlike the count-gated tasks, this does not check how many rows
         * changed.
         */
        suspend fun resetUnreadCount(threadId: String) {
            inboxDao().resetUnreadCount(threadId)
            val inboxItem = InboxService.getInstance().getInboxThread(threadId)
            inboxItem?.apply {
                inboxItem.unreadCount = 0
                InboxService.getInstance().updateInboxThreadInMemory(threadId, inboxItem)
            }
        }

        /**
         * The public argument order (timestamp, threadId) is swapped when it is passed to the
         * task, which takes (threadId, timestamp).
         */
        @JvmStatic
        fun resetCountAndUpdateSeenMarkerTs(timestamp: Long, threadId: String) =
            CoroutineScope(Dispatchers.IO).launch {
                resetCountAndUpdateSeenMarkerTsTask(threadId, timestamp)
            }

        @JvmStatic
        fun updateMarker(
            id: String, messageId: String, timestamp: Long
        ) = CoroutineScope(Dispatchers.IO).launch {
            updateMarkerTask(id, messageId, timestamp)
        }

        @JvmStatic
        fun resetUnreadCountByMessageId(
            id: String, messageId: String
        ) = CoroutineScope(Dispatchers.IO).launch {
            resetUnreadCountByMessageIdTask(id, messageId)
        }

        @JvmStatic
        fun updateLastMessageId(
            inboxId: String, lastMessageId: String, lastMessageTimestamp: Long, isCurrentThread: Boolean, lastMessageType: String
        ) = CoroutineScope(Dispatchers.IO).launch {
            // isCurrentThread moves to second place in the task's argument list; that is how this
            // overload is told apart from the four-argument one below.
            updateLastMessageIdTask(inboxId, isCurrentThread, lastMessageId, lastMessageTimestamp, lastMessageType)
        }


        /**
         * This overload goes through the DAO's updateLastMessage and does not choose between
         * resetting and incrementing the unread count; lastMessageType may be null here.
         */
        fun updateLastMessageId(
            inboxId: String, lastMessageId: String, lastMessageTimestamp: Long, lastMessageType: String?
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                updateLastMessageIdTask(inboxId, lastMessageId, lastMessageTimestamp, lastMessageType)
            }
        }

        @JvmStatic
        fun updateMarkerWithUnreadCount(
            id: String, messageId: Long, unreadCount: Int
        ) = CoroutineScope(Dispatchers.IO).launch {
            updateMarkerWithUnreadCountTask(id, messageId, unreadCount)
        }

        @JvmStatic
        fun getMissedCallCount(callback: ResultCallback<Int>) {
            // The count is delivered to the callback on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                getMissedCallCountTask(callback)
            }
        }

        @JvmStatic
        suspend fun getMissedCalls(): List<MissedCallEntity> {
            return missedCallDao().getMissedCalls()
        }

        @JvmStatic
        fun deleteAllMissedCalls(callback: ResultCallback<Long>) {
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    callback.onResult(200L)
                }
            }
        }

        @JvmStatic
        fun getUnreadThreadsCount(callback: ResultCallback<Int>) {
            CoroutineScope(Dispatchers.IO).launch {
                getUnreadThreadsCountTask(callback)
            }
        }

        @JvmStatic
        fun getAdminUser(callback: ResultCallback<List<AdminUserEntity>>) {
            CoroutineScope(Dispatchers.IO).launch {
                getAdminUserTask(callback)
            }
        }

        suspend fun getInboxDetails(idList: List<String>) : List<InboxEntity> {
            return inboxDao().getInboxDetails(idList)
        }

        /**
         * Not a suspend function: the query runs on the caller's thread. getInboxEntityTask calls
         * it from the IO dispatcher.
         */
        @JvmStatic
        fun getInboxDetail(threadId: String) : InboxEntity? {
            return inboxDao().getInboxDetailsById(threadId)
        }

        /**
         * The Flow is returned as the DAO builds it; the query runs in the collector's context.
         */
        fun getFlowInboxEntity(threadId: String): Flow<InboxEntity?> {
            return inboxDao().getFlowInboxDetailsById(threadId)
        }

        @JvmStatic
        fun getInboxEntity(threadId: String, callback: ResultCallback<InboxEntity>) {
            CoroutineScope(Dispatchers.IO).launch {
                getInboxEntityTask(threadId, callback)
            }
        }

        @JvmStatic
        fun updateTypingState(
            id: String, isTyping: String, typedUserName: String
        ) = CoroutineScope(Dispatchers.IO).launch {
            updateTypingStateTask(id, isTyping, typedUserName)
        }

        @JvmStatic
        fun updateTypingStateOnConnect(
            pausedKey: String, typingKey: String
        ) = CoroutineScope(Dispatchers.IO).launch {
            updateTypingStateOnConnectTask(pausedKey, typingKey)
        }

        /**
         * Returns the DAO's count of changed rows. Unlike updateLastMessageIdTask, it does not
         * refresh InboxService's memory copy, so the caller must do that if needed.
         */
        suspend fun updateLastMsgAndResetUnreadCount(
            key: String,
            id: String,
            timestamp: Long,
            messageType: String
        ) : Int {
            Log.d("InboxRepo.inbox","updateLastMsgAndResetUnreadCount $key")
            return inboxDao().updateMsgAndResetUnreadCount(key, id, timestamp, messageType)
        }

        @JvmStatic
        suspend fun getAllInboxAndContactList(): List<InboxAndContact> {
            return inboxDao().getAllInboxAndContactList()
        }

        @JvmStatic
        fun getAllInboxContactLastMsgs(): PagingSource<Int, InboxContactLastMsg> {
            return inboxDao().getAllInboxContactLastMsgs()
        }

        suspend fun getUnreadInboxItem(): List<InboxContactLastMsg> {
            return inboxDao().getUnreadInboxItem()
        }

        @JvmStatic
        suspend fun getInboxItemById(key: String): InboxContactLastMsg? {
            // The query runs in a fresh IO scope, not in the caller's, and the caller suspends in
            // await until it yields a row or null.
            return CoroutineScope(Dispatchers.IO).async {
                getInboxItemByIdDeferred(key)
            }.await()
        }

        fun getFlowUserPresenceData(threadId: String) : Flow<UserPresence?> {
            return userPresenceDao().getFlowUserPresenceData(threadId)
        }

        @JvmStatic
        fun upsertPresence(userPresence: UserPresence) = CoroutineScope(Dispatchers.IO).launch {
                upsertPresenceTask(userPresence)
            }

        /**
         * Synchronous like getInboxDetail: it blocks the calling thread for the query.
         */
        fun getLatestInboxItem() : InboxEntity? {
            return inboxDao().getLatestInboxEntity()
        }

        @JvmStatic
        fun updateMuteStatus(threadId: String, isMuted: Boolean) =
            CoroutineScope(Dispatchers.IO).launch {
                updateMuteStatusTask(threadId,isMuted)
            }

        @JvmStatic
        fun deleteAll() =
            CoroutineScope(Dispatchers.IO).launch {
                inboxDao().deleteAll()
            }

        // The work behind the launching helpers above; each runs on the IO dispatcher.

        private suspend fun insertTask(inboxEntity: InboxEntity) {
            inboxDao().insert(inboxEntity)
        }

        private suspend fun insertAdminUserTask(adminUserEntity: AdminUserEntity) {
            adminUserDao().insert(adminUserEntity)
        }

        /**
         * Contacts go in before the threads that show them.
         */
        private suspend fun insertListTask(contacts: List<ContactEntity>?, inboxList: List<InboxEntity>) {
            // A null contact list is skipped, but an empty one is still passed to the DAO.
            contacts?.let { contactDao().insertList(it) }
            inboxDao().insertList(inboxList)
        }

        /**
         * Keeps InboxService's in-memory copy of a thread in step after a row was changed.
         */
        private fun refreshInMemory(threadId: String) {
            // A missing row yields null, and then nothing is pushed to memory.
            inboxDao().getInboxDetailsById(threadId)?.let {
                InboxService.getInstance().updateInboxThreadInMemory(threadId, it)
            }
        }

        private suspend fun updateClearChatTimestampTask(threadId: String, timestamp: Long) {
            // The DAO returns the number of rows it changed; 0 means no thread matched, so the
            // reread is skipped.
            if (inboxDao().updateClearChatTimestamp(threadId, timestamp) > 0) refreshInMemory(threadId)
        }

        private suspend fun resetCountAndUpdateSeenMarkerTsTask(threadId: String, timestamp: Long) {
            if (inboxDao().resetCountAndUpdateSeenMarkerTs(threadId, timestamp) > 0) refreshInMemory(threadId)
        }

        private suspend fun updateMarkerTask(id: String, messageId: String, timestamp: Long) {
            if (inboxDao().updateMarker(id, messageId, timestamp) > 0) refreshInMemory(id)
        }

        private suspend fun resetUnreadCountByMessageIdTask(id: String, messageId: String) {
            if (inboxDao().resetUnreadCountByMessageId(id, messageId) > 0) refreshInMemory(id)
        }

        /**
         * A message shown in the open thread leaves nothing unread; any other adds one unread.
         */
        private suspend fun updateLastMessageIdTask(
            id: String, isCurrentThread: Boolean, messageId: String, timestamp: Long, messageType: String
        ) {
            // For example, a new message in the thread the user has open calls the reset query, so
            // the unread count ends at 0; the same message in another thread calls the increment
            // query, so 2 becomes 3.
            val count = if (isCurrentThread)
                inboxDao().updateMsgAndResetUnreadCount(id, messageId, timestamp, messageType)
            else
                inboxDao().updateMsgAndIncrementUnreadCount(id, messageId, timestamp, messageType)
            // Only rows that were actually changed are reread and copied into memory.
            if (count > 0) refreshInMemory(id)
        }

        private suspend fun updateLastMessageIdTask(id: String, messageId: String, timestamp: Long, messageType: String?) {
            if (inboxDao().updateLastMessage(id, messageId, timestamp, messageType) > 0) refreshInMemory(id)
        }

        private suspend fun updateMarkerWithUnreadCountTask(id: String, timestamp: Long, unreadCount: Int) {
            if (inboxDao().updateMarkerWithUnreadCount(id, timestamp, unreadCount) > 0) refreshInMemory(id)
        }

        private suspend fun getMissedCallCountTask(callback: ResultCallback<Int>) {
            // The whole missed-call list is loaded and its size taken; for example, three rows
            // give 3.
            val count = getMissedCalls().size
            withContext(Dispatchers.Main) {
                callback.onResult(count)
            }
        }

        private suspend fun getUnreadThreadsCountTask(callback: ResultCallback<Int>) {
            // The count comes from a single DAO query and is then handed to the callback on the
            // main thread.
            val count = inboxDao().getUnreadThreadsCount()
            withContext(Dispatchers.Main) {
                callback.onResult(count)
            }
        }

        private fun getAdminUserTask(callback: ResultCallback<List<AdminUserEntity>>) {
            // There is no switch to the main dispatcher here, so the callback runs on the IO
            // thread that launched this task.
            callback.onResult(adminUserDao().getAdminUser())
        }

        private suspend fun getInboxEntityTask(threadId: String, callback: ResultCallback<InboxEntity>) {
            // When no row matches, inboxDetail is null and that null is passed to the callback.
            val inboxDetail = getInboxDetail(threadId)
            withContext(Dispatchers.Main) {
                callback.onResult(inboxDetail)
            }
        }

        private suspend fun updateTypingStateTask(id: String, isTyping: String, typedUserName: String) {
            // Typing state is written only to the database; the in-memory thread copy is not
            // refreshed here.
            inboxDao().updateTypingState(id, isTyping, typedUserName)
        }

        private suspend fun updateTypingStateOnConnectTask(pausedKey: String, typingKey: String) {
            // The two keys are passed to the DAO as given; this task keeps no state of its own and
            // does not touch InboxService.
            inboxDao().updateTypingStateOnConnect(pausedKey, typingKey)
        }

        private suspend fun getInboxItemByIdDeferred(key: String): InboxContactLastMsg? {
            // Returns null when no thread matches the key.
            return inboxDao().getInboxItemById(key)
        }

        private suspend fun upsertPresenceTask(userPresence: UserPresence) {
            // Whether an existing presence row is replaced depends on the DAO's insert.
            userPresenceDao().insert(userPresence)
        }

        private suspend fun updateMuteStatusTask(threadId: String, isMuted: Boolean) {
            // The database is written first; the cached thread is then changed in place and stored
            // again, and this step does not depend on the update's row count.
            inboxDao().updateMuteStatus(threadId, isMuted)
            InboxService.getInstance().getInboxThread(threadId)?.let {
                it.isThreadMuted = isMuted
                InboxService.getInstance().updateInboxThreadInMemory(threadId, it)
            }
        }
    }
}
