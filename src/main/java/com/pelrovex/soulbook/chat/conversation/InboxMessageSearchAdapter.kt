/*
 * Shows paged message search results in a RecyclerView, where each row is either a section header
 * or a message entry with title, last-message text and a relative timestamp. The paging base class
 * gets item data, DiffCallBack matches rows by message id, and each holder's bind fills the row
 * and sets its click handling. For group chats, bind looks up the sender name on an IO coroutine
 * and then writes the text on the main thread. bindMessageText reads the companion-held search
 * query and bolds every match, so the query must be set before rows bind for highlighting to
 * appear.
 */
package com.pelrovex.soulbook.chat.conversation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.evrilor.chatsdk.api.service.ContactService
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageContactInbox
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.chat.utils.UserProvider
import com.pelrovex.soulbook.databinding.MessageSearchResultItemBinding
import com.ui.chat.utils.DateFormatter
import com.ui.chat.utils.TextFormatter

import `in`.dorvavio.mobile.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only message rows forward clicks to clickCallback; header rows have their click listener
 * cleared.
 */
class InboxMessageSearchAdapter(
    private val clickCallback: (MessageContactInbox) -> Unit,
) :
    PagingDataAdapter<MessageContactInbox, InboxMessageSearchAdapter.InboxMessageSearchViewHolder>(
        DiffCallBack()
    ) {

    companion object {
        /**
         * Held in the companion, so one query is shared by every adapter instance and holder; a
         * null or empty value turns highlighting off.
         */
        private var searchQuery: String? = null

        fun getSearchQuery(): String? = searchQuery

        fun setSearchQuery(value: String?) {
            searchQuery = value
        }
    }

    /**
     * getItem returns null for placeholder positions, and the holder is then left untouched, still
     * showing whatever it displayed before.
     */
    override fun onBindViewHolder(holder: InboxMessageSearchViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null)
            holder.bind(item, clickCallback)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InboxMessageSearchViewHolder {
        val binding =
            MessageSearchResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InboxMessageSearchViewHolder(binding)
    }

    /**
     * Every position reports the same layout id, so the adapter uses a single view type and header
     * and message rows share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.message_search_result_item
    }

    private class DiffCallBack : DiffUtil.ItemCallback<MessageContactInbox>() {
        override fun areItemsTheSame(
            oldItem: MessageContactInbox,
            newItem: MessageContactInbox
        ): Boolean {
            // Rows match by message id, so two items whose message is null also count as the same
            // item.
            return oldItem.message?.messageId == newItem.message?.messageId
        }

        override fun areContentsTheSame(
            oldItem: MessageContactInbox,
            newItem: MessageContactInbox
        ): Boolean {
            // Relies on the equals of MessageContactInbox to decide whether a matched row must be
            // rebound.
            return oldItem == newItem
        }
    }

    class InboxMessageSearchViewHolder(val binding: MessageSearchResultItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Each holder loads its own copy of this font from assets when it is created.
         */
        private val typeface: Typeface =
            Typeface.createFromAsset(itemView.context.assets, "font/lato_bold.ttf")

        /**
         * Tracks the group-sender lookup for the current item, so that bind can cancel a lookup
         * still running for the item this holder showed before.
         */
        private var senderJob: Job? = null

        /**
         * Format timestamp based on message age:
         * - Today: show time
         * - Yesterday: show "Yesterday"
         * - Within last week: show day name (e.g., "Monday")
         * - Older than a week: show date as dd/MM/yyyy
         */
        private fun formatTimestamp(timestamp: Date, context: Context): String {
            val now = Date()
            val diffMillis = now.time - timestamp.time
            // Integer division counts whole 24-hour periods, not calendar days: 36 hours gives 1
            // and shows the yesterday string, while a message from 23:00 seen at 08:00 gives 0 and
            // shows a time. A timestamp in the future gives a negative value and also shows a
            // time.
            val diffDays = diffMillis / (24 * 60 * 60 * 1000)

            return when {
                // Today - show time
                diffDays < 1 -> {
                    "${DateFormatter.format(timestamp, DateFormatter.Template.TIME)}"
                }
                // Yesterday
                diffDays == 1L -> {
                    context.getString(R.string.yesterday)
                }
                // Within last week - show day name
                diffDays < 7 -> {
                    "${DateFormatter.format(timestamp, DateFormatter.Template.STRING_DAY_OF_WEEK)}"
                }
                // Older than a week - show date as dd/MM/yyyy
                else -> {
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    dateFormat.format(timestamp)
                }
            }
        }

        /**
         * Returns the contact name when it is non-empty, otherwise the platform name, and null
         * when no contact entity exists for the id.
         */
        private suspend fun getGroupUserName(id: String) =
            ContactService.getContactEntity(id)?.run {
                when {
                    !contactName.isNullOrEmpty() -> contactName
                    else -> platformName
                }
            }

        private fun onItemClick(
            clickCallback: (MessageContactInbox) -> Unit,
            it: MessageContactInbox,
            view: View?
        ) {
            clickCallback(it)
        }

        fun bind(mci: MessageContactInbox, clickCallback: (MessageContactInbox) -> Unit) {
            // Cancelling first keeps a lookup started for a previously bound item from writing
            // into this row.
            senderJob?.cancel()
            senderJob = null
            // A null isHeader is treated as a message row.
            if (mci.isHeader == true) {
                binding.headerContainer.visibility = View.VISIBLE
                binding.messageContainer.visibility = View.GONE
                binding.tvHeader.text = mci.header
                // Clearing the listener matters because holders are recycled, and a header would
                // otherwise keep the click handler of an earlier message row.
                itemView.setOnClickListener(null)
            } else {
                binding.headerContainer.visibility = View.GONE
                binding.messageContainer.visibility = View.VISIBLE
                binding.dialogName.text =
                    SoulBookApplication.getInstance().unescapeText(mci.getInboxTitle())

                // For the shared image, shared video and voice note types the caption is shown
                // instead of the message body.
                var message = when (mci.message?.type) {
                    "externalShareImage", "externalShareVideo", "audioVoiceNotes" -> {
                        mci.message?.caption.toString()
                    }

                    else -> {
                        mci.message?.message.toString()
                    }
                }

                if (mci.inbox?.type.equals("groupchat", true)) {
                    // The contact lookup is a suspend call, so it runs on IO and only the text
                    // update switches to Main. The sender name is chosen in this order: the "you"
                    // string for the current user, then the contact name, then the message's
                    // senderName.
                    senderJob = CoroutineScope(Dispatchers.IO).launch {
                        // With no sender the coroutine ends without setting the text, so the row
                        // keeps whatever text it had before.
                        val sender = mci.message?.sender ?: return@launch
                        var name = ""
                        if (UserProvider.getCurrentUser().isCurrentUser(sender)) {
                            name = binding.root.context.getString(R.string.you)
                        } else {
                            val groupUserName = getGroupUserName(sender)
                            if (!groupUserName.isNullOrEmpty()) {
                                name = groupUserName
                            } else
                                name = mci.message?.senderName.toString()
                        }
                        val username = name
                        withContext(Dispatchers.Main) {
                            // Produces text such as "Ana : hello " with a trailing space, which is
                            // passed to bindMessageText for highlighting.
                            message = "%s : %s ".format(
                                username,
                                SoulBookApplication.getInstance().unescapeText(message)
                            )
                            bindMessageText(message, binding.dialogLastMessage)
                        }
                    }
                } else {
                    // In non-group chats only the current user's own messages get the "you"
                    // prefix. If the message or its sender is null, the text is not set at all.
                    if (mci.message != null) {
                        val sender = mci.message?.sender
                        if (sender != null) {
                            if (UserProvider.getCurrentUser().isCurrentUser(sender)) {
                                message = "%s : %s ".format(
                                    binding.root.context.getString(R.string.you),
                                    SoulBookApplication.getInstance().unescapeText(message)
                                )
                            }
                            message = SoulBookApplication.getInstance().unescapeText(message)
                            bindMessageText(message, binding.dialogLastMessage)
                        }
                    }
                }

                val timeStamp = mci.message?.timestamp
                if (timeStamp == null) {
                    binding.dialogDate.text = ""
                } else {
                    val context = binding.root.context
                    val serverTimeDiff =
                        ChatSharedPreferences.getInstance().serverTimeDiff
                    val messageTimeContainer = binding.dialogDate
                    // Shifts the message time by the stored server offset before formatting; for
                    // example, a timeStamp of 1,000,000 with a serverTimeDiff of 5,000 gives
                    // 995,000.
                    val timestampDate = Date(timeStamp - serverTimeDiff)
                    messageTimeContainer.text = formatTimestamp(timestampDate, context)
                }
                itemView.setOnClickListener { view -> onItemClick(clickCallback, mci, view) }
            }
        }


        fun bindMessageText(message: String?, textView: TextView) {
            // An empty or null message leaves the view's previous text in place, and highlighting
            // then runs on that text.
            if (!TextUtils.isEmpty(message)) {
                textView.text = message
            }
            var originalMessage = ""
            var queryStartPos = -1
            if (!getSearchQuery().isNullOrEmpty()) {
                // Posting defers the work until after the view has laid out the new text, so
                // lineCount reflects it.
                textView.post {
                    // The query is read again when the posted block runs
                    val query = getSearchQuery()
                    if (!query.isNullOrEmpty()) {
                        // Line separators are removed so the text becomes one line before the
                        // match is searched.
                        originalMessage =
                            textView.text.toString().replace(
                                System.getProperty("line.separator")!!.toRegex(),
                                ""
                            )
                        queryStartPos = originalMessage.lowercase(Locale.getDefault()).indexOf(
                            query.lowercase(Locale.getDefault()),
                            0
                        )

                        val lineCount = textView.lineCount
                        // Long text is trimmed so the match stays visible. For a 300-character
                        // message with the match at 150, the text is cut with substring(100),
                        // which puts the match at index 50. A zero lineCount, meaning no layout
                        // yet, skips the trim.
                        if (lineCount > 0 && originalMessage.length > 200) {
                            if (queryStartPos > 100) {
                                originalMessage = originalMessage.substring(queryStartPos - 50)
                            }
                        }
                        // Text is capped at 1000 characters, so any match past that point is
                        // dropped before highlighting.
                        if (originalMessage.length > 1000) {
                            val maxlength = 1000
                            originalMessage = originalMessage.substring(0, maxlength)
                        }
                        val spannableBuilder =
                            TextFormatter.formatText(originalMessage) as SpannableStringBuilder
                        // The search is repeated on the formatted output because TextFormatter may
                        // change the text, which would move the earlier index.
                        queryStartPos = spannableBuilder.toString().lowercase(Locale.getDefault()).indexOf(
                            query.lowercase(Locale.getDefault()),
                            0
                        );

                        if (queryStartPos != -1) {
                            // Each search starts at the end of the previous match, so matches
                            // never overlap: "aa" in "aaaa" is bolded at 0 and 2.
                            while (queryStartPos > -1) {
                                val span = TextAppearanceSpan(
                                    null, Typeface.BOLD, -1, ColorStateList(
                                        arrayOf(intArrayOf()),
                                        intArrayOf(Color.parseColor("#181818"))
                                    ), null
                                )
                                spannableBuilder.setSpan(
                                    span,
                                    queryStartPos,
                                    queryStartPos + query.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                queryStartPos = spannableBuilder.toString().lowercase(Locale.getDefault()).indexOf(
                                    query.lowercase(Locale.getDefault()),
                                    queryStartPos + query.length
                                )
                            }
                            // The view is replaced only when at least one match is found;
                            // otherwise the plain text set earlier stays.
                            textView.text = spannableBuilder
                        }
                    }
                }
            }

        }
    }
}
