/*
 * Room DAO for call_log_tbl; the call-log Flow emits again whenever call_log_tbl or contact_tbl
 * changes.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface CallLogDao : BaseDao<CallLogEntity> {

    /**
     * Newest call first; calls waiting to be deleted on the server are left out.
     */
    @Transaction
    @Query("SELECT * FROM call_log_tbl WHERE isScheduledForDelete = 0 ORDER BY start_timestamp DESC")
    fun getCallLogs(): Flow<List<CallLogAndContactEntity>>

    /**
     * Deletes the row outright, whereas isScheduledForDelete only hides it.
     */
    @Query("DELETE FROM call_log_tbl WHERE id = :id")
    suspend fun deleteCallLog(id: String)
}
