/*
 * Passes the stored admin user list to the callback on whatever thread calls it.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.messaging.roomdb.utils.ResultCallback

fun getAdminUser(callback: ResultCallback<List<AdminUserEntity>>) {
    val adminUser = InboxRepo.adminUserDao().getAdminUser()
    callback.onResult(adminUser)
}
