package com.evrilor.chatsdk.messaging.roomdb

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxAndContact
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg
import kotlinx.coroutines.flow.Flow

/**
 * The conversation list. Threads marked deleted stay in the table, so a later message can bring
 * them back, but are left out of the listings.
 */
@Dao
interface InboxDao : BaseDao<InboxEntity> {

    @Query("DELETE FROM inbox_tbl")
    suspend fun deleteAll()

    @Transaction
    @Query("SELECT * FROM inbox_tbl")
    suspend fun getAllInboxAndContactList(): List<InboxAndContact>

    /**
     * Newest conversation first.
     */
    @Transaction
    @Query("SELECT * FROM inbox_tbl WHERE is_deleted = 0 ORDER BY last_timestamp DESC")
    fun getAllInboxContactLastMsgs(): PagingSource<Int, InboxContactLastMsg>

    @Transaction
    @Query("SELECT * FROM inbox_tbl WHERE is_deleted = 0 AND unread_count > 0 ORDER BY last_timestamp DESC")
    suspend fun getUnreadInboxItem(): List<InboxContactLastMsg>

    @Query("SELECT COUNT(id) FROM inbox_tbl WHERE is_deleted = 0 AND unread_count > 0")
    suspend fun getUnreadThreadsCount(): Int

    @Transaction
    @Query("SELECT * FROM inbox_tbl WHERE id = :id")
    suspend fun getInboxItemById(id: String): InboxContactLastMsg?

    @Query("SELECT * FROM inbox_tbl WHERE id = :id")
    fun getInboxDetailsById(id: String): InboxEntity?

    @Query("SELECT * FROM inbox_tbl WHERE id = :id")
    fun getFlowInboxDetailsById(id: String): Flow<InboxEntity?>

    @Query("SELECT * FROM inbox_tbl WHERE id IN (:ids)")
    suspend fun getInboxDetails(ids: List<String>): List<InboxEntity>

    @Query("SELECT * FROM inbox_tbl ORDER BY last_timestamp DESC LIMIT 1")
    fun getLatestInboxEntity(): InboxEntity?

    @Query("UPDATE inbox_tbl SET unread_count = 0 WHERE id = :id")
    suspend fun resetUnreadCount(id: String)

    /**
     * The user's own displayed marker: the count is reset only when it marks the thread's last
     * message.
     */
    @Query("UPDATE inbox_tbl SET unread_count = 0 WHERE id = :id AND message_id = :messageId")
    suspend fun resetUnreadCountByMessageId(id: String, messageId: String): Int

    /**
     * The user has seen the thread up to timestamp.
     */
    @Query("UPDATE inbox_tbl SET unread_count = 0, last_marker_msg_timestamp = :timestamp WHERE id = :id")
    suspend fun resetCountAndUpdateSeenMarkerTs(id: String, timestamp: Long): Int

    /**
     * The other party has seen the user's messages up to messageId, at timestamp.
     */
    @Query("UPDATE inbox_tbl SET last_marker_timestamp = :timestamp, last_marker_msg_id = :messageId WHERE id = :id")
    suspend fun updateMarker(id: String, messageId: String, timestamp: Long): Int

    @Query("UPDATE inbox_tbl SET last_marker_timestamp = :timestamp, unread_count = :unreadCount WHERE id = :id")
    suspend fun updateMarkerWithUnreadCount(id: String, timestamp: Long, unreadCount: Int): Int

    /**
     * A message in the open thread: the last message changes and nothing stays unread.
     */
    @Query("UPDATE inbox_tbl SET message_id = :id, last_timestamp = :timestamp, message_type = :messageType, unread_count = 0, is_deleted = 0 WHERE id = :key")
    suspend fun updateMsgAndResetUnreadCount(key: String, id: String, timestamp: Long, messageType: String): Int

    @Query("UPDATE inbox_tbl SET message_id = :id, last_timestamp = :timestamp, message_type = :messageType, unread_count = unread_count + 1, is_deleted = 0 WHERE id = :key")
    suspend fun updateMsgAndIncrementUnreadCount(key: String, id: String, timestamp: Long, messageType: String): Int

    /**
     * The unread count is left as it is.
     */
    @Query("UPDATE inbox_tbl SET message_id = :id, last_timestamp = :timestamp, message_type = :messageType WHERE id = :key")
    suspend fun updateLastMessage(key: String, id: String, timestamp: Long, messageType: String?): Int

    @Query("UPDATE inbox_tbl SET last_chat_cleared_timestamp = :timestamp WHERE id = :id")
    suspend fun updateClearChatTimestamp(id: String, timestamp: Long): Int

    @Query("UPDATE inbox_tbl SET is_deleted = 1, unread_count = 0, last_deleted_timestamp = :timestamp WHERE id = :id")
    suspend fun updateDeleteChatTimestamp(id: String, timestamp: Long): Int

    @Query("UPDATE inbox_tbl SET is_typing = :isTyping, typed_user_name = :typedUserName WHERE id = :id")
    suspend fun updateTypingState(id: String, isTyping: String, typedUserName: String)

    /**
     * After a reconnect no one is typing any more: every thread still shown as typing is set to
     * paused.
     */
    @Query("UPDATE inbox_tbl SET is_typing = :pausedKey WHERE is_typing = :typingKey")
    suspend fun updateTypingStateOnConnect(pausedKey: String, typingKey: String)

    @Query("UPDATE inbox_tbl SET is_thread_muted = :isMuted WHERE id = :id")
    suspend fun updateMuteStatus(id: String, isMuted: Boolean)
}
