/*
 * Room relation result joining a message to the contact matching its contact_id, and choosing the
 * sender name to show.
 */
package com.evrilor.chatsdk.messaging.roomdb.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity

data class MessageAndContact(
    @Embedded val message: MessageEntity,
    @Relation(
        parentColumn = "contact_id",
        entityColumn = "id"
    )
    val contact: ContactEntity?
){

    /**
     * Uses a non-empty contact name, untrimmed, else a non-empty senderName, else "Chat User".
     */
    fun getContactName():String{
        return contact?.name?.takeIf {it.isNotEmpty() } ?: message.senderName?.takeIf { !it.isNullOrEmpty() }?: "Chat User"
    }
}
