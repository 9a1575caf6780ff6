/*
 * Renders a chat message's text into a TextView, padding it to a minimum width and collapsing long
 * text behind a clickable "see more" span. onBind is the entry point: it cancels any reply lookup
 * still pending for the view and sets the text size. It then resolves the reply hint, either
 * through a database lookup on an IO coroutine when msgVer is 0 or by parsing JSON. The hint's
 * text and name go to the caller's callback, which returns a minimum character count.
 * setTruncatedText pads and formats the text, then either highlights the current search text or
 * passes it to setText, which decides whether to truncate. The weak map of pending jobs carries
 * state from one bind to the next.
 */
package com.pelrovex.soulbook.chat.holders.utils

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvavio.restapi.utils.Logger
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.holders.IncomingTextViewHolder
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.ui.chat.utils.ChatContants
import com.ui.chat.utils.EmojiDetector
import com.ui.chat.utils.TextFormatter
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.reflect.KFunction2
import java.util.WeakHashMap

class TextViewHolderUtil {

    companion object {

        /**
         * A message with more than this many newlines counts as too long, whatever its character
         * count.
         */
        private const val TRUNCATE_LINE = 20
        private const val TRUNCATE_CHARS_LINE = 500
        /**
         * Works out to 750. A message of up to 750 characters with at most 20 newlines is shown
         * whole; longer text is cut at 500 characters. For example, 600 characters with 3 newlines
         * is shown in full, while 800 characters is cut at 500.
         */
        private const val seeMoreVisibilityThreshold = TRUNCATE_CHARS_LINE + 250

        // Pending reply lookups per view, so a rebound view drops the earlier message's result.
        private val pendingReplyJobs = WeakHashMap<TextView, Job>()

        /**
         * Exposed as a function reference; buildReplyHintPair calls it with a width of 80 and the
         * reply text to pad the hint.
         */
        val getNumberOfSpacesToBeAdded: KFunction2<Int, String, Int> = ChatContants::getNumberOfSpacesToBeAdded


        /**
         * Collects every newline position and returns the 16th one. It is only reached after
         * hasTooManyLines found more than 20 newlines in the same text, so index 15 exists.
         */
        private fun findSixteenthLineBreak(message: SpannableStringBuilder): Int {
            val indices = ArrayList<Int>()

            for (i in message.indices) {
                if (message[i] == '\n') {
                    indices.add(i)
                }
            }
            return indices[15]
        }

        /**
         * Takes the earlier of the 16th newline and character 500, so the cut keeps at most 16
         * lines and 500 characters. If the 16th newline is at 320, the result is 320; if it is at
         * 900, the result is 500.
         */
        private fun getTruncationIndex(message: SpannableStringBuilder): Int {
            val sixteenthLineBreak = findSixteenthLineBreak(message)
            return if (sixteenthLineBreak <= TRUNCATE_CHARS_LINE) {
                sixteenthLineBreak
            } else {
                TRUNCATE_CHARS_LINE
            }
        }

        /**
         * Returns (hint, name), and both stay empty when the hint is null or has no name. The
         * hint's message is used only if it is non-empty. It is padded toward width 80, unless its
         * type is "text" (compared case-insensitively), in which case the raw message is kept.
         */
        private fun buildReplyHintPair(replyToHint: ReplyHintData?): Pair<String, String> {
            var hint = ""
            var name = ""

            replyToHint?.let {
                if (!it.name.isNullOrEmpty()) {
                    if (!it.msg.isNullOrEmpty()) {
                        var msg: String? = ChatContants.addSpaces(
                            replyToHint.msg,
                            getNumberOfSpacesToBeAdded(80, replyToHint.msg)
                        )

                        // Plain text replies keep the message unpadded
                        if (it.type.lowercase() == "text") {
                            msg = null
                        }
                        hint = msg ?: it.msg
                    }

                    // The hint's own id is compared with the current user. A match shows the
                    // localized "you" string, while a null app context or a different id falls
                    // back to the hint's name. A group name, if present, is appended after a dot.
                    name = (if (replyToHint.id == XMPPClient.USER) {
                        ChatMessageHolders.appContext?.getString(R.string.you)
                    } else {
                        null
                    }) ?: replyToHint.name
                    if (!it.grpName.isNullOrEmpty()) {
                        name = "$name.${it.grpName}"
                    }
                }
            }

            return Pair(hint, name)
        }

        /**
         * Stops counting as soon as the count passes 20, so text with exactly 20 newlines returns
         * false.
         */
        private fun hasTooManyLines(message: SpannableStringBuilder): Boolean {
            var count = 0
            for (i in 0 until message.length) {
                if (message[i] == '\n') {
                    count++
                    if (count > TRUNCATE_LINE) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * The text is padded to minChars, unescaped and formatted even when textView is null, but
         * nothing is displayed in that case. When search text is set, highlightText draws the text
         * and truncation is skipped entirely.
         */
        private fun setTruncatedText(
            textView: TextView?,
            text: String,
            minChars: Int
        ) {
            // An empty text comes back as a plain "", so the result is copied into a builder.
            val msg = SpannableStringBuilder(TextFormatter.formatText(
                SoulBookApplication().unescapeText(
                    ChatContants.addSpaces(
                        text,
                        minChars
                    )
                )
            ))
            textView?.let { tv ->
                if (!ChatMessageHolders.getSearchText()
                        .isNullOrEmpty()
                ) {
                    IncomingTextViewHolder.highlightText(
                        ChatMessageHolders.getSearchText(),
                        msg.toString(),
                        tv
                    )

                } else {
                    // If truncation throws, the error is logged and the full formatted text is
                    // shown instead.
                    try {
                        setText(tv, msg)
                    } catch (e: Exception) {
                        Logger.logError(e.message)



                        tv.text = msg

                    }
                }
            }

        }

        /**
         * truncatedText below is the same builder as originalText, because apply returns its
         * receiver. The "see more" span therefore lands in originalText, which is what gets
         * displayed.
         */
        private fun setText(textView: TextView, msg: SpannableStringBuilder) {
            val msg1 = msg
            val originalText = SpannableStringBuilder()
            val msgLength = msg1.length
            val hasExcessiveLines = hasTooManyLines(msg1)

            if (msgLength <= seeMoreVisibilityThreshold && !hasExcessiveLines) {
                originalText.append(msg1)
            } else {
                // Calculate truncated text
                val truncationIndex = if (hasExcessiveLines) getTruncationIndex(msg1) else TRUNCATE_CHARS_LINE

                val truncatedText = originalText.apply {
                    // In the branch without too many lines, the length is over 750, so a cut at
                    // 500 always falls within the text.
                    append(msg1.subSequence(0, truncationIndex))
                    append("...\n")
                }

                // Add "See More" text with click handling
                val seeMoreText = SpannableString(textView.context.getString(R.string.see_more_txt))


                seeMoreText.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Tapping replaces the view's text with the full message, and nothing
                            // collapses it again.
                            textView.text = msg1
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Draws the link in the primary colour without an underline.
                            ds.color = ContextCompat.getColor(textView.context, R.color.colorPrimary)
                            ds.isUnderlineText = false
                        }
                    },
                    0,
                    seeMoreText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )


                truncatedText.append(seeMoreText)
            }


            textView.text = originalText
        }

        fun onBind(
            mAC: MessageAndContact,
            textView: TextView?,
            getMinCharsCb: (String, String, String) -> Int
        ) {
            // Cancelling the earlier job keeps a slower lookup for the previous message from
            // overwriting this bind's text.
            textView?.let { pendingReplyJobs.remove(it)?.cancel() }
            textView?.let {
                // Emoji-only messages are shown at 25sp; everything else is shown at 16sp.
                val isOnlyEmoji = EmojiDetector.isEmojiOnly(mAC.message.message)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isOnlyEmoji) 25f else 16f)
            }
            // A non-empty message gets a trailing space; a null or empty message becomes "".
            val message = if (!mAC.message.message.isNullOrEmpty()) {
                "${mAC.message.message} "
            } else ""
            // A blank hint string fails takeIf and falls through to the no-reply branch below.
            mAC.message.replyToHint?.takeIf { it.isNotEmpty() }?.let {
                if (mAC.message.msgVer == 0) {
                    // Looks up the replied-to message off the main thread to get its sender, then
                    // parses the hint and renders on Main. The view's text is not touched until
                    // this job finishes.
                    val job = CoroutineScope(Dispatchers.IO).launch {
                        val originalMAC =
                            mAC.message.replyToMessageId?.let { MessageRepo.getMessageById(it) }
                        withContext(Dispatchers.Main) {
                            val replyToHint =
                                ChatWrapUtils().parseReplyHint(
                                    originalMAC?.message?.sender,
                                    mAC.message.replyToHint
                                )

                            val replyPair = buildReplyHintPair(replyToHint)
                            var minChars = getMinCharsCb(
                                replyPair.first,
                                replyPair.second,
                                message
                            ).coerceAtLeast(if (mAC.message.isForwarded) 15.minus(message.length) else 0)
                            setTruncatedText(textView, message, minChars)
                        }
                    }
                    // Recorded after launch so the next bind of this view can cancel it; the view
                    // key is held weakly.
                    textView?.let { tv -> pendingReplyJobs[tv] = job }
                } else {
                    // For other message versions the hint is stored as JSON and parsed directly,
                    // with no database lookup; a hint that does not parse is logged and read as none.
                    val replyToHint = try {
                        Gson().fromJson(
                            it,
                            ReplyHintData::class.java
                        )
                    } catch (e: JsonParseException) {
                        Logger.logException(e)
                        null
                    }

                    // Get minimum characters for display based on reply hints
                    val replyPair = buildReplyHintPair(replyToHint)
                    var minChars = getMinCharsCb(
                        replyPair.first,
                        replyPair.second,
                        message
                    ).coerceAtLeast(if (mAC.message.isForwarded) 15.minus(message.length) else 0)
                    setTruncatedText(textView, message, minChars)
                }
            } ?: run {
                // Handle case when no reply hint is available
                var minChars =
                    getMinCharsCb("", "", message).coerceAtLeast(if (mAC.message.isForwarded) 15.minus(message.length) else 0)
                setTruncatedText(textView, message, minChars)
            }
        }
    }


}
