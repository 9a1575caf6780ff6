/*
 * Gives Java-callable static access to the unsent-message table. Inserts and deletes are launched
 * on IO coroutines and return at once, with no completion or error signal. The DAO is fetched from
 * the SDK instance on every call.
 */
package com.evrilor.chatsdk.messaging.roomdb

import com.evrilor.chatsdk.api.service.SDKManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnsentMessageRepo {

    companion object {

        @JvmStatic
        fun insert(unsentMessageEntity: UnsentMessageEntity) {
            CoroutineScope(Dispatchers.IO).launch {
                unsentMessageDao().insert(unsentMessageEntity)
            }
        }

        @JvmStatic
        fun deleteMessage(messageId: String) {
            CoroutineScope(Dispatchers.IO).launch {
                unsentMessageDao().deleteByMessageId(messageId)
            }
        }

        /**
         * Runs the query on the calling thread, so an insert or delete that was just launched may
         * not be visible yet.
         */
        @JvmStatic
        fun getAllMessages(): List<UnsentMessageEntity> {
            val allMessages = unsentMessageDao().getAllMessages()
            return allMessages
        }

        private fun roomDBInstance(): DorvavioDB {
            return SDKManager.getInstance().roomDBInstance
        }

        private fun unsentMessageDao(): UnsentMessageDao {
            return roomDBInstance().unsentMessageDao()
        }

    }

}
