/*
 * Filters the loaded messages on the default dispatcher, then stores the result on the fragment
 * and sends it to the update calls, the adapter and a list reload.
 */
package com.pelrovex.soulbook.chat

import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadMessages(fragment: ThreadDetailFragment, messages: List<MessageAndContact>) {
    val pendingMessages = withContext(Dispatchers.Default) {
        filterLoadedMessages(fragment, messages as MutableList<MessageAndContact>)
    }
    // The result is stored before the calls below because they read it back through the fragment's
    // field.
    fragment.pendingMessages = pendingMessages
    fragment.updateMessagesAsync(fragment.pendingMessages)
    fragment.updateMessages(messages)
    fragment.adapter?.submitList(fragment.pendingMessages)
    fragment.reloadList()
}
