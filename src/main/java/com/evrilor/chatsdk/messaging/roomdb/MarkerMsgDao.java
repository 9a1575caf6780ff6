/*
 * Declares a suspending read of every row in marker_msg_tbl, alongside the operations inherited
 * from BaseDao.
 */
package com.evrilor.chatsdk.messaging.roomdb;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

@Dao
public interface MarkerMsgDao extends BaseDao<MarkerMsgEntity> {
    @Query("SELECT * FROM marker_msg_tbl")
    Object getAll(Continuation<? super List<MarkerMsgEntity>> continuation);
}
