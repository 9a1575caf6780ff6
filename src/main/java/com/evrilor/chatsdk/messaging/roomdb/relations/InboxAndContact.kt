/*
 * Room relation result pairing each inbox row with the contact whose id equals its contact_id;
 * contact is null when none matches.
 */
package com.evrilor.chatsdk.messaging.roomdb.relations

import androidx.room.Embedded
import androidx.room.Relation
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity

data class InboxAndContact(
    @Embedded val inbox: InboxEntity,
    @Relation(
        parentColumn = "contact_id",
        entityColumn = "id"
    )
    val contact: ContactEntity?
)
