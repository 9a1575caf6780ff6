/*
 * Join row linking a group id to a member id; the composite key allows each pair only once.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "group_member_relation", primaryKeys = ["id", "memberId"])
data class GroupAndMemberRelationEntity(
    @ColumnInfo(name = "id")
    val groupId: String,
    @ColumnInfo(name = "memberId")
    val memberId: String
)
