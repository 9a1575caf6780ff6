/*
 * Suspending wrapper that stores a UserPresence through the presence DAO's insert.
 */
package com.evrilor.chatsdk.messaging.roomdb

suspend fun upsertPresence(presence: UserPresence) {
    InboxRepo.userPresenceDao().insert(presence)
}
