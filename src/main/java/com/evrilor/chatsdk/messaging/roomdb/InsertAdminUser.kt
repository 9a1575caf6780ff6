/*
 * Suspends while the admin user DAO stores the given entity.
 */
package com.evrilor.chatsdk.messaging.roomdb

suspend fun insertAdminUser(adminUserEntity: AdminUserEntity) {
    InboxRepo.adminUserDao().insert(adminUserEntity)
}
