/*
 * Binds an incoming deleted message by showing its stored text after the base class binds.
 * applyStyle is empty, so no list style is applied here.
 */
package com.pelrovex.soulbook.chat.holders

import android.view.View
import android.widget.TextView
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.ui.chat.messages.MessagesListStyle
import `in`.dorvavio.mobile.R

class IncomingDeletedViewHolder(itemView: View) : BaseIncomingViewHolder<MessageAndContact>(itemView) {
    private val messageTextView: TextView = itemView.findViewById(R.id.messageText)

    override fun applyStyle(style: MessagesListStyle) {

    }

    override fun bind(messageAndContact: MessageAndContact) {
        super.bind(messageAndContact)
        messageTextView.text = messageAndContact.message.message
    }
}
