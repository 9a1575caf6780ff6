/*
 * Reports whether two messages carry the same id, ignoring letter case, so "AB1" and "ab1" match.
 */
package com.pelrovex.soulbook.chat

import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact

private fun isSameMessageId(
    mes: MessageAndContact, messageAndContact: MessageAndContact
): Boolean {
    return mes.message.messageId.equals(messageAndContact.message.messageId, ignoreCase = true)
}
