/*
 * Looks up one fmam_state row by id, returning null when none exists. The inherited inserts
 * overwrite any row with that id.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Dao
import androidx.room.Query

/**
 * Forward MAM checkpoints, one row per thread id or "GLOBAL".
 */
@Dao
interface FMamStateDao : BaseDao<FMamStateEntity> {

    @Query("SELECT * FROM fmam_state WHERE id = :id")
    suspend fun get(id: String): FMamStateEntity?
}
