/*
 * Room DAO for admin_user_tbl: replace-on-conflict inserts come from BaseDao; one query returns
 * every row.
 */
package com.evrilor.chatsdk.messaging.roomdb

import androidx.room.Dao
import androidx.room.Query

@Dao
interface AdminUserEntityDao : BaseDao<AdminUserEntity> {

    /**
     * A blocking read; callers run it off the main thread.
     */
    @Query("SELECT * FROM admin_user_tbl")
    fun getAdminUser(): List<AdminUserEntity>
}
