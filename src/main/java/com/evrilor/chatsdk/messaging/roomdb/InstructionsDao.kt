/*
 * Room DAO for the instructions table that adds, to the BaseDao operations, a query listing rows
 * by processed flag, oldest timestamp first.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Dao
import androidx.room.Query

@Dao
interface InstructionsDao : BaseDao<InstructionEntity> {
    @Query("select * from instructions where is_processed=:isProcessed order by timestamp asc")
    suspend fun getUnprocessedInstructions(isProcessed: Boolean = false): List<InstructionEntity>
}
