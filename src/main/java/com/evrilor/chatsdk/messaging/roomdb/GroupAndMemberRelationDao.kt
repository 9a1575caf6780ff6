/*
 * Deletes the one group_member_relation row that matches both the group id and the member id, so
 * the group's other members stay.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Dao
import androidx.room.Query

@Dao
interface GroupAndMemberRelationDao : BaseDao<GroupAndMemberRelationEntity> {

    @Query("DELETE FROM group_member_relation WHERE id = :groupId AND memberId = :memberId")
    suspend fun deleteGroupAndMemberId(groupId: String, memberId: String)
}
