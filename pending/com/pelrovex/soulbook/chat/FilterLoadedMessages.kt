/*
 * Passes the fragment and its loaded messages to filterMessagesAsync and returns that call's list
 * unchanged.
 */
package com.pelrovex.soulbook.chat

import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact

suspend fun filterLoadedMessages(
    fragment: ThreadDetailFragment,
    messages: MutableList<MessageAndContact>
): List<MessageAndContact> =
    filterMessagesAsync(fragment, messages)
