/*
 * Collects inbox updates. When an inbox has a last-marker message id that resolves to a stored
 * message, it passes that message's timestamp to updateLastSeen.
 */
package com.pelrovex.soulbook.chat

import com.evrilor.chatsdk.messaging.roomdb.InboxEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.pelrovex.soulbook.chat.fixtures.MessagesCreator
import kotlinx.coroutines.flow.FlowCollector

object LastMarkerCollector : FlowCollector<InboxEntity?> {
    override suspend fun emit(value: InboxEntity?) {
        collect(value)
    }

    private suspend fun collect(it: InboxEntity?) {
        // A null inbox, a missing marker id or an id with no stored message each end the chain
        // without any update.
        it?.let { inbox ->
            inbox.lastMarkerMessageId?.let { lastMarkerId ->
                MessageRepo.getMessageEntityById(lastMarkerId)?.let { message ->
                    MessagesCreator.getInstance().updateLastSeen(message.timestamp)
                }
            }
        }
    }
}
