/*
 * A plain mutable request; until set, the receiver is empty, the id list is empty and isAdmin is
 * false.
 */
package com.pelrovex.soulbook.chat.model

/**
 * Which messages to delete for everyone: the receiver's full JID, the message ids, and whether
 * the sender deletes them as a group admin.
 */
class DeleteMessageInputRequest {
    var receiverId: String = ""
    var messageIds: List<String> = emptyList()
    var isAdmin: Boolean = false
}
