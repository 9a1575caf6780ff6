/*
 * Shows a group-update notice inside an outgoing bubble. bind cancels the previous lookup, then
 * resolves the text on an IO coroutine through UserProvider and switches to Main to set the text
 * and show or hide the bubble. Cancelling first keeps a result from an earlier bind from
 * overwriting text for the newly bound message. Tapping the bubble passes this message to
 * chatMediaInterface.
 */
package com.pelrovex.soulbook.chat.holders

import android.view.View
import android.widget.TextView
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.utils.UserProvider
import com.ui.chat.messages.MessagesListStyle
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupUpdateMessageViewHolder(itemView: View) :
    BaseOutgoingViewHolder<MessageAndContact>(itemView) {

    val updateText = itemView.findViewById<TextView>(R.id.updateGroupText)

    /**
     * Holds the lookup started by the latest bind, so the next bind can cancel it.
     */
    private var updateJob: Job? = null


    override fun applyStyle(style: MessagesListStyle) {
        updateText?.let {
            updateText?.setTextColor(style.outgoingTextColor)
            updateText?.typeface = updateText?.typeface
            updateText?.autoLinkMask = style.autoLinkMask
            updateText?.setLinkTextColor(style.linkTextColor)
        }
    }

    override fun bind(data: MessageAndContact) {
        super.bind(data)

        updateJob?.cancel()
        updateText?.let { groupUpdatedMessageTxt ->
            updateJob = CoroutineScope(Dispatchers.IO).launch {
                // When appContext is null, neither text nor visibility changes, leaving whatever
                // an earlier binding set.
                ChatMessageHolders.appContext?.let { context ->
                    val groupUpdateMsg = UserProvider.getInstance().getSenderName(data.message, context)
                    withContext(Dispatchers.Main) {
                        // A null or empty result hides the whole bubble instead of showing a blank
                        // update.
                        if (!groupUpdateMsg.isNullOrEmpty()) {
                            groupUpdatedMessageTxt.text = ChatMessageHolders.decodeText(groupUpdateMsg)
                            bubbleView?.visibility = View.VISIBLE
                        } else {
                            bubbleView?.visibility = View.GONE
                        }
                    }
                }
            }
        }

        bubbleView?.setOnClickListener {
            chatMediaInterface?.onMessageTap(bubbleView, data)
        }
    }
}
