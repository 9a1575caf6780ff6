/*
 * Room table row with one presence record per threadId, its primary key, and an optional message.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_presence_tbl")
class UserPresence(
    @PrimaryKey val threadId: String,
    val userId: String,
    val message: String = "",
)
