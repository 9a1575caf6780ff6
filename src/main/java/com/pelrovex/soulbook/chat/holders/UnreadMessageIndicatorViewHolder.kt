/*
 * Turns the count stored as the message text into a plural label.
 */
package com.pelrovex.soulbook.chat.holders

import android.view.View
import android.widget.TextView
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import `in`.dorvavio.mobile.R

/**
 * The divider above the first unread message; the message body holds the unread count.
 */
class UnreadMessageIndicatorViewHolder(itemView: View) :
    ChatMessageHolders.BaseMessageViewHolder<MessageAndContact>(itemView) {

    private val messageText: TextView = itemView.findViewById(R.id.messageText)

    override fun bind(message: MessageAndContact) {
        // A missing or non-numeric body counts as 0; for example, "5" gives the plural form for 5
        // with 5 filled in.
        val count = message.message.message?.toIntOrNull() ?: 0
        messageText.text = itemView.resources.getQuantityString(R.plurals.unread_messages_count, count, count)
    }
}
