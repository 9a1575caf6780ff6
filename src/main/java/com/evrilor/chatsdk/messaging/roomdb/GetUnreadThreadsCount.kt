/*
 * Asks the DAO for the unread thread count, then switches to the main thread and suspends until
 * the callback returns.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.messaging.roomdb.utils.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getUnreadThreadsCount(callback: ResultCallback<Int>) {
    val count = InboxRepo.inboxDao().getUnreadThreadsCount()
    withContext(Dispatchers.Main) {
        callback.onResult(count)
    }
}
