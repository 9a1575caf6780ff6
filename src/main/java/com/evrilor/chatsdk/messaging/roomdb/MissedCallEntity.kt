/*
 * A Room row for a missed call, keyed by id; the defaults give it a no-argument constructor.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "missed_call_tbl")
data class MissedCallEntity(
    @PrimaryKey
    var id: String = "",
    var message: String = "",
    var title: String = ""
)
