package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg

/**
 * Suspends until the DAO returns; null when no thread has the id.
 */
suspend fun fetchInboxItemById(threadId: String): InboxContactLastMsg? {
    return InboxRepo.inboxDao().getInboxItemById(threadId)
}
