/*
 * Shows an outgoing message that was deleted. After the base binding, the message's stored text
 * goes into a single TextView. applyStyle is left empty, so list styling has no effect on this
 * row.
 */
package com.pelrovex.soulbook.chat.holders

import android.view.View
import android.widget.TextView

import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.ui.chat.messages.MessagesListStyle

import `in`.dorvavio.mobile.R

/**
 * The view holder for outgoing messages that were deleted
 */
class OutgoingDeletedViewHolder(itemView: View):BaseOutgoingViewHolder<MessageAndContact>(itemView) {
    private val messageText: TextView

    init {
        messageText = itemView.findViewById(R.id.messageText)
    }

    override fun applyStyle(style: MessagesListStyle) {

    }

    override fun bind(messageAndContact: MessageAndContact) {
        super.bind(messageAndContact)
        // The text comes straight from the message body, with no decoding or formatting.
        messageText.text = messageAndContact.message.message
    }
}
