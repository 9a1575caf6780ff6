/*
 * After the base binding, the message text is drawn with search highlighting or normal formatting.
 * The link card is then filled from the JSON in additionalInfo, and a missing or unparsable
 * additionalInfo hides the card and leaves just the text. The card's click handler reads the
 * selection state at tap time, so one bound row switches between selecting and opening as
 * selection mode starts and ends.
 */
package com.pelrovex.soulbook.chat.holders

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.TextFormatter
import `in`.dorvavio.mobile.R
import org.json.JSONException
import org.json.JSONObject

/**
 * A sent message with a link, and under it the link's preview (title, site and picture) from the
 * message's additional info. Tapping the preview opens the link, or joins the group for a group
 * invite ("/gc/"); while messages are selected it selects instead.
 */
class OutgoingLinkSummaryViewHolder(itemView: View) :
    BaseOutgoingViewHolder<MessageAndContact>(itemView) {
    /**
     * Every view is nullable and used through safe calls, so a layout that lacks one just skips
     * that part.
     */
    private val messageText: TextView? = itemView.findViewById(R.id.messageText)
    private val articleView: CardView? = itemView.findViewById(R.id.article_view)
    private val articleTitle: TextView? = itemView.findViewById(R.id.article_title)
    private val articleDomainName: TextView? = itemView.findViewById(R.id.article_domain_name)
    private val articlePhoto: ImageView? = itemView.findViewById(R.id.article_photo)

    override fun applyStyle(style: MessagesListStyle) {}

    override fun bind(data: MessageAndContact) {
        super.bind(data)
        messageText?.let { textView ->
            val text = ChatMessageHolders.decodeText(data.message.message) + " "
            val search = ChatMessageHolders.getSearchText()
            // With an active search the matches are highlighted; otherwise the text gets the usual
            // formatting.
            if (!search.isNullOrEmpty()) {
                IncomingTextViewHolder.highlightText(search, text, textView)
            } else {
                textView.text = TextFormatter.formatText(text)
            }
            setupTextClicks(itemView, textView, data)
        }
        // A long press on the card goes to the message's long-press handler.
        articleView?.setOnLongClickListener {
            chatMediaInterface?.onMessageViewLongClick(itemView, data)
            true
        }
        if (TextUtils.isEmpty(data.message.additionalInfo)) {
            articleView?.visibility = View.GONE
            return
        }
        try {
            // optString gives an empty string for a missing key, so absent fields leave blank text
            // rather than failing.
            val info = JSONObject(data.message.additionalInfo!!)
            val title = info.optString("title")
            val domain = info.optString("domain")
            val url = info.optString("url")
            val images = info.optJSONArray("imageUrls")
            articleView?.visibility = View.VISIBLE
            articleTitle?.text = Html.fromHtml(ChatMessageHolders.decodeText(title))
            articleDomainName?.text = Html.fromHtml(domain)
            // Only the first image URL is shown, and having no URLs hides the picture.
            val image = if (images != null && images.length() > 0) images.optString(0) else ""
            if (image.isNotEmpty() && articlePhoto != null) {
                articlePhoto.visibility = View.VISIBLE
                imageLoader?.loadImageWithPlaceholder(articlePhoto, domain, image)
            } else {
                articlePhoto?.visibility = View.GONE
            }
            articleView?.setOnClickListener {
                // Selection is checked first, then group invites, then any other non-empty URL; an
                // empty URL makes the tap do nothing.
                if (data.message.isSelected || MessagesRecyclerAdapter.getSelectedCount() > 0) {
                    chatMediaInterface?.onMessageTap(itemView, data)
                } else if (url.contains("/gc/")) {
                    chatMediaInterface?.onLinkClicked(url)
                } else if (url.isNotEmpty()) {
                    chatMediaInterface?.onLinkClick(url)
                }
            }
        } catch (e: JSONException) {
            // Unparsable JSON hides the card, while the text stays.
            articleView?.visibility = View.GONE
            Logger.logException(e)
        }
    }
}
