/*
 * Room row in marker_msg_tbl keyed by id, with a type and an optional deletedBy.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "marker_msg_tbl")
data class MarkerMsgEntity(
    @PrimaryKey var id: String,
    var type: String,
    var deletedBy:String?=null,
)
