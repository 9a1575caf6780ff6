/*
 * Room access to user_presence_tbl by threadId: it overwrites the userId and message of a thread's
 * rows, and reads a thread's row either once or as a Flow that Room re-emits when the table
 * changes.
 */
package com.evrilor.chatsdk.messaging.roomdb;

import androidx.room.Dao;
import androidx.room.Query;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface UserPresenceDao extends BaseDao<UserPresence> {

    @Query("UPDATE `user_presence_tbl` set userId =:userId, message =:message where threadId =:threadId")
    void updateUserPresence(String userId, String message, String threadId);

    @Query("SELECT * from `user_presence_tbl` where threadId =:threadId")
    UserPresence getUserPresenceData(String threadId);

    @Query("SELECT * from `user_presence_tbl` where threadId =:threadId")
    Flow<UserPresence> getFlowUserPresenceData(String threadId);
}
