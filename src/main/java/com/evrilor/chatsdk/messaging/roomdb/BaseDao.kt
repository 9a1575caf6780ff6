/*
 * Generic suspending inserts every DAO inherits.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Inserts shared by the DAOs: a row whose primary key already exists is replaced.
 */
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(obj: T)

    /**
     * One transaction covers the whole list, so a failing row rolls back the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertList(obj: List<T>)
}
