/*
 * A paging adapter: rows come from the PagingData the host submits, DiffCallback matches them by
 * inbox id, and InboxViewHolder fills each row from its item. Taps and long taps go to the
 * listener along with the row's position at tap time. The host sets check marks back through
 * setItemChecked, and getLoadStates lets it watch loading.
 */
package com.pelrovex.soulbook.chat.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg
import com.ui.chat.utils.DateFormatter
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.flow.Flow
import java.util.Date

/**
 * The inbox: one row per conversation with its picture, name, last message, time and unread
 * count. Checked rows (for exiting or deleting several) show a tick over the picture.
 */
class InboxRecyclerAdapter(private val listener: OnClickListener) :
    PagingDataAdapter<InboxContactLastMsg, InboxRecyclerAdapter.InboxViewHolder>(DiffCallback()) {

    /**
     * Both callbacks receive the item and its position as read at the moment of the tap.
     */
    interface OnClickListener {
        fun onItemClick(inboxContactLastMsg: InboxContactLastMsg, position: Int)
        fun onItemLongClick(checkedChat: InboxContactLastMsg, position: Int)
    }

    fun getLoadStates(): Flow<CombinedLoadStates> = loadStateFlow

    /**
     * The tick lives on the loaded item's inbox, not in the adapter. Out-of-range positions are
     * ignored, and a null placeholder item simply gets a rebind.
     */
    fun setItemChecked(checked: Boolean, position: Int) {
        if (position in 0 until itemCount) {
            getItem(position)?.inbox?.isChecked = checked
            // A rebind is needed because the item object itself changed, so a diff against that
            // same object would find no difference.
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inbox_conversation, parent, false)
        return InboxViewHolder(view)
    }

    override fun onBindViewHolder(holder: InboxViewHolder, position: Int) {
        // Null placeholder items are left unbound.
        val item = getItem(position) ?: return
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // The position is read at tap time because rows can move after binding; NO_POSITION
            // means the row is being removed, and the tap is dropped.
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) listener.onItemClick(item, current)
        }
        holder.itemView.setOnLongClickListener {
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) listener.onItemLongClick(item, current)
            // Returning true consumes the long press, so no plain click follows it.
            true
        }
    }

    class InboxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val avatar: ImageView = view.findViewById(R.id.inboxAvatar)
        private val checkedMark: ImageView = view.findViewById(R.id.inboxChecked)
        private val name: TextView = view.findViewById(R.id.inboxName)
        private val lastMessage: TextView = view.findViewById(R.id.inboxLastMessage)
        private val time: TextView = view.findViewById(R.id.inboxTime)
        private val unread: TextView = view.findViewById(R.id.inboxUnreadCount)

        fun bind(item: InboxContactLastMsg) {
            val context = itemView.context
            name.text = item.getContactName()
            lastMessage.text = previewOf(context, item)
            // The last message's time is used first, then the inbox's own last time; 0 from both
            // leaves the time blank.
            val timestamp = item.lastMsg?.timestamp ?: item.inbox?.lastTimestamp ?: 0
            time.text = if (timestamp > 0) DateFormatter.format(Date(timestamp), DateFormatter.Template.TIME) else ""
            val unreadCount = item.inbox?.unreadCount ?: 0
            // Zero unread hides the badge.
            unread.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
            unread.text = unreadCount.toString()
            checkedMark.visibility = if (item.inbox?.isChecked == true) View.VISIBLE else View.GONE
            val placeholder = if (item.inbox?.type == "groupchat") R.drawable.ic_group_placeholder else R.drawable.ic_profile_placeholder
            // An empty image string becomes null, so Glide goes straight to the group or profile
            // placeholder instead of trying to load it.
            Glide.with(context)
                .load(item.getContactImage().takeIf { it.isNotEmpty() })
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(avatar)
        }
    }

    companion object {
        /**
         * Media shows what kind it is instead of its file name.
         */
        @JvmStatic
        fun previewOf(context: Context, item: InboxContactLastMsg): String {
            // No last message gives an empty preview.
            val message = item.lastMsg ?: return ""
            // Shared media gets the same label as its plain kind. Unknown types fall back to the
            // message text, which is empty when null.
            return when (message.type) {
                "image", "externalShareImage" -> context.getString(R.string.inbox_preview_photo)
                "video", "externalShareVideo" -> context.getString(R.string.inbox_preview_video)
                "audioVoiceNotes", "audioSharing" -> context.getString(R.string.inbox_preview_audio)
                "documentSharing" -> context.getString(R.string.inbox_preview_document)
                "shareContact" -> context.getString(R.string.inbox_preview_contact)
                "deleted" -> context.getString(R.string.inbox_preview_deleted)
                "missedCall" -> context.getString(R.string.missed_voice_txt)
                "missedVideoCall" -> context.getString(R.string.missed_video_txt)
                else -> message.message.orEmpty()
            }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<InboxContactLastMsg>() {
        /**
         * Rows are the same conversation when their inbox ids match. Contents are compared by
         * equality, so any changed field rebinds the row.
         */
        override fun areItemsTheSame(oldItem: InboxContactLastMsg, newItem: InboxContactLastMsg): Boolean =
            oldItem.inbox?.id == newItem.inbox?.id

        override fun areContentsTheSame(oldItem: InboxContactLastMsg, newItem: InboxContactLastMsg): Boolean =
            oldItem == newItem
    }
}
