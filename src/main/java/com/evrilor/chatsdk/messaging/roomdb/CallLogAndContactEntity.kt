/*
 * Room result that pairs a call log row with the contact whose id equals its contact_id, or null
 * if none matches.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Embedded
import androidx.room.Relation

data class CallLogAndContactEntity (
    @Embedded val callLog: CallLogEntity,
    @Relation(
        parentColumn = "contact_id",
        entityColumn = "id",
    )
    val contact: ContactEntity?
)
