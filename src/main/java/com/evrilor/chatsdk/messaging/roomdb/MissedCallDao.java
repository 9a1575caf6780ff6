/*
 * Declares a suspending read of all missed_call_tbl rows and a bulk delete that clears the table
 * with no filter; the insert methods come from BaseDao.
 */
package com.evrilor.chatsdk.messaging.roomdb;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface MissedCallDao extends BaseDao<MissedCallEntity>{
    @Query("SELECT * FROM missed_call_tbl")
    Object  getMissedCalls(Continuation<? super List<MissedCallEntity>> continuation);

    @Query("DELETE FROM missed_call_tbl")
    Object  deleteAllMissedCalls(Continuation<? super Unit> continuation);

}
