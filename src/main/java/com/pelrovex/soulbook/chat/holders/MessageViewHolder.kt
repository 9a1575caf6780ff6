/*
 * Base RecyclerView holder contract: subclasses must implement bind for a message and contact,
 * while reset defaults to a no-op.
 */
package com.pelrovex.soulbook.chat.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact

abstract class MessageViewHolder<T>(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(message: MessageAndContact)


    open fun reset() {}
}
