/*
 * Room access to group members: fetches or deletes a member row by memberId, inherits inserts from
 * BaseDao, and loads one group with its joined members inside a single transaction.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface GroupMembersDao : BaseDao<GroupMemberEntity> {

    /**
     * Only the first matching row is read.
     */
    @Query("SELECT * FROM group_member_tbl WHERE memberId = :id")
    suspend fun getMemberEntity(id: String): GroupMemberEntity

    @Query("DELETE FROM group_member_tbl WHERE memberId = :id")
    suspend fun deleteMemberEntity(id: String)

    /**
     * The group with its members, joined through group_member_relation.
     */
    @Transaction
    @Query("SELECT * FROM group_tbl WHERE id = :groupId")
    suspend fun getGroupMemberDetails(groupId: String): GroupAndMemberDetail
}
