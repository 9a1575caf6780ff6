/*
 * Shows chat search hits in a RecyclerView list, one row per MessageAndContact with sender name,
 * date and message text. onCreateViewHolder inflates a row, and onBindViewHolder fills it from
 * searchResults and wires the click back to onResultClick. The text is first set plain, then a
 * posted task trims it around the first match and bolds every case-insensitive occurrence of
 * searchKey. The adapter keeps no state besides its constructor arguments, so the same key is
 * highlighted in every row.
 */
package com.pelrovex.soulbook.chat.search

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.ui.chat.utils.DateFormatter
import com.ui.chat.utils.TextFormatter

import `in`.dorvavio.mobile.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatSearchRecyclerAdapter(
    private var context: Context,
    private var searchKey: String,
    private var searchResults: List<MessageAndContact>,
    private var onResultClick:((MessageContact: MessageAndContact)->Unit)

) :
    RecyclerView.Adapter<ChatSearchRecyclerAdapter.ChatSearchRecyclerViewHolder>() {
    /**
     * Looks up the three row views once when the row is created, so binding does not search the
     * view tree again; the setters are private so only this lookup assigns them.
     */
    inner class ChatSearchRecyclerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var userNameView: TextView? = null
            private set
        var dateView: TextView? = null
            private set
        var resultView: TextView? = null
            private set

        init {
            userNameView = itemView.findViewById(R.id.tvUserName)
            dateView = itemView.findViewById(R.id.tvDate)
            resultView = itemView.findViewById(R.id.tvResult)
        }
    }

    /**
     * Buckets by whole days elapsed, using integer division of the millisecond gap. For example,
     * 36 hours ago gives 1 and shows "yesterday", 3 days shows the weekday, and 10 days shows
     * dd/MM/yyyy. A timestamp in the future gives a negative gap and falls into the time-of-day
     * case.
     */
    private fun formatResultDate(date: Date): String {
        val df = SimpleDateFormat("dd/MM/yyyy",Locale.getDefault())
        val diffInDays = ((Date().time - date.time) / (1000 * 60 * 60 * 24))
        return (if (diffInDays < 1) ("" + DateFormatter.format(date, DateFormatter.Template.TIME))
                else if (diffInDays == 1L) context.getString(R.string.yesterday)
                else if (diffInDays < 7) ("" + DateFormatter.format(
            date,
            DateFormatter.Template.STRING_DAY_OF_WEEK
        ))
                else df.format(
            date
        ))
    }

    /**
     * Media types show their caption, and every other type, known or not, shows the message body.
     */
    private fun getMessageText(messageContact: MessageAndContact): String {
        var messageText = ""
        when (messageContact.message.type) {
            "text",
            "linkDescription" -> {
                messageText = "${messageContact.message.message}"
            }
            "audioVoiceNotes",
            "externalShareVideo",
            "externalShareImage" ->{
                messageText = "${messageContact.message.caption}"
            }
            "externalShareArticle"->{
                messageText = "${messageContact.message.message}"
            }

            else ->{
                messageText = "${messageContact.message.message}"
            }
        }
        return messageText
    }

    /**
     * The highlight is posted rather than run inline so that it runs after the view has laid out
     * the plain text, which is when lineCount becomes meaningful.
     */
    private fun bindResultText(text: String, view: TextView) {
        view.text = text
        searchKey?.let { searchKeyL ->
            view.post {
                highlightSearchKey(view, searchKeyL)
            }
        }
    }

    /**
     * If no match is found in the formatted text, the view is left with the plain text set by
     * bindResultText.
     */
    private fun highlightSearchKey(resultTextView: TextView, searchKeyL: String) {
        var text = resultTextView.text.toString().trim()
        text =
            text.replace(System.getProperty("line.separator"), "") // Removes all the line separators
        val searchTextPosition = text.lowercase().indexOf(searchKeyL.lowercase())
        // A match deep inside long text is brought into view by cutting so the text starts 50
        // characters before it. For example, a match at index 300 in 400 characters keeps the text
        // from 250, putting the match at 50. The position > 100 check keeps the start index
        // positive.
        if (resultTextView.lineCount > 0 && text.length > 200 && searchTextPosition > 100) {
            val charSequenceTrimStartPos = searchTextPosition - 50
            text = text.substring(charSequenceTrimStartPos)
        }

        // The text is capped at 1000 characters before formatting, which bounds the cost of
        // formatting and of the highlight loop.
        if (text.length > 1000) {
            text = text.substring(0, 1000)
        }
        val spannable: SpannableStringBuilder = TextFormatter.formatText(text) as SpannableStringBuilder
        val hightLightContent = spannable.toString()
        // The search runs again on the formatted output because formatText may change the text,
        // and span offsets must refer to the spannable itself.
        var hightLightContentStartPos = hightLightContent.lowercase().indexOf(searchKeyL.lowercase())



        if (hightLightContentStartPos > -1) {

            // Each next search starts at the end of the previous match, so matches never overlap;
            // for the key "aa" in "aaaa", spans cover 0–2 and 2–4.
            while (hightLightContentStartPos > -1) {
                val hightLightContentEndPos = hightLightContentStartPos + searchKeyL.length

                val colors = intArrayOf(Color.parseColor("#181818"))
                val states: ArrayList<IntArray> = ArrayList()
                // A single empty state array matches every view state, so the dark colour applies
                // whether the row is pressed, focused or idle.
                for (i in colors.indices) {
                    states.add(IntArray(0))
                }
                val colorStateList = ColorStateList(states.toTypedArray(), colors)

                val span = TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null)
                spannable.setSpan(
                    span,
                    hightLightContentStartPos,
                    hightLightContentEndPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                hightLightContentStartPos =
                    spannable.toString().lowercase().indexOf(searchKeyL.lowercase(), hightLightContentEndPos)
            }
            resultTextView.text = spannable
        }
    }

    override fun onBindViewHolder(holder: ChatSearchRecyclerViewHolder, position: Int) {
        // The size check keeps a stale position from indexing past the list.
        if (searchResults.size > position) {
            val item: MessageAndContact? = searchResults[position]
            item?.let {

                val message = getMessageText(it)

                if (message.isNotEmpty()) {
                    Logger.debug("Searc ---> render text  $position")
                    bindResultText(message, holder.resultView!!)
                } else {
                    holder.resultView?.text = ""
                }

                var userName = ""
                // A sender containing the logged-in XMPP user marks the message as the user's own
                // and shows the "you" string; a missing sender falls back to the contact name.
                userName = if (it.message.sender.isNullOrEmpty()
                    || !it.message.sender!!.contains(XMPPClient.USER)
                ) it.getContactName() else context.getString(R.string.you)
                holder.userNameView?.text = userName

                // The message timestamp is shifted by the stored server time difference before
                // formatting, so the day buckets in formatResultDate are measured against local
                // device time.
                val date = Date(it.message.timestamp - ChatSharedPreferences.getInstance().serverTimeDiff)
                holder.dateView?.text = ("" + formatResultDate(date))

                // The listener is reattached on every bind, so a recycled row reports the item it
                // currently shows.
                holder.itemView.setOnClickListener { v: View? ->
                    onResultClick.invoke(it)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return searchResults.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatSearchRecyclerViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself, but the
        // parent is still passed so the layout params are resolved.
        val itemView: View = LayoutInflater.from(context)
            .inflate(R.layout.chat_search_result_item, parent, false)
        return ChatSearchRecyclerViewHolder(itemView)
    }
}
