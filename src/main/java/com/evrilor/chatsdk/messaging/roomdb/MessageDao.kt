/*
 * Declares the Room queries on message_tbl for reading, paging, searching, updating and deleting
 * chat messages, matching threads by the thread_title column and consulting inbox_tbl to find the
 * oldest unread message. Results come back as plain values, as Flows that Room re-runs when the
 * tables change, or as PagingSources for paged lists. The two IGNORE inserts are the only suspend
 * methods here, so the other plain calls run on the caller's thread. Some "delete" methods
 * overwrite message and type and keep the row, while others remove rows older than a timestamp.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageContactInbox
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao : BaseDao<MessageEntity> {


    /**
     * Returns the number of rows changed, so 0 means no message has that id.
     */
    @Query("UPDATE message_tbl SET audio_played_state = :audioPlayedState WHERE message_id = :msgId ")
    fun updateAudioPlayedState(msgId: String, audioPlayedState: String): Int

    @Query("Update message_tbl SET media_progress = :progress, media_state = :mediaState WHERE message_id = :messageId")
    fun updateMediaProgress(messageId: String, progress: Int, mediaState: Int)

    @Query("UPDATE message_tbl SET state = :state where message_id=:messageId")
    fun updateMessageState(messageId: String, state: String)

    @Query("Update message_tbl SET local_media_path = :localMediaPath WHERE message_id = :messageId")
    fun updateLocalMediaPath(messageId: String, localMediaPath: String?)

    @Query("SELECT * FROM `message_tbl` WHERE thread_title = :threadId ORDER BY timestamp desc LIMIT 1")
    fun getLatestMessage(threadId: String): MessageEntity

    /**
     * Picks the newest message sent by someone other than the logged-in user, skipping the two
     * types the caller passes in.
     */
    @Query("SELECT * FROM `message_tbl` WHERE thread_title = :threadId and sender != :loggedInUserId and type != :groupUpdatedType and type != :encryptedMessageType  ORDER by timestamp desc LIMIT 1")
    fun getLatestMessage(
        threadId: String,
        loggedInUserId: String,
        groupUpdatedType: String,
        encryptedMessageType: String
    ): MessageEntity

    @Transaction
    @Query("Update message_tbl SET is_selected = :status WHERE message_id = :messageId")
    fun updateMessageSelection(status: Boolean, messageId: String)

    @Transaction
    @Query("SELECT * FROM `message_tbl` WHERE message_id = :messageId")
    fun getMessageById(messageId: String): MessageAndContact

    /**
     * Only rows still in the sent state at or before the timestamp become seen, and rows in any
     * other state stay as they are. With a timestamp of 100, a sent row at 100 changes and one at
     * 101 stays sent. Returns the count changed.
     */
    @Query("UPDATE message_tbl SET state = :seenStatus WHERE thread_title=:threadTitle and timestamp<=:timestamp and state =:sentStatus ")
    fun updateMessageStatusToSeen(
        threadTitle: String,
        timestamp: Long,
        seenStatus: String = "seen",
        sentStatus: String = "sent"
    ): Int

    @Transaction
    @Query("SELECT * FROM `message_tbl` WHERE message_id = :messageId")
    fun getMessageEntityById(messageId: String): MessageEntity

    /**
     * The Flow re-emits whenever the table changes; localDeleted and DorvavioInstruction rows are
     * hidden from the listing.
     */
    @Query(
        "SELECT * FROM `message_tbl` WHERE thread_title = :threadTitle " +
                "AND type != \"localDeleted\" " +
                "AND type != \"DorvavioInstruction\" " +
                "order by message_tbl.timestamp desc"
    )
    fun getAllMessageAndContact(threadTitle: String): Flow<List<MessageAndContact>>

    @Transaction
    @Query(
        "SELECT * FROM `message_tbl` WHERE thread_title = :threadTitle " +
                "AND type != \"localDeleted\" " +
                "AND type != \"DorvavioInstruction\" " +
                "order by message_tbl.timestamp desc"
    )
    fun getAllMessageContactsNoElymInstNoLocalDel(threadTitle: String): PagingSource<Int, MessageAndContact>

    @Transaction
    @Query(
        "SELECT * FROM message_tbl WHERE thread_title = :threadTitle AND   ((type IN ('text','linkDescription','externalShareArticle') " +
                "AND message LIKE '%' || :searchKey || '%') or " +
                "  (type IN ('externalShareImage','externalShareVideo','audioVoiceNotes') " +
                "AND caption LIKE '%' || :searchKey || '%')) " +
                "ORDER BY timestamp DESC"
    )
    /**
     * Text-like types match the key in the message column and media types match it in caption. The
     * surrounding % wildcards find the key anywhere in the value, any % or _ inside the key also
     * acts as a wildcard, and SQLite LIKE ignores case only for ASCII letters.
     */
    fun getMessagesByKeyAndThreadId(
        threadTitle: String,
        searchKey: String
    ): Flow<List<MessageAndContact>>

    @Transaction
    @Query(
        "SELECT * FROM message_tbl WHERE " +
                "   (type IN ('text','linkDescription','externalShareArticle') " +
                "AND message LIKE '%' || :searchKey || '%') or " +
                "  (type IN ('externalShareImage','externalShareVideo','audioVoiceNotes') " +
                "AND caption LIKE '%' || :searchKey || '%')" +
                "ORDER BY timestamp DESC"
    )
    /**
     * Applies the same match as the thread search, but across every thread.
     */
    fun getMessagesByKey(searchKey: String): PagingSource<Int, MessageContactInbox>

    /**
     * A narrower search: only the message column is checked, only for text and linkDescription
     * types, across all threads.
     */
    @Transaction
    @Query("SELECT * FROM message_tbl WHERE message LIKE '%' || :searchKey || '%' AND  type IN ('text','linkDescription') ORDER BY timestamp DESC")
    fun getMessageByKey(searchKey: String): PagingSource<Int, MessageContactInbox>

    /**
     * With IGNORE, an insert that conflicts with an existing key is skipped and returns -1 instead
     * of replacing the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertNoReplace(message: MessageEntity): Long

    /**
     * Returns one row id per input in input order, with -1 for each skipped message.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertListNoReplace(messages: List<MessageEntity>): List<Long>

    /**
     * Unlike getLatestMessage, this excludes only localDeleted rows, so deleted and instruction
     * rows can be returned.
     */
    @Query("SELECT * FROM message_tbl WHERE thread_title = :id AND type != :localDeleteMessage ORDER BY timestamp DESC LIMIT 1")
    fun getLastMessage(id: String, localDeleteMessage: String = "localDeleted"): MessageEntity

    /**
     * The comparison is strict, so a message stamped exactly at timestamp is kept.
     */
    @Query("DELETE from `message_tbl` where thread_title = :threadTitle and timestamp < :timestamp")
    fun deleteOrClearChatMessages(threadTitle: String, timestamp: Long)

    @Query("DELETE from `message_tbl` where thread_title in (:threadIdList) and timestamp < :timestamp")
    fun deleteMessagesForThreadList(threadIdList: List<String>, timestamp: Long)

    /**
     * This overload removes nothing: it overwrites message and type on the listed ids and returns
     * how many rows changed.
     */
    @Query("UPDATE message_tbl SET message = :deleteMessage, type = :type WHERE message_id IN (:msgIds) ")
    fun deleteMessagesForThreadList(msgIds: List<String>, type: String, deleteMessage: String): Int

    /**
     * The type check keeps a row already marked localDeleted from being turned into a deleted one.
     */
    @Query("UPDATE message_tbl SET message = :deleteMessage, type = :type , deletedBy =:deletedBy WHERE message_id = :msgId and type != 'localDeleted' ")
    fun deleteMsg(msgId: String, deleteMessage: String, type: String = "deleted", deletedBy: String?)


    @Query("UPDATE message_tbl SET sub_type = :subType WHERE message_id IN (:msgIds) ")
    fun updateSubType(msgIds: List<String>, subType: String): Int

    @Query("UPDATE message_tbl SET type = :type WHERE message_id IN (:msgIds) ")
    fun updateType(msgIds: List<String>, type: String): Int

    /**
     * Messages are ordered newest first and the query skips unread_count minus one of them. With
     * unread_count 3 it skips two and returns the third, the oldest unread one. When unread_count
     * is 0 or negative, LIMIT becomes 0 and no row is returned, and MAX(0, …) keeps OFFSET from
     * going negative. A row whose sub_type is groupCreated counts even when its type is excluded.
     */
    @Query(
        "SELECT * FROM message_tbl WHERE thread_title = :threadId " +
                "AND (type NOT IN ('localDeleted','deleted','groupUpdated','missedCall') OR sub_type = 'groupCreated') " +
                "ORDER BY timestamp DESC\n" +
                "    LIMIT\n" +
                "    CASE\n" +
                "    WHEN (SELECT MAX(0, unread_count) FROM inbox_tbl WHERE id = :threadId) > 0 THEN 1\n" +
                "    ELSE 0\n" +
                "    END\n" +
                "    OFFSET\n" +
                "    (SELECT MAX(0, unread_count-1) FROM inbox_tbl WHERE id = :threadId)"
    )
    fun getTheOldestUnreadMessage(threadId: String): MessageAndContact

    @Query(
        "SELECT COUNT(message_id) FROM message_tbl WHERE thread_title =:threadId AND timestamp >= :timestamp" +
                " AND sender != :userId " +
                "AND (type NOT IN ('localDeleted','deleted','groupUpdated','missedCall')" +
                "OR sub_type = 'groupCreated')"
    )
    /**
     * The timestamp bound is inclusive, so the message at exactly that timestamp is counted unless
     * the user sent it. For example, with others' messages at 90, 100 and 110 and a timestamp of
     * 100, the count is 2.
     */
    fun getNumberOfMsgNewerToSpecificMsg(timestamp: Long, threadId: String, userId: String): Int

    @Query("UPDATE message_tbl SET is_selected = 0 WHERE thread_title= :threadTitle AND is_selected = 1")
    fun unSelectMessagesOfThread(threadTitle: String)

    /**
     * Returns only rows whose media_state is 2, the column updateMediaProgress writes, sorted
     * oldest first.
     */
    @Query("SELECT * FROM 'message_tbl' WHERE type in ('image','video','externalShareImage','externalShareVideo') AND thread_title = :threadId AND media_state= 2 ORDER BY timestamp ASC")
    fun getMediaMessagesOfSelectedThread(threadId: String): List<MessageEntity>
}
