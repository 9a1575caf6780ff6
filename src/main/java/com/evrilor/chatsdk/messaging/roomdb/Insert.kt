/*
 * Suspends while the inbox DAO stores the given thread entity.
 */
package com.evrilor.chatsdk.messaging.roomdb

suspend fun insert(inboxEntity: InboxEntity) {
    InboxRepo.inboxDao().insert(inboxEntity)
}
