/*
 * Room relation result joining an inbox row to the contact with the same id and to its last
 * message by message_id, then choosing display image and name.
 */
package com.evrilor.chatsdk.messaging.roomdb.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity

data class InboxContactLastMsg(
    @Embedded
    var inbox: InboxEntity? = null,
    @Relation(
        parentColumn = "id",
        entityColumn = "id"
    )
    var contact: ContactEntity? = null,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_id"
    )
    var lastMsg: MessageEntity?=null

) {
    /**
     * Contact image is trimmed and wins unless blank, so "  " falls through to the untrimmed inbox
     * image, then "".
     */
    fun getContactImage(): String {
        val contactImage = contact?.image?.trim().takeIf { !it.isNullOrEmpty() }
        return contactImage ?: (inbox?.image ?: "")
    }
    /**
     * Same fallback for the name: the trimmed contact name, else the inbox title, else "".
     */
    fun getContactName(): String {
        val contactName = contact?.name?.trim().takeIf { !it.isNullOrEmpty() }
        return contactName ?: (inbox?.title ?: "")
    }
}
