/*
 * Suspending wrapper passing the paused and typing keys to the inbox DAO's on-connect update.
 */
package com.evrilor.chatsdk.messaging.roomdb

suspend fun updateTypingStateOnConnect(pausedKey: String, typingKey: String) {
    InboxRepo.inboxDao().updateTypingStateOnConnect(pausedKey, typingKey)
}
