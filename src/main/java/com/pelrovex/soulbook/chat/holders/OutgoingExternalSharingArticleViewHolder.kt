/*
 * Binds an outgoing shared-link row as a video card, a group invite card or a web article card,
 * chosen from the url in the additionalInfo JSON. The message body goes to captionView, either
 * highlighted against the current search text or decoded and formatted. Card taps pass through
 * openLink, which opens the link only when no message is selected and otherwise reports a message
 * tap. The caption's custom movement method and a Handler runnable share lastTapTime to tell a tap
 * from a 600 ms long press. JSON failures are logged, and the card views then keep whatever they
 * showed before.
 */
package com.pelrovex.soulbook.chat.holders

import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.util.SoulImageView
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.TextFormatter
import com.ui.chat.utils.TextViewClickMovement
import com.ui.chat.utils.ThumbNailView

import `in`.dorvavio.mobile.R

import java.util.Calendar

import org.json.JSONObject

class OutgoingExternalSharingArticleViewHolder(itemView: View) :
    BaseOutgoingViewHolder<MessageAndContact>(itemView) {

    /**
     * Time in milliseconds of the last ACTION_DOWN on the caption; 0 means no tap is pending. A
     * short tap resets it, but a long press leaves it set until the next touch.
     */
    var lastTapTime: Long = 0

    private val titleView = itemView.findViewById<TextView>(R.id.articleTitle)
    private val urlView = itemView.findViewById<TextView>(R.id.articleUrl)
    private val captionView = itemView.findViewById<TextView>(R.id.articleCaption)
    private val photoView = itemView.findViewById<SoulImageView>(R.id.article_photo)
    private val videoCardView = itemView.findViewById<CardView>(R.id.article_video_view)
    private val articleCardView = itemView.findViewById<CardView>(R.id.article_view)
    private val videoTitleView = itemView.findViewById<TextView>(R.id.article_video_title)
    private val videoDomainView = itemView.findViewById<TextView>(R.id.article_video_domain_name)

    private val groupCardView = itemView.findViewById<CardView>(R.id.article_group_view)
    private val groupPhotoView = itemView.findViewById<SoulImageView>(R.id.article_group_photo)
    private val groupTitleView = itemView.findViewById<TextView>(R.id.group_title)

    private val thumbNailView = itemView.findViewById<ThumbNailView>(R.id.thumbNailView)


    override fun applyStyle(style: MessagesListStyle) {
        TODO("Not yet implemented")
    }

    /**
     * A url containing "/gc/" goes to onLinkClicked and any other url to onLinkClick. While this
     * message or any other is selected, the tap is reported as a message tap instead of opening
     * anything.
     */
    private fun openLink(messageAndContact: MessageAndContact, url: String) {
        if (!messageAndContact.message.isSelected && MessagesRecyclerAdapter.getSelectedCount() <= 0) {
            if (url.contains("/gc/")) {
                chatMediaInterface?.onLinkClicked(url)
            } else {
                chatMediaInterface?.onLinkClick(url)
            }
        } else {
            chatMediaInterface?.onMessageTap(itemView, messageAndContact)
        }
    }

    override fun bind(messageAndContact: MessageAndContact) {
        super.bind(messageAndContact)

        if (!TextUtils.isEmpty(messageAndContact.message.message)) {
            captionView.visibility = View.VISIBLE
            // With search text active, the raw message is passed to the highlighter; otherwise it
            // is decoded first and then formatted.
            if (!TextUtils.isEmpty(ChatMessageHolders.getSearchText())) {
                var searchText: String? = ChatMessageHolders.getSearchText()
                IncomingTextViewHolder.highlightText(searchText, messageAndContact.message.message, captionView)
            } else {
                captionView.text = TextFormatter.formatText(ChatMessageHolders.decodeText(messageAndContact.message.message))
            }
        } else {
            captionView.visibility = View.GONE
        }

        // Each of the three cards reports a row long click. Returning true consumes the event, so
        // no click follows the long press.
        articleCardView.setOnLongClickListener { chatMediaInterface?.onMessageViewLongClick(itemView, messageAndContact); true }
        videoCardView.setOnLongClickListener { chatMediaInterface?.onMessageViewLongClick(itemView, messageAndContact); true }
        groupCardView.setOnLongClickListener { chatMediaInterface?.onMessageViewLongClick(itemView, messageAndContact); true }


        try {
            // Any parse failure, including malformed or missing additionalInfo, jumps to the
            // catch, skipping the card setup and click listeners.
            val jsonObject = JSONObject(messageAndContact.message.additionalInfo)
            // A literal "null" string for the title or url becomes null. The domain and image keep
            // any string, including "null".
            val articleTitle = if(jsonObject.has("article_title"))jsonObject.getString("article_title").takeIf { it != "null" }else null
            val articleUrl = if(jsonObject.has("article_url"))jsonObject.getString("article_url").takeIf { it != "null" }else null
            val articleDomain = if(jsonObject.has("article_domain"))jsonObject.getString("article_domain") else null
            val articleImage = if(jsonObject.has("article_image"))jsonObject.getString("article_image") else null

            // Exactly one card is made visible: a YouTube url shows the video card, a url
            // containing "/gc/" shows the group card, and everything else shows the article card.
            if (ChatFileUtils.isYoutubeUrl(articleUrl) ) {

                /**
                 * To show the shared video link view
                 */
                videoCardView.visibility = View.VISIBLE
                articleCardView.visibility = View.GONE
                groupCardView.visibility = View.GONE

                if (articleImage != null) thumbNailView.setThumbNail(articleImage)
                videoTitleView.text = Html.fromHtml(ChatMessageHolders.decodeText(articleTitle))
                if (articleDomain != null) videoDomainView.text = articleDomain

            } else if(articleUrl != null && articleUrl.contains("/gc/")){

                /**
                 * To show the group invite view
                 */
                videoCardView.visibility = View.GONE
                articleCardView.visibility = View.GONE
                groupCardView.visibility = View.VISIBLE

                // Without an image, the group placeholder drawable is shown.
                if(articleImage != null) imageLoader!!.loadImageWithCaption(groupPhotoView, articleImage, "outgoing")
                else groupPhotoView.setImageResource(R.drawable.ic_placeholdergroup)

                groupTitleView.text = Html.fromHtml(ChatMessageHolders.decodeText(articleTitle))

            } else {

                /**
                 * To show the shared weblink view
                 */
                videoCardView.visibility = View.GONE
                articleCardView.visibility = View.VISIBLE
                groupCardView.visibility = View.GONE

                titleView.text = ChatMessageHolders.decodeText(articleTitle)
                // The domain is preferred over the full url, so a missing domain shows the url
                // itself. The line is hidden whenever the url is empty, even if a domain exists.
                urlView.text = articleDomain ?: articleUrl
                urlView.visibility = if (!TextUtils.isEmpty(articleUrl)) View.VISIBLE else View.GONE
                titleView.visibility = if (!TextUtils.isEmpty(articleTitle)) View.VISIBLE else View.GONE

                if (articleImage != null) {
                    photoView.visibility = View.VISIBLE
                    imageLoader!!.loadImageWithPlaceholder(photoView,articleDomain, articleImage)
                } else {
                    photoView.visibility = View.GONE
                }

                // Missing title or url hides the article card too, so this branch can end with no
                // card visible.
                if(articleTitle == null || articleUrl == null) articleCardView.visibility = View.GONE
            }

            // The url captured here is the one every card opens; openLink re-checks selection at
            // tap time.
            if(articleUrl != null){
                articleCardView.setOnClickListener { openLink(messageAndContact, articleUrl) }
                videoCardView.setOnClickListener { openLink(messageAndContact, articleUrl) }
                groupCardView.setOnClickListener { openLink(messageAndContact, articleUrl) }
            }

        } catch (e: Exception) {
            Logger.logException(e)
        }

        captionView?.let {
            // A Handler created with no arguments posts to the looper of the thread running bind.
            val handler = Handler()
            // A press still held after 600 ms counts as a long click
            val longPressRunnable = Runnable {
                // Runs 600 ms after a press. It fires a long click only if lastTapTime is still
                // set and more than 599 ms have passed, meaning no short tap has cleared it.
                if (lastTapTime > 0) {
                    val thisTime = Calendar.getInstance().timeInMillis
                    if (thisTime - lastTapTime > 599) {
                        chatMediaInterface?.onMessageViewLongClick(itemView, messageAndContact)
                    }
                }
            }
            captionView.movementMethod = object : LinkMovementMethod() {
                override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
                    var processCommand = false
                    // ACTION_DOWN records the time and schedules the long-press check. ACTION_UP
                    // cancels that check before deciding whether the press was a tap.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        lastTapTime = Calendar.getInstance().timeInMillis
                        handler.postDelayed(longPressRunnable, 600)
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        handler.removeCallbacks(longPressRunnable)
                        val currentTime = Calendar.getInstance().timeInMillis
                        if (lastTapTime > 0) {
                            // Only a release under 600 ms counts as a tap. A longer press was
                            // already delivered as a long click by the runnable, so nothing more
                            // happens.
                            if (currentTime - lastTapTime < 600) {
                                lastTapTime = 0
                                if (!messageAndContact.message.isSelected && MessagesRecyclerAdapter.getSelectedCount() <= 0) {
                                    // Reads the text under the touch point. A web url containing
                                    // "/gc/" goes to onLinkClicked, and one without "/p/" goes to
                                    // onLinkClick; both return false at once. "/p/" links and
                                    // non-url text fall through to LinkMovementMethod and then to
                                    // itemView's own touch handling.
                                    val linkText = TextViewClickMovement.getClickedText(widget, buffer, event)
                                    if (Patterns.WEB_URL.matcher(linkText).matches()) {
                                        if (linkText.contains("/gc/")) {
                                            chatMediaInterface?.onLinkClicked(linkText)
                                            return processCommand
                                        } else if (!linkText.contains("/p/")) {
                                            chatMediaInterface?.onLinkClick(linkText)
                                            return processCommand
                                        }
                                    }
                                    processCommand = super.onTouchEvent(widget, buffer, event)
                                    itemView.onTouchEvent(event)
                                } else {
                                    // In selection mode, a tap on the caption selects or deselects
                                    // the row instead of following links.
                                    chatMediaInterface?.onMessageTap(itemView, messageAndContact)
                                }
                            }
                        }
                    } else if (event.action == MotionEvent.ACTION_CANCEL) {
                        // A cancelled gesture must not fire a late long click, so the pending
                        // check is removed.
                        handler.removeCallbacks(longPressRunnable)
                    }
                    // False unless LinkMovementMethod handled the release, so other touch events
                    // are left for the view's default handling.
                    return processCommand
                }
            }
        }


    }

}
