package com.pelrovex.soulbook.chat

import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact

/**
 * Predicate matching the "unread messages" separator item in the message list.
 * Used when removing the unread chip.
 *
 * @param it - MessageAndContact object to test
 * @return Boolean - true if the message type is "unreadMessage"
 */
internal fun isUnreadMessage(it: MessageAndContact): Boolean = it.message.type == "unreadMessage"
