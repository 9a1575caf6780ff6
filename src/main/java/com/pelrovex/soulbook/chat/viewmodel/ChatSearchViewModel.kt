/*
 * Runs a message search inside one thread by passing the thread id and key to the repository's
 * Flow, with no paging or caching.
 */
package com.pelrovex.soulbook.chat.viewmodel

import androidx.lifecycle.ViewModel
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import kotlinx.coroutines.flow.Flow

class ChatSearchViewModel : ViewModel() {
    fun searchMessages(
        threadId: String,
        searchKey: String
    ): Flow<List<MessageAndContact>> =
        MessageRepo.getMessagesByKeyAndThreadId(threadId, searchKey)
}
