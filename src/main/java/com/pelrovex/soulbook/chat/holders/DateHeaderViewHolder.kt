/*
 * Shows a date separator row by putting the message body of a date_message_view entry into the
 * row's text view; it keeps no state and reports no actions.
 */
package com.pelrovex.soulbook.chat.holders

import android.view.View
import android.widget.TextView

import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact

import `in`.dorvavio.mobile.R

class DateHeaderViewHolder(
    itemView: View
) : ChatMessageHolders.BaseMessageViewHolder<MessageAndContact>(itemView) {

    private val messageText: TextView = itemView.findViewById(R.id.messageText)

    override fun bind(data: MessageAndContact) {
        messageText.text = data.message.message
    }
}
