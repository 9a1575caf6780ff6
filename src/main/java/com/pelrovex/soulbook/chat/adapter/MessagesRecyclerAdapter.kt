/*
 * Shows chat messages in a RecyclerView. It hands view-type choice, holder creation, binding and
 * resetting to the given ChatMessageHolders. Row taps, long presses and reply-view clicks go to
 * MessageSpecificCallbacks. DiffUtil matches rows by message id and compares their contents with
 * equals. Whenever a newly submitted list is longer than the previous one, onNewItemsAdded is
 * called. A selection counter in the companion is shared by every adapter instance.
 */
package com.pelrovex.soulbook.chat.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.holders.MessageViewHolder
import com.ui.chat.commons.ImageLoader
import `in`.dorvavio.mobile.R

class MessagesRecyclerAdapter(
    private val senderId: String,
    private val holders: ChatMessageHolders,
    private val imageLoader: ImageLoader,
    private val messageActionListener: MessageSpecificCallbacks,
    private val chatMediaInterface: ChatMessageHolders.ChatMediaInterface
) : ListAdapter<MessageAndContact, MessageViewHolder<*>>(DiffCallBack()) {

    /**
     * Every message row sends taps and long presses here. Only rows whose layout has the reply
     * view also send onReplyClick.
     */
    interface MessageSpecificCallbacks {
        fun onMessageLongClick(view: View?, messageAndContact: MessageAndContact)
        fun onMessageTap(view: View?, messageAndContact: MessageAndContact)
        fun onReplyClick(view: View?, messageAndContact: MessageAndContact)
        fun onNewItemsAdded()
    }

    /**
     * The number returned here is what onCreateViewHolder later receives and passes back to
     * holders.createViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return holders.getViewType(getItem(position), senderId)
    }

    /**
     * ListAdapter.getItem throws for a position outside the current list. This returns null
     * instead, so position 5 in a 5-item list gives null.
     */
    fun getItemSafely(position: Int): MessageAndContact? {
        return try {
            getItem(position)
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    fun getSenderId(): String {
        return senderId
    }

    companion object {
        /**
         * This is a companion field, so one value is shared across all adapters. It changes only
         * through updateCount.
         */
        private var selectedCount = 0

        /**
         * How many messages are selected on the thread screen; rows ignore link taps while any
         * is.
         */
        fun getSelectedCount(): Int {
            return selectedCount
        }

        /**
         * Overwrites the shared count; it does not add to it.
         */
        fun updateCount(selectedCount: Int) {
            this@Companion.selectedCount = selectedCount

        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder<*>, position: Int) {
        val message = getItem(position)
        if (message != null) {
            holders.bindMessage(holder, message, imageLoader, chatMediaInterface)
            // Holders are recycled, so the listeners are set again on every bind. Each new
            // listener replaces the old one and captures this row's message. Returning true
            // consumes the long press, so no tap follows it.
            holder.itemView.setOnLongClickListener {
                messageActionListener.onMessageLongClick(it, message)
                return@setOnLongClickListener true
            }

            holder.itemView.setOnClickListener {
                messageActionListener.onMessageTap(it, message)
            }

            // findViewById returns null when this row's layout has no reply view, and the safe
            // calls below then do nothing.
            var particularReplyView = holder.itemView.findViewById<View>(R.id.particular_reply_view)

            particularReplyView?.bringToFront()

            particularReplyView?.setOnClickListener {
                messageActionListener.onReplyClick(it, message)
            }

            // A long press on the reply view triggers the same long-click action as the row
            // itself.
            particularReplyView?.setOnLongClickListener {
                messageActionListener.onMessageLongClick(it, message)
                return@setOnLongClickListener true
            }

        } else {
            // If no message is found, the holder is cleared rather than bound.
            holders.resetHolder(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder<*> {
        val holder = holders.createViewHolder(viewType, parent, null)
        // A null holder from createViewHolder throws a NullPointerException here.
        return holder!!
    }

    override fun onCurrentListChanged(
        previousList: MutableList<MessageAndContact>,
        currentList: MutableList<MessageAndContact>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Only growth counts: 20 → 21 items calls onNewItemsAdded, while 21 → 20, or the same size
        // with replaced items, does not.
        if (currentList.size > previousList.size) {
            messageActionListener.onNewItemsAdded()
        }
    }

    private class DiffCallBack : DiffUtil.ItemCallback<MessageAndContact>() {
        override fun areItemsTheSame(
            oldItem: MessageAndContact,
            newItem: MessageAndContact
        ): Boolean {
            // Because identity is the message id, an edited message keeps its row and is animated
            // as a change.
            return oldItem.message.messageId == newItem.message.messageId
        }

        override fun areContentsTheSame(
            oldItem: MessageAndContact,
            newItem: MessageAndContact
        ): Boolean {
            return oldItem == newItem
        }
    }
}
