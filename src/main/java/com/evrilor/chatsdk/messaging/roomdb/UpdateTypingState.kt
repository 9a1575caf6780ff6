/*
 * Suspending wrapper forwarding id, typing value and user name to the inbox DAO.
 */
package com.evrilor.chatsdk.messaging.roomdb

suspend fun updateTypingState(id: String, isTyping: String, typedUserName: String) {
    InboxRepo.inboxDao().updateTypingState(id, isTyping, typedUserName)
}
