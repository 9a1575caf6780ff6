/*
 * Tracks two sets of user ids: users this account blocked, and users who blocked this account.
 * Both live in a lazily created singleton, and every change is mirrored into
 * ChatSharedPreferences. The first read of instance loads both sets from comma-separated
 * preference strings. After that, the block and unblock calls change a set and write the whole set
 * back. Every method reads the static blockingService rather than this, so they act on the
 * singleton whichever object they are called on. Server data arrives through a queued
 * GetBlockUsersService job and a blocked-by API call that stops being made after its first
 * success.
 */
package com.evrilor.chatsdk.xmpp.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.evrilor.chatsdk.api.model.BlockedUserData
import com.evrilor.chatsdk.api.service.GetBlockUsersService
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.http.ResponseInterface
import com.evrilor.chatsdk.http.service.BlockUsersAPIService

class BlockingService {
    @JvmField
    var blockedUserIds: MutableSet<String>? = null
    var blockedMeUserIds: MutableSet<String>? = null

    companion object {
        /**
         * Set true only after a successful blocked-by response, so later getUsersBlockedMe calls
         * skip the API for the rest of the process. A failure leaves it false, so the next call
         * tries again.
         */
        var isBlockedByAPICalled: Boolean = false
        var blockingService: BlockingService? = null

        @JvmStatic
        fun getInstance(): BlockingService = instance

        /**
         * Each stored string is split on commas with any surrounding whitespace, and trailing
         * empty pieces are dropped. For example, "u1, u2,u3," yields u1, u2 and u3.
         */
        internal val instance: BlockingService
            get() {
                if (blockingService == null) {
                    blockingService = BlockingService()
                    blockingService?.blockedUserIds =
                        HashSet()

                    val ids = com.evrilor.chatsdk.messaging.database.ChatSharedPreferences.getInstance().blockedIds
                    blockingService?.blockedUserIds?.addAll(
                        ids!!.split("\\s*,\\s*".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    )
                    blockingService?.blockedMeUserIds =
                        HashSet()

                    val meIds = com.evrilor.chatsdk.messaging.database.ChatSharedPreferences.getInstance().blockedMeIds
                    blockingService?.blockedMeUserIds?.addAll(
                        meIds!!.split("\\s*,\\s*".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    )
                }
                return blockingService!!
            }
    }

    /**
     * Empties only the in-memory sets. The preference strings are not rewritten here.
     */
    fun clearBlockUsers() {
        blockingService!!.blockedUserIds!!.clear()
        blockingService!!.blockedMeUserIds!!.clear()
    }

    /**
     * Returns false while the singleton has not been created yet, and for a null id unless null is
     * in the set.
     */
    fun isBlocked(userId: String?): Boolean {
        return blockingService != null && blockingService!!.blockedUserIds != null && blockingService!!.blockedUserIds!!.contains(
            userId
        )
    }

    fun blockUser(userId: String) {
        if (blockingService != null && blockingService!!.blockedUserIds != null) {
            blockingService!!.blockedUserIds!!.add(userId)
        }
        // Persists the whole set, even when the guard above skipped the add.
        com.evrilor.chatsdk.messaging.database.ChatSharedPreferences.getInstance().setBlockedIds(blockingService!!.blockedUserIds)
    }

    fun unblockUser(userId: String) {
        if (blockingService != null && blockingService!!.blockedUserIds != null) {
            blockingService!!.blockedUserIds!!.remove(userId)
        }
        com.evrilor.chatsdk.messaging.database.ChatSharedPreferences.getInstance().setBlockedIds(blockingService!!.blockedUserIds)
    }

    /**
     * Queues GetBlockUsersService under job id 20004 only when SDKManager reports that job as not
     * running. If SDKManager or its context is null, the let yields null, the comparison with
     * false fails, and nothing is queued.
     */
    fun getBlockedUsers(context: Context?) {
        if (SDKManager.getInstance()?.context?.let { SDKManager.getInstance()?.isJobServiceOn(it, 20004) } == false) {
            val intent = Intent(context, GetBlockUsersService::class.java)
            JobIntentService.enqueueWork(
                context!!,
                GetBlockUsersService::class.java, 20004, intent
            )
        }
    }

    fun isBlockedMe(userId: String?): Boolean {
        return blockingService != null && blockingService!!.blockedMeUserIds != null && blockingService!!.blockedMeUserIds!!.contains(
            userId
        )
    }

    fun userBlockedMe(userId: String) {
        if (blockingService != null && blockingService!!.blockedMeUserIds != null) {
            blockingService!!.blockedMeUserIds!!.add(userId)
        }
        com.evrilor.chatsdk.messaging.database.ChatSharedPreferences.getInstance().setBlockedMeIds(blockingService!!.blockedMeUserIds)
    }

    fun userUnblockedMe(userId: String) {
        if (blockingService != null && blockingService!!.blockedMeUserIds != null) {
            blockingService!!.blockedMeUserIds!!.remove(userId)
        }
        com.evrilor.chatsdk.messaging.database.ChatSharedPreferences.getInstance().setBlockedMeIds(blockingService!!.blockedMeUserIds)
    }

    /**
     * Merges the server's blockedBy list into the blocked-me set and persists it. Ids that are
     * missing from the response are never removed, so unblocks have to come through
     * userUnblockedMe.
     */
    fun getUsersBlockedMe() {
        if (!isBlockedByAPICalled) {
            BlockUsersAPIService
                .getUsersBlockedMe(object : ResponseInterface<BlockedUserData> {
                    override fun success(data: BlockedUserData?) {
                        if (data != null) {
                            val blockedUsers = data.blockedBy
                            if (!blockedUsers.isNullOrEmpty()) {
                                blockingService?.blockedMeUserIds!!.addAll(blockedUsers)
                                // instance returns the same singleton as blockingService, so this
                                // writes the set that was just updated.
                                com.evrilor.chatsdk.messaging.database.ChatSharedPreferences.getInstance().setBlockedMeIds(instance.blockedMeUserIds)
                            }
                        }
                        isBlockedByAPICalled = true
                    }

                    override fun failed() {
                    }
                })
        }
    }
}
