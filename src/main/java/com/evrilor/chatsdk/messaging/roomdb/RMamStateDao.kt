/*
 * Room DAO over the rmam_state table. It reads one row by id and clears the completed flag, either
 * for a single row or for every row except GLOBAL.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Dao
import androidx.room.Query

/**
 * Reverse MAM progress per thread, plus one row with the id "GLOBAL" for the whole archive.
 */
@Dao
interface RMamStateDao : BaseDao<RMamStateEntity> {

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM rmam_state WHERE id = :id")
    suspend fun get(id: String): RMamStateEntity?

    @Query("UPDATE rmam_state SET completed = 0 WHERE id = :id")
    suspend fun markIncomplete(id: String)

    /**
     * Every thread's row; the global row is left as it is.
     */
    @Query("UPDATE rmam_state SET completed = 0 WHERE id != 'GLOBAL'")
    suspend fun markAllThreadLevelIncomplete()
}
