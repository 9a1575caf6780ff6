/*
 * Binds an incoming chat message into a recycled row. bind shows the background and, for messages
 * with a non-empty type, rewrites non-text content as the message's JSON, wires taps, and hands
 * the text to TextViewHolderUtil.onBind with a callback that computes padding through
 * calculateWidth. reset undoes what bind showed, so the two pair up across recycles. The
 * companion's highlightText is a standalone helper that formats text and marks search matches, and
 * forwarded messages also get margins on the inherited forwardView.
 */
package com.pelrovex.soulbook.chat.holders

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.holders.utils.TextViewHolderUtil
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.ChatContants
import com.ui.chat.utils.TextFormatter
import `in`.dorvavio.mobile.R
import java.util.Locale
import kotlin.reflect.KFunction2

class IncomingTextViewHolder(itemView: View) :
    BaseIncomingViewHolder<MessageAndContact>(itemView) {
    private var messageText: TextView? = null
    private var backgroundView2: LinearLayout? = null

    /**
     * Takes a target width and the padded message and returns an Int; calculateWidth sends every
     * result except the fixed 80 and 0 through it.
     */
    private var sizeFunction: KFunction2<Int, String, Int> = TextViewHolderUtil.getNumberOfSpacesToBeAdded

    override fun applyStyle(style: MessagesListStyle) {}


    /**
     * Clears what bind set so a recycled row shows no stale text; bind makes the background
     * visible again.
     */
    override fun reset() {
        if (messageText != null)
            messageText!!.text = ""

        if (backgroundView2 != null)
            backgroundView2!!.visibility = View.GONE
    }

    init {
        messageText = itemView.findViewById(R.id.messageText)
        backgroundView2 = itemView.findViewById(R.id.backgroundView)
    }

    // True when the message text already holds this message's JSON form from an earlier bind.
    private fun isShownAsJson(mAC: MessageAndContact): Boolean {
        // A missing message counts as not JSON, so bind serializes the whole message instead.
        val text = mAC.message.message ?: return false
        return try {
            // Parsing into the message's own class and matching the type detects an earlier
            // rewrite; text that fails to parse ends in the catch as false.
            Gson().fromJson(text, mAC.message.javaClass)?.type == mAC.message.type
        } catch (e: Exception) {
            false
        }
    }

    private fun onMessageClick(model: MessageAndContact?, v: View) {
        model?.let { chatMediaInterface?.onMessageTap(itemView, it) }
    }

    override fun bind(mAC: MessageAndContact) {
        super.bind(mAC)

        if (backgroundView2 != null)
            backgroundView2!!.visibility = View.VISIBLE
        Log.d("Message Type ---> ", "incoming - " + mAC.message.type)

        // With a null or empty type only the background is shown: no text, listeners or forward
        // margins are set.
        if (mAC.message.type?.isNotEmpty() == true) {

            // Non-text messages are shown as their JSON form
            mAC.message.message =
                (if (mAC.message.type.equals("text") || isShownAsJson(mAC)) mAC.message.message else null)
                    ?: Gson().toJson(
                        mAC.message
                    )


            // The rewrite writes into mAC.message itself, so an image message becomes its JSON; on
            // the next bind isShownAsJson sees that JSON and keeps it instead of wrapping it
            // again.
            if (messageText != null)
                setupTextClicks(itemView, messageText!!, mAC)


            if (messageText != null) {
                messageText!!.setOnClickListener { v -> onMessageClick(mAC, v) }
            }

            // The lambda's last expression, calculateWidth's result, is what the callback returns
            // to onBind.
            TextViewHolderUtil.onBind(
                mAC,
                messageText
            ) { parentMsg, parentUserName, messageWithPadding ->

                // The sender name only counts in group chats
                val senderName =
                    if (!mAC.message.senderName.isNullOrEmpty() && ChatMessageHolders.getChatType()
                            ?.lowercase(
                                locale = Locale.ROOT
                            ) == "groupchat".lowercase(locale = Locale.ROOT)
                    )
                        mAC.message.senderName
                    else null


                calculateWidth(
                    senderName ?: "",
                    parentMsg,
                    parentUserName,
                    messageWithPadding
                )
            }

            if (mAC.message.isForwarded) {
                // Requires forwardView to exist with LinearLayout params; the margins are set on
                // that same params object.
                val messageLayoutParams: LinearLayout.LayoutParams =
                    this.forwardView?.layoutParams as LinearLayout.LayoutParams
                // With a reply hint the forward view gets 1dp above and 5dp below; without one,
                // just 1dp below.
                if (!mAC.message.replyToHint.isNullOrEmpty()) {
                    val font = ChatContants.dpToPx(1, ChatMessageHolders.appContext)
                    val bottomFont = ChatContants.dpToPx(5, ChatMessageHolders.appContext)
                    messageLayoutParams.setMargins(0, font, 0, bottomFont)
                } else {

                    val mardinFont = ChatContants.dpToPx(1, ChatMessageHolders.appContext)

                    messageLayoutParams.setMargins(0, 0, 0, mardinFont)
                }
            }
        }
    }

    companion object {
        // Marks every case-insensitive occurrence of query in the formatted text
        fun highlightText(query: String?, texttoHighlight: String?, textView: TextView) {
            val mSpanStyleright = -15616
            val spannable = TextFormatter.formatText(texttoHighlight) as SpannableStringBuilder

            if (!query.isNullOrEmpty()) {
                // Both sides are lowercased for a case-insensitive search while spans go on the
                // original text at the same offsets, so query Hi in "hi there, HI" marks 0 to 2
                // and 10 to 12.
                val currentString = spannable.toString().lowercase(Locale.getDefault())

                val searchText = query.lowercase(Locale.getDefault())

                var start = currentString.indexOf(searchText, 0)
                if (start != -1) {
                    while (start > -1) {
                        val end = start + query.length
                        spannable.setSpan(
                            BackgroundColorSpan(mSpanStyleright),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Searching resumes at end, so matches never overlap: aa in aaa is marked
                        // only once.
                        start = spannable.toString().lowercase(Locale.getDefault())
                            .indexOf(query.lowercase(Locale.getDefault()), end)
                    }
                    textView.text = spannable
                } else {
                    textView.text = spannable
                }
            } else {
                textView.text = spannable
            }
        }

    }

    private fun calculateWidth(
        senderName: String,
        parentMsg: String,
        parentUserName: String,
        messageWithPadding: String
    ): Int {

        // txtSize is the longest of the three reference strings; padding is only computed when the
        // message is shorter than it, otherwise 0 is returned.
        val txtSize: Int =
            maxOf(parentMsg.length, maxOf(parentUserName.length, senderName.length))

        if (txtSize > 0 && messageWithPadding.length < txtSize) {
            return when {
                // Since txtSize is the maximum, these four clauses all reduce to txtSize >= 30
                // with a message under 10 characters, which returns a flat 80.
                txtSize >= 30 && messageWithPadding.length < 10 ||
                        parentMsg.length >= 30 && messageWithPadding.length < 10 ||
                        parentUserName.length >= 30 && messageWithPadding.length < 10 ||
                        senderName.length >= 30 && messageWithPadding.length < 10
                -> 80

                txtSize >= 30 -> sizeFunction.invoke(
                    80,
                    messageWithPadding
                )

                // Example: parent message 20, user name 8, padded message 12 gives txtSize 20,
                // matching parentMsg, so sizeFunction gets 45; a 22-character user name instead
                // takes the else branch with 37.
                txtSize == parentMsg.length -> sizeFunction.invoke(
                    txtSize + 25,
                    messageWithPadding
                )

                else -> sizeFunction.invoke(txtSize + 15, messageWithPadding)
            }
        }
        return 0
    }
}
