/*
 * Lists the four states a contact sync can be in.
 */
package com.evrilor.chatsdk.messaging.roomdb

/** The states of a contact sync, stored in [ContactSyncEntity.status] by their ordinal. */
enum class ContactSyncStatus {
    INPROGRESS, COMPLETED, EMPTY, FAILED
}
