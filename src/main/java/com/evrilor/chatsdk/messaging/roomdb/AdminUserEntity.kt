/*
 * Room table admin_user_tbl whose only column is the string primary key id.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "admin_user_tbl")
class AdminUserEntity(
    @PrimaryKey val id: String
)
