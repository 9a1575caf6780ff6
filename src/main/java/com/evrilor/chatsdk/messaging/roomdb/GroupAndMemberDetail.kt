/*
 * Room result that pairs one group with its members, joined through group_member_relation rows
 * matching the group id and member memberId.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class GroupAndMemberDetail(
    @Embedded val groupEntity: GroupEntity,

    @Relation(
        parentColumn = "id",
        entityColumn = "memberId",
        associateBy = Junction(GroupAndMemberRelationEntity::class)
    )
    val memberEntity: MutableList<GroupMemberEntity> = mutableListOf()
)
