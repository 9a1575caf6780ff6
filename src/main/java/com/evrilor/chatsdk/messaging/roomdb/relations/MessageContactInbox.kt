/*
 * Room relation result for a message: thread_title is matched to id to load both an inbox and a
 * contact, while sender loads the sender's contact. It also carries isHeader, header and searchKey
 * values, and picks a conversation name.
 */
package com.evrilor.chatsdk.messaging.roomdb.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity

data class MessageContactInbox(
    @Embedded
    var message: MessageEntity? = null,

    @Relation(
        parentColumn = "thread_title",
        entityColumn = "id"
    )
    var inbox: InboxEntity? = null,

    @Relation(
        parentColumn = "sender",
        entityColumn = "id"
    )
    var contact: ContactEntity? = null,

    @Relation(
        parentColumn = "thread_title",
        entityColumn = "id"
    )
    var inboxContact: ContactEntity? = null,

    var isHeader: Boolean? = false,
    var header: String? = null,
    var searchKey: String? = null,
) {

    /**
     * Uses a non-empty inboxContact name, else a non-empty inbox title, else "Chat User".
     */
    fun getInboxContactName(): String {
        val name = inboxContact?.name?.takeIf { it.isNotEmpty() } ?: inbox?.title?.takeIf { !it.isNullOrEmpty() }
        return name?: "Chat User"
    }


    /**
     * Only a type starting with "groupchat", in any case, uses the inbox title, and an empty title
     * is returned as is. Other types, or a null title, use getInboxContactName.
     */
    fun getInboxTitle(): String {
        return this.inbox?.title?.takeIf { inbox?.type?.startsWith("groupchat", ignoreCase = true) == true } ?: getInboxContactName()
    }
}
