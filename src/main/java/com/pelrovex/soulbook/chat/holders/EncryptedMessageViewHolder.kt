/*
 * Shows the notice row for encrypted messages. bind runs the base bind first, then shows the
 * message body, or the stock all-messages-encrypted string when the body is null or empty. That
 * string comes from the shared context set in createViewHolder.
 */
package com.pelrovex.soulbook.chat.holders

import android.view.View
import android.widget.TextView

import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.ui.chat.messages.MessagesListStyle

import `in`.dorvavio.mobile.R

class EncryptedMessageViewHolder(itemView: View) :
    BaseOutgoingViewHolder<MessageAndContact>(itemView) {
    /**
     * Null if the layout has no tvMessage view, in which case bind sets no text.
     */
    private val messageText: TextView? = itemView.findViewById<TextView>(R.id.tvMessage)

    override fun applyStyle(style: MessagesListStyle) {
        TODO("Not yet implemented")
    }

    override fun bind(data: MessageAndContact) {
        super.bind(data)
        if (data.message.message.isNullOrEmpty()) {
            messageText?.text = ChatMessageHolders.appContext?.getString(R.string.all_messages_are_encrypted_secure)
        } else {
            messageText?.text = data.message.message
        }
    }
}
