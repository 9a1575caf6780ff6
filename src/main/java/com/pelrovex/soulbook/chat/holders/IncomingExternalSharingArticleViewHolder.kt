/*
 * Renders an incoming chat message that shares a link, using JSON in the message's additionalInfo
 * to pick a YouTube video card, a group card with an invite button, or a generic article card,
 * shown above an optional caption. Each bind first hides every card, then shows at most one; if
 * the JSON lacks a usable title and URL, or fails to parse, no card is shown. Taps on the cards
 * and the invite button all go through openLink. While any message is selected, openLink turns the
 * tap into a selection tap; otherwise it opens the link. Long clicks on the cards report a message
 * long click. On the caption, a custom LinkMovementMethod, a delayed Runnable and the shared
 * pressStartTime field together separate a short tap from a press held for 600 ms.
 */
package com.pelrovex.soulbook.chat.holders

import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.pritelor.android.app.utils.AnalyticsProvider
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.util.SoulImageView
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.TextFormatter
import com.ui.chat.utils.TextViewClickMovement
import com.ui.chat.utils.ThumbNailView

import `in`.dorvavio.mobile.R

import java.util.Calendar

import org.json.JSONObject

class IncomingExternalSharingArticleViewHolder(itemView: View) :
    BaseIncomingViewHolder<MessageAndContact>(itemView) {
    private val titleView = itemView.findViewById<TextView>(R.id.articleTitle)
    private val urlView = itemView.findViewById<TextView>(R.id.articleUrl)
    private val captionView = itemView.findViewById<TextView>(R.id.articleCaption)
    private val photoView = itemView.findViewById<SoulImageView>(R.id.article_photo)
    private val videoCard = itemView.findViewById<CardView>(R.id.article_video_view)
    private val articleCard = itemView.findViewById<CardView>(R.id.article_view)
    private val videoTitleView = itemView.findViewById<TextView>(R.id.article_video_title)
    private val videoDomainView = itemView.findViewById<TextView>(R.id.article_video_domain_name)
    private val groupCard = itemView.findViewById<CardView>(R.id.article_group_view)
    private val groupPhotoView = itemView.findViewById<SoulImageView>(R.id.article_group_photo)
    private val groupTitleView = itemView.findViewById<TextView>(R.id.group_title)
    private val thumbNailView = itemView.findViewById<ThumbNailView>(R.id.thumbNailView)
    private val inviteButtonLayout =
        itemView.findViewById<LinearLayout>(R.id.bottom_group_invite_button)
    /**
     * Wall-clock time in ms of the latest ACTION_DOWN on the caption, with 0 meaning no press is
     * being tracked. The caption's touch handler writes it and resets it to 0 after a short tap;
     * onPressHoldTimeout reads it.
     */
    var pressStartTime: Long = 0

    /**
     * This holder ignores the list style.
     */
    override fun applyStyle(style: MessagesListStyle) {}

    /**
     * Takes the holder explicitly and ignores the clicked view. Returning true consumes the long
     * press, so the card's click listener does not also fire.
     */
    private fun onArticleLongClick(
        view: IncomingExternalSharingArticleViewHolder,
        data: MessageAndContact,
        v: View
    ): Boolean {
        view.chatMediaInterface?.onMessageViewLongClick(view.itemView, data)
        return true
    }

    /**
     * Same behaviour as the article long click, for the video card.
     */
    private fun onVideoLongClick(
        view: IncomingExternalSharingArticleViewHolder,
        data: MessageAndContact,
        v: View
    ): Boolean {
        view.chatMediaInterface?.onMessageViewLongClick(view.itemView, data)
        return true
    }

    /**
     * Same behaviour as the article long click, for the group card.
     */
    private fun onGroupLongClick(
        view: IncomingExternalSharingArticleViewHolder,
        data: MessageAndContact,
        v: View
    ): Boolean {
        view.chatMediaInterface?.onMessageViewLongClick(view.itemView, data)
        return true
    }

    /**
     * The URL is the one captured when the listener was set in bind; the clicked view is unused.
     */
    private fun onArticleClick(
        view: IncomingExternalSharingArticleViewHolder,
        data: MessageAndContact,
        url: String,
        v: View
    ) {
        view.openLink(data, url)
    }

    private fun onVideoClick(
        view: IncomingExternalSharingArticleViewHolder,
        data: MessageAndContact,
        url: String,
        v: View
    ) {
        view.openLink(data, url)
    }

    private fun onGroupClick(
        view: IncomingExternalSharingArticleViewHolder,
        data: MessageAndContact,
        url: String,
        v: View
    ) {
        view.openLink(data, url)
    }

    private fun onInviteClick(
        view: IncomingExternalSharingArticleViewHolder,
        data: MessageAndContact,
        url: String,
        v: View
    ) {
        view.openLink(data, url)
    }

    // Treats a press on the caption that is still held after the delay as a long click
    private fun onPressHoldTimeout(
        view: IncomingExternalSharingArticleViewHolder,
        data: MessageAndContact
    ) {
        val millis = Calendar.getInstance().timeInMillis
        // The Runnable is posted 600 ms after ACTION_DOWN. For example, a press at t=1000 is
        // checked at about t=1600, and 600 > 599 passes. After a short tap has reset
        // pressStartTime to 0, the first guard blocks a stale run.
        if (view.pressStartTime > 0 && millis - view.pressStartTime > 599) {
            view.chatMediaInterface?.onMessageViewLongClick(view.itemView, data)
        }
    }

    private fun openLink(data: MessageAndContact, url: String) {
        // Selection mode takes priority: if this message is selected or the adapter's shared count
        // shows any selection, the tap toggles selection instead of opening the link.
        if (data.message.isSelected || MessagesRecyclerAdapter.getSelectedCount() > 0) {
            chatMediaInterface?.onMessageTap(itemView, data)
        } else {
            if (url.contains("/gc/")) {
                chatMediaInterface?.onLinkClicked(url)
            } else {
                chatMediaInterface?.onLinkClick(url)
            }
        }
    }

    override fun bind(data: MessageAndContact) {
        super.bind(data)
        // Holders are recycled, so all card visibility left by the previous message is cleared
        // before the JSON decides what to show.
        videoCard.visibility = View.GONE
        groupCard.visibility = View.GONE
        inviteButtonLayout.visibility = View.GONE
        articleCard.visibility = View.GONE
        if (!TextUtils.isEmpty(data.message.message)) {
            // When a search is active, the raw text is highlighted against the search term.
            // Otherwise it is decoded and then formatted.
            if (!TextUtils.isEmpty(ChatMessageHolders.getSearchText())) {
                IncomingTextViewHolder.highlightText(
                    ChatMessageHolders.getSearchText(),
                    data.message.message,
                    captionView
                )
            } else {
                captionView.text =
                    TextFormatter.formatText(ChatMessageHolders.decodeText(data.message.message))
            }
            captionView.visibility = View.VISIBLE
        } else {
            captionView.visibility = View.GONE
        }
        // These listeners are replaced on every bind so that they capture the current message.
        articleCard.setOnLongClickListener { v ->
            onArticleLongClick(
                this@IncomingExternalSharingArticleViewHolder, data, v
            )
        }
        videoCard.setOnLongClickListener { v ->
            onVideoLongClick(
                this@IncomingExternalSharingArticleViewHolder, data, v
            )
        }
        groupCard.setOnLongClickListener { v ->
            onGroupLongClick(
                this@IncomingExternalSharingArticleViewHolder, data, v
            )
        }
        try {
            // JSONObject throws on null or malformed input. The catch below then hides all cards
            // but keeps the caption.
            val `object` = JSONObject(data.message.additionalInfo)
            // Both keys must exist and must not be the literal text "null". If either check fails,
            // no card is shown and nothing more in this try runs.
            if (`object`.has("article_title") && `object`.getString("article_title") != "null"
                && `object`.has("article_url") && `object`.getString("article_url") != "null"
            ) {
                val title = `object`.getString("article_title")
                val urlRaw = `object`.getString("article_url")
                var domain: String? = null
                if (`object`.has("article_domain")) {
                    domain = `object`.getString("article_domain")
                }
                var image: String? = null
                if (`object`.has("article_image")) {
                    image = `object`.getString("article_image")
                }
                // YouTube links use the video card. The optional image becomes the thumbnail, and
                // the optional domain becomes the subtitle.
                if (ChatFileUtils.isYoutubeUrl(urlRaw)) {
                    videoCard.visibility = View.VISIBLE
                    articleCard.visibility = View.GONE
                    groupCard.visibility = View.GONE
                    inviteButtonLayout.visibility = View.GONE
                    if (image != null) {
                        thumbNailView.setThumbNail(image)
                    }
                    videoTitleView.text =
                        Html.fromHtml(ChatMessageHolders.decodeText(title))
                    if (domain != null) {
                        videoDomainView.text = domain
                    }
                } else if (urlRaw != null && urlRaw.contains("/gc/")) {
                    videoCard.visibility = View.GONE
                    articleCard.visibility = View.GONE
                    groupCard.visibility = View.VISIBLE
                    inviteButtonLayout.visibility = View.VISIBLE
                    if (image != null) {
                        imageLoader!!.loadImageWithCaption(groupPhotoView, image, "outgoing")
                    } else {
                        groupPhotoView.setImageResource(R.drawable.ic_placeholdergroup)
                    }
                    groupTitleView.text =
                        Html.fromHtml(ChatMessageHolders.decodeText(title))
                } else {
                    // Any other URL uses the generic article card.
                    videoCard.visibility = View.GONE
                    articleCard.visibility = View.VISIBLE
                    groupCard.visibility = View.GONE
                    inviteButtonLayout.visibility = View.GONE
                    titleView.text = ChatMessageHolders.decodeText(title)
                    urlView.text = domain ?: urlRaw
                    if (!TextUtils.isEmpty(urlRaw)) {
                        urlView.visibility = View.VISIBLE
                    } else {
                        urlView.visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(title)) {
                        titleView.visibility = View.VISIBLE
                    } else {
                        titleView.visibility = View.GONE
                    }
                    // The photo row is shown only when "article_image" is present. The domain is
                    // passed along to the loader together with the image.
                    if (image != null) {
                        photoView.visibility = View.VISIBLE
                        imageLoader!!.loadImageWithPlaceholder(photoView, domain, image)
                    } else {
                        photoView.visibility = View.GONE
                    }
                }
                // Click listeners are attached to all four targets, including hidden ones. Each
                // one opens the same urlRaw through openLink.
                if (urlRaw != null) {
                    articleCard.setOnClickListener { view ->
                        onArticleClick(
                            this@IncomingExternalSharingArticleViewHolder,
                            data,
                            urlRaw,
                            view
                        )
                    }
                    videoCard.setOnClickListener { view ->
                        onVideoClick(
                            this@IncomingExternalSharingArticleViewHolder,
                            data,
                            urlRaw,
                            view
                        )
                    }
                    groupCard.setOnClickListener { view ->
                        onGroupClick(
                            this@IncomingExternalSharingArticleViewHolder,
                            data,
                            urlRaw,
                            view
                        )
                    }
                    inviteButtonLayout.setOnClickListener { view ->
                        onInviteClick(
                            this@IncomingExternalSharingArticleViewHolder,
                            data,
                            urlRaw,
                            view
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // On a parse or lookup failure, the message shows only its caption, and the exception
            // is logged.
            videoCard.visibility = View.GONE
            articleCard.visibility = View.GONE
            groupCard.visibility = View.GONE
            inviteButtonLayout.visibility = View.GONE
            Logger.logException(e)
        }
        try {
            // The analytics event masks both ids and records the displayed time text. A failure is
            // logged so that it cannot interrupt bind.
            val params = Bundle()
            params.putString("sender_id", Utils.maskString(data.contact?.id))
            params.putString("receiver_id", Utils.maskString(ChatMessageHolders.currentSenderId))
            params.putString("message_type", data.message.type)
            params.putString("message_id", data.message.messageId)
            params.putString("message_time_stamp", timeView.text.toString())
            AnalyticsProvider.getInstance().event("message_incoming_bundle", params)
        } catch (e: Exception) {
            Logger.logException(e)
        }
        if (captionView != null) {
            // The no-argument Handler posts to the calling thread's Looper. The Runnable checks
            // for a held press after the delay.
            val h = Handler()
            val r = Runnable { onPressHoldTimeout(this@IncomingExternalSharingArticleViewHolder, data) }
            // Short taps open links in the caption, a held press is handled by the delayed runnable
            captionView.movementMethod = object :
                LinkMovementMethod() {
                override fun onTouchEvent(
                    widget: TextView,
                    buffer: Spannable,
                    event: MotionEvent
                ): Boolean {
                    // ACTION_DOWN starts timing and schedules the hold check 600 ms later.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        pressStartTime = Calendar.getInstance().timeInMillis
                        h.postDelayed(r, 600)
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        // Releasing or cancelling the press removes the pending hold check.
                        h.removeCallbacks(r)
                        val timeNow = Calendar.getInstance().timeInMillis
                        // A release under 600 ms counts as a tap: DOWN at 1000 and UP at 1400
                        // gives 400. A release at 1700 skips this branch and returns false,
                        // because the hold check has already fired the long click.
                        if (pressStartTime > 0 && timeNow - pressStartTime < 600) {
                            pressStartTime = 0L
                            // In selection mode, a caption tap selects or deselects the message
                            // rather than following a link.
                            return if (data.message.isSelected || MessagesRecyclerAdapter.getSelectedCount() > 0) {
                                chatMediaInterface?.onMessageTap(itemView, data)
                                false
                            } else {
                                // getClickedText gets the caption text under the touch point. Web
                                // URLs containing "/gc/" go to onLinkClicked, and other web URLs
                                // without "/p/" go to onLinkClick.
                                val clickedString = TextViewClickMovement.getClickedText(widget, buffer, event)
                                if (Patterns.WEB_URL.matcher(clickedString).matches()) {
                                    if (clickedString.contains("/gc/")) {
                                        chatMediaInterface?.onLinkClicked(clickedString)
                                        return false
                                    }
                                    if (!clickedString.contains("/p/")) {
                                        chatMediaInterface?.onLinkClick(clickedString)
                                        return false
                                    }
                                }
                                // URLs containing "/p/" and text that is not a URL fall through to
                                // normal LinkMovementMethod span handling. The event is also
                                // forwarded to the item view.
                                val result = super.onTouchEvent(widget, buffer, event)
                                itemView.onTouchEvent(event)
                                return result
                            }
                        }
                    } else if (event.action == MotionEvent.ACTION_CANCEL) {
                        // A cancelled gesture, for example when the list takes over to scroll,
                        // must not later fire a long click.
                        h.removeCallbacks(r)
                    }
                    return false
                }
            }
        }
    }
}
