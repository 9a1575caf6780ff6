/*
 * Binds the sent text through TextViewHolderUtil and passes it a lambda that returns how many
 * spaces to pad with; reset clears the text.
 */
package com.pelrovex.soulbook.chat.holders

import android.view.View
import android.widget.TextView
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.holders.utils.TextViewHolderUtil
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.ChatContants
import `in`.dorvavio.mobile.R

/**
 * A text message the user sent. The text is padded so the bubble is at least as wide as the
 * reply header or forward label above it, as in the incoming row.
 */
class OutgoingTextViewHolder(itemView: View) :
    BaseOutgoingViewHolder<MessageAndContact>(itemView) {
    private val messageText: TextView? = itemView.findViewById(R.id.messageText)

    override fun applyStyle(style: MessagesListStyle) {}

    override fun reset() {
        messageText?.text = ""
    }

    override fun bind(mAC: MessageAndContact) {
        super.bind(mAC)
        val textView = messageText ?: return
        setupTextClicks(itemView, textView, mAC)
        // Set after setupTextClicks, so this replaces any click listener placed on the text view
        // there.
        textView.setOnClickListener { chatMediaInterface?.onMessageTap(itemView, mAC) }
        // Example: a 30-character reply text, a 10-character name and a 5-character message give
        // longest 30 and a target of min(45, 80) = 45. With no reply header, or with a message at
        // least that long, nothing is added.
        TextViewHolderUtil.onBind(mAC, textView) { parentMsg, parentUserName, messageWithPadding ->
            val longest = maxOf(parentMsg.length, parentUserName.length)
            if (longest > 0 && messageWithPadding.length < longest) {
                ChatContants.getNumberOfSpacesToBeAdded(minOf(longest + 15, 80), messageWithPadding)
            } else 0
        }
    }
}
