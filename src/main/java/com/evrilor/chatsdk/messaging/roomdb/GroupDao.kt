package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

/**
 * The Boolean defaults return groups where the flag is true. Passing false gives the opposite set.
 */
@Dao
interface GroupDao : BaseDao<GroupEntity> {


    // Groups whose admin flag matches
    @Query("SELECT * FROM group_tbl WHERE groupAdmin = :isGroupAdmin")
    @Transaction
    suspend fun getGroupListInAdmin(isGroupAdmin: Boolean = true): List<GroupEntity>

    // Groups whose membership flag matches
    @Query("SELECT * FROM group_tbl WHERE isMember = :isMember")
    @Transaction
    suspend fun getOccupiedGroupList(isMember: Boolean = true): List<GroupEntity>

    // Count of all groups
    @Query("SELECT count(id) FROM group_tbl")
    @Transaction
    suspend fun getAllOccupiedGroupList(): Int?

    @Query("SELECT * FROM group_tbl WHERE id = :id")
    @Transaction
    suspend fun getGroupEntity(id: String = ""): GroupEntity?


    // Emits null while no group with this id is stored
    @Query("SELECT * FROM group_tbl WHERE id = :id")
    @Transaction
    fun getLatestGroupEntity(id: String = ""): Flow<GroupEntity?>

}
