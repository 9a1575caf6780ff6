/*
 * Room DAO over unsent_message_tbl, whose rows are written through BaseDao. These calls are not
 * suspend functions, so they run on the calling thread.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Dao
import androidx.room.Query

/**
 * Messages waiting for the server's acknowledgement; they are resent after a reconnect.
 */
@Dao
interface UnsentMessageDao : BaseDao<UnsentMessageEntity> {

    @Query("DELETE FROM unsent_message_tbl WHERE message_id = :messageId")
    fun deleteByMessageId(messageId: String)

    /**
     * Oldest timestamp first.
     */
    @Query("SELECT * FROM unsent_message_tbl order by unsent_message_tbl.timestamp asc")
    fun getAllMessages(): List<UnsentMessageEntity>
}
