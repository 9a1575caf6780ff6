package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg

/**
 * Suspends until the DAO returns; the return type is non-null InboxContactLastMsg.
 */
suspend fun fetchInboxItemById(threadId: String): InboxContactLastMsg {
    return InboxRepo.inboxDao().getInboxItemById(threadId)
}
