/*
 * Room entity holding a marker's type, recipient and chat type, one row per stanzaId.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pending_marker_tbl")
data class PendingMarker(
    val type: String,
    val to: String,
    @PrimaryKey
    val stanzaId: String,
    val chatType: String
)
