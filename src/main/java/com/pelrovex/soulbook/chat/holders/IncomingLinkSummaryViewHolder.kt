/*
 * Renders an incoming chat message that carries a link preview: the message text, plus one of
 * three cards (video, group invite or plain article) filled from the JSON preview in the message's
 * additionalInfo. The card is chosen from the preview url, and only that card is made visible.
 * Every card's long click goes to the long-click callback with the whole item view. Card taps go
 * through openLink, which either forwards the url or reports a message tap while selection is
 * active. The message text gets its own touch timing: a Handler runnable fires onLongPressTimeout
 * 600 ms after a press, and pressTime is the state shared between the touch handler and that
 * timeout.
 */
package com.pelrovex.soulbook.chat.holders

import android.content.Context
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.TextFormatter
import com.ui.chat.utils.TextViewClickMovement
import com.ui.chat.utils.ThumbNailView

import `in`.dorvavio.mobile.R

import java.util.Calendar

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * View references are looked up once in init and can be null if an id is missing, but bind
 * dereferences most of them with !!, so the item layout must contain every id used here.
 */
class IncomingLinkSummaryViewHolder(itemView: View) :
    BaseIncomingViewHolder<MessageAndContact>(itemView) {
    private var articleTitle: TextView? = null
    private var articleVideoTitle: TextView? = null

    private var articleDomainName: TextView ?= null

    private var articleVideoDomainName: TextView ?= null

    private var articlePhoto:ImageView ?= null
    private var messageText: TextView? = null

    private var articleView: CardView?=null

    private var articleVideoView: CardView?=null

    /**
     * Thumbnail on the video card; bind gives it a white background before loading the first
     * preview image URL into it.
     */
    private var thumbNailView: ThumbNailView?=null

    private var articleGroupView: CardView?=null

    private var articleGroupPhoto:ImageView ?= null

    private var groupTitle: TextView? = null

    private var bottomGroupInviteButton:LinearLayout?=null


    /**
     * The item view itself, passed to every chat callback as the anchor for long clicks and taps.
     */
    protected var rootView: View? = null

    /**
     * Epoch milliseconds of the last ACTION_DOWN on the message text; 0 means no press is pending.
     * It is set on every down and cleared to 0 only after a tap shorter than 600 ms.
     */
    var pressTime: Long = 0
    /**
     * Copies the auto-link mask and link colour from the style, and turns off the TextView's own
     * link clicking, so links are handled by the movement method that bind installs.
     */
    override fun applyStyle(messagesListStyle: MessagesListStyle) {
        if (messageText != null && messagesListStyle != null) {
            messageText!!.autoLinkMask = messagesListStyle.autoLinkMask
            messageText!!.setLinkTextColor(messagesListStyle.linkTextColor)
         messageText!!.setLinksClickable(false)

        }
    }

    init {
        articleTitle = itemView.findViewById(R.id.article_title)
        articleVideoTitle= itemView.findViewById(R.id.article_video_title)
        articleDomainName= itemView.findViewById(R.id.article_domain_name)
        articleVideoDomainName=itemView.findViewById(R.id.article_video_domain_name)
        articlePhoto=itemView.findViewById(R.id.article_photo)
         messageText= itemView.findViewById(R.id.messageText)
        articleView=itemView.findViewById(R.id.article_view)
        articleVideoView=itemView.findViewById(R.id.article_video_view)
        thumbNailView= itemView.findViewById(R.id.thumbNailView)
        articleGroupView=itemView.findViewById(R.id.article_group_view)
        articleGroupPhoto=itemView.findViewById(R.id.article_group_photo)
        groupTitle=itemView.findViewById(R.id.group_title)
        bottomGroupInviteButton=itemView.findViewById(R.id.bottom_group_invite_button)
        this.rootView = itemView
    }
    /**
     * All three card long-click handlers forward the whole item, not the card, plus the message,
     * and return true so the long click is consumed.
     */
    private fun handleArticleLongClick(holder: IncomingLinkSummaryViewHolder , data:MessageAndContact , v:View):Boolean
    {
        holder.chatMediaInterface?.onMessageViewLongClick(holder.rootView, data)
        return true
    }

    private fun handleVideoLongClick(holder: IncomingLinkSummaryViewHolder , data:MessageAndContact , v:View):Boolean{
        holder.chatMediaInterface?.onMessageViewLongClick(holder.rootView, data)
        return true
    }

    private fun handleGroupLongClick(holder: IncomingLinkSummaryViewHolder , data:MessageAndContact , v:View):Boolean{
        holder.chatMediaInterface?.onMessageViewLongClick(holder.rootView, data)
        return true
    }

    /**
     * The four open*Link helpers keep one entry point per card, and each one delegates unchanged
     * to openLink.
     */
    private fun openArticleLink(holder: IncomingLinkSummaryViewHolder, data:MessageAndContact, url:String , v:View){
        holder.openLink(data,url)

    }

    private fun openVideoLink(holder: IncomingLinkSummaryViewHolder, data:MessageAndContact, url:String , v:View){
        holder.openLink(data,url)
    }
    private fun openGroupLink(holder: IncomingLinkSummaryViewHolder, data:MessageAndContact, url:String , v:View){
        holder.openLink(data,url)
    }
    private fun openInviteLink(holder: IncomingLinkSummaryViewHolder, data:MessageAndContact, url:String , v:View){
        holder.openLink(data,url)
    }
    /**
     * Runs from the Handler 600 ms after a press and re-checks the elapsed time. For example, a
     * down at 10000 and a run at 10600 give 600 > 599, so the long click fires. A tap that already
     * cleared pressTime to 0 makes this a no-op.
     */
    private fun onLongPressTimeout(holder: IncomingLinkSummaryViewHolder, data:MessageAndContact) {
        if (holder.pressTime > 0) {
            val difference: Long = Calendar.getInstance().timeInMillis - holder.pressTime
            // a press counts as long once it lasted 600 ms
            if (difference > 599L) {
                holder.chatMediaInterface?.onMessageViewLongClick(holder.rootView, data)
            }
        }
    }

    /**
     * When neither this message nor any other is selected, urls containing "/gc/" go to
     * onLinkClicked and all others go to onLinkClick. While selection is active, a tap on a card
     * is reported as a tap on the message instead of opening the link.
     */
    private fun openLink(contact:MessageAndContact, url:String){
        if (!contact.message.isSelected && MessagesRecyclerAdapter.getSelectedCount() <= 0) {
            if (url.contains("/gc/")) {

                chatMediaInterface?.onLinkClicked(url)

            } else {
                chatMediaInterface?.onLinkClick(url)
            }
        } else {
            chatMediaInterface?.onMessageTap(rootView, contact)
        }
    }


    /**
     * Sets the text first, then the long clicks, then parses the preview JSON to pick and fill one
     * card, and finally installs the touch handling on the message text.
     */
    override fun bind(data: MessageAndContact) {
          super.bind(data)

        Log.d("link summary",data.message.toString())
        // When the message body is empty this block is skipped and no text is assigned.
        if (!TextUtils.isEmpty(data.message.message)) {
            var messageTextString = ChatMessageHolders.decodeText(data.message.message) + " "
            
            // An active chat search highlights the search text inside the decoded message;
            // otherwise the text goes through TextFormatter.
            if (!TextUtils.isEmpty(ChatMessageHolders.getSearchText())) {
                val substring = ChatMessageHolders.getSearchText()
                IncomingTextViewHolder.highlightText(substring!!, messageTextString, messageText!!)
            } else {
                messageText!!.text = TextFormatter.formatText(messageTextString)
            }
        }
        // Captured so the listener lambdas and the movement method can pass this holder to the
        // private helpers.
        val holder = this
            // These are set before the JSON is parsed, so long clicks work even when
            // additionalInfo is empty or malformed.
            articleView!!.setOnLongClickListener { v->
                handleArticleLongClick(holder, data, v)
            }
            articleVideoView!!.setOnLongClickListener {  v->
                handleVideoLongClick(holder, data, v)
            }
            articleGroupView!!.setOnLongClickListener { v->
                handleGroupLongClick(holder, data, v)
            }
            // Each key is optional. Missing keys leave title, text and domain as "" and url and
            // images as null. A malformed document or a non-array imageUrls throws JSONException,
            // which is only logged, and any views not yet updated keep what they showed before.
            if (!TextUtils.isEmpty(data.message.additionalInfo)) {
                try {
                    val json = data.message.additionalInfo
                    val obj = JSONObject(json!!)
                    var title = ""
                    var text = ""
                    var domain = ""
                    var url: String? = null
                    var images: JSONArray? = null
                    if (obj.has("title")) {
                        title = obj.getString("title")
                    }
                    if (obj.has("text")) {
                        text = obj.getString("text")
                    }
                    if (obj.has("domain")) {
                        domain = obj.getString("domain")
                    }
                    if (obj.has("imageUrls")) {
                        images = obj.getJSONArray("imageUrls")
                    }

                    if (obj.has("url")) {
                        url = obj.getString("url")
                    }
                    // Click listeners are replaced on every bind, so JSON without "url" leaves
                    // cards that open nothing rather than the previous message's link.
                    articleView!!.setOnClickListener {v->
                        if (url != null) {
                            openArticleLink(holder,data, url!!,v)
                        }
                    }
                    articleVideoView!!.setOnClickListener {v->
                        if (url != null) {
                            openVideoLink(holder,data, url!!,v)
                        }
                    }
                    articleGroupView!!.setOnClickListener {v->
                        if (url != null) {
                            openGroupLink(holder,data, url!!,v)
                        }
                    }
                    bottomGroupInviteButton!!.setOnClickListener {v->
                        if (url != null) {
                            openInviteLink(holder,data, url!!,v)
                        }
                    }
                    // The body text is appended to the title, with an HTML line break only when
                    // the trimmed title is non-blank. For example, "News" and "Story" become
                    // "News<BR>Story", which Html.fromHtml shows on two lines. An empty title
                    // gives just "Story".
                    if (title != null && !TextUtils.isEmpty(text)) {
                        val trimedTitle = title.trim { it <= ' ' }

                        if (!TextUtils.isEmpty(trimedTitle)) {
                            title += "<BR>"
                        }
                        title += text
                    }
                    // Cards are tested in order: a YouTube url wins even if it contains "/gc/",
                    // then group links, then everything else, including a null url, falls to the
                    // article card.
                    if (ChatFileUtils.isYoutubeUrl(url)) {
                        articleVideoView!!.visibility = View.VISIBLE
                        articleView!!.visibility = View.GONE
                        articleGroupView!!.visibility = View.GONE
                        bottomGroupInviteButton!!.visibility = View.GONE
                        // Only the first entry of imageUrls is ever used, on every card.
                        if (images != null && images.length() > 0) {
                            val url1 = images[0] as String
                            if (!TextUtils.isEmpty(url1)) {
                                // The background colour comes from the shared app context, and
                                // bgColor!! requires that context to be set whenever a YouTube
                                // preview has an image.
                                val context: Context? = ChatMessageHolders.appContext
                                val bgColor = context?.resources
                                    ?.getColor(R.color.white)
                                thumbNailView!!.setThumNailBackground(bgColor!!)
                                val urlImage1 = images[0] as String
                                thumbNailView!!.setThumbNail(urlImage1)
                            }
                        }
                        articleVideoTitle!!.text =
                            Html.fromHtml(ChatMessageHolders.decodeText(title))
                        if (domain != null) {
                            articleVideoDomainName!!.text =
                                Html.fromHtml(ChatMessageHolders.decodeText(domain))
                        }
                    } else if (url != null && !TextUtils.isEmpty(url) && url.contains("/gc/")) {

                        articleVideoView!!.visibility = View.GONE
                        articleView!!.visibility = View.GONE
                        articleGroupView!!.visibility = View.VISIBLE
                        bottomGroupInviteButton!!.visibility = View.VISIBLE

                        // The group placeholder drawable is used both when the image array is
                        // empty and when its first entry is an empty string.
                        if (images != null && images.length() > 0) {
                            val url1 = images[0] as String
                            if (!TextUtils.isEmpty(url1)) {
                                imageLoader!!.loadImageWithCaption(
                                    articleGroupPhoto,
                                    images[0] as String,
                                    "outgoing"
                                )
                            } else {
                                articleGroupPhoto!!.setImageResource(R.drawable.ic_placeholdergroup)
                            }
                        } else {
                            articleGroupPhoto!!.setImageResource(R.drawable.ic_placeholdergroup)
                        }

                        groupTitle!!.text= Html.fromHtml(ChatMessageHolders.decodeText(title))

                    } else {
                        // Unlike the video card, the article card renders domain without
                        // decodeText.
                        articleTitle!!.text = Html.fromHtml(ChatMessageHolders.decodeText(title))
                        if (domain != null) {
                            articleDomainName!!.text = Html.fromHtml(domain)
                        }
                        articleVideoView!!.visibility = View.GONE
                        articleView!!.visibility = View.VISIBLE
                        articleGroupView!!.visibility = View.GONE
                        bottomGroupInviteButton!!.visibility = View.GONE

                        // The article photo is hidden rather than replaced by a placeholder when
                        // there is no usable first image.
                        if (images != null && images.length() > 0) {
                            val url1 = images[0] as String
                            if (!TextUtils.isEmpty(url1)) {
                                articlePhoto!!.visibility = View.VISIBLE
                                imageLoader!!.loadImageWithPlaceholder(
                                    articlePhoto,
                                    domain,
                                    images[0] as String
                                )
                            } else {
                                articlePhoto!!.setVisibility(View.GONE)
                            }
                        } else {
                            articlePhoto!!.setVisibility(View.GONE)
                        }

                    }
                } catch (e: JSONException) {
                    Logger.logException(e)
                }
            }

            // A custom LinkMovementMethod separates taps from long presses on the message text,
            // because the TextView's own link clicks are turned off in applyStyle.
            messageText?.let {textView->

                val timerHandler = Handler()
                val longPressed =
                    Runnable {
                        onLongPressTimeout(holder, data)
                    }
                textView.movementMethod = object : LinkMovementMethod() {

                    // Down records pressTime and schedules the long press. Up cancels it and
                    // handles only presses shorter than 600 ms. Cancel just removes the pending
                    // runnable.
                    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
                        var result = false
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            pressTime = Calendar.getInstance().timeInMillis
                            // fires the long press after 600 ms unless the touch ends first
                            timerHandler.postDelayed(longPressed, 600L)
                        } else if (event.action == MotionEvent.ACTION_UP) {
                            timerHandler.removeCallbacks(longPressed)

                            // For example, a down at 1000 and an up at 1400 give 400 < 600, so the
                            // tap path runs. An up at 1700 skips it, because the runnable has
                            // already reported a long click.
                            val pressTimeText = pressTime
                            val upTime = Calendar.getInstance().timeInMillis
                            val difference = upTime - pressTimeText
                            if (pressTimeText > 0 && difference < 600L) {
                                    pressTime = 0
                                // A tap is routed as a link only when no selection is active;
                                // otherwise it becomes a message tap.
                                if (!data.message.isSelected && MessagesRecyclerAdapter.getSelectedCount() <= 0) {
                                    val linkText = TextViewClickMovement.getClickedText(widget, buffer, event)

                                    // Text that matches as a web URL and contains "/gc/" goes to
                                    // onLinkClicked, and other URLs go to onLinkClick unless they
                                    // contain "/p/". Those "/p/" links and any non-URL text fall
                                    // back to the default link handling, and the event is also
                                    // passed to the item view.
                                    if (Patterns.WEB_URL.matcher(linkText).matches()) {
                                        if (linkText.contains("/gc/")) {

                                        chatMediaInterface?.onLinkClicked(linkText)

                                    } else if (!linkText.contains("/p/")) {
                                        chatMediaInterface?.onLinkClick(linkText)
                                    } else {
                                        result = super.onTouchEvent(widget, buffer, event)
                                        rootView?.onTouchEvent(event)


                                    } }else {
                                        result = super.onTouchEvent(widget, buffer, event)
                                        rootView?.onTouchEvent(event)
                                    }
                                } else {
                                    chatMediaInterface?.onMessageTap(rootView, data)
                                }


                            } } else if (event.action == MotionEvent.ACTION_CANCEL) {
                            timerHandler.removeCallbacks(longPressed)
                        }
                        // Stays false unless the default LinkMovementMethod handling ran for this
                        // event, so most touches report themselves as not consumed.
                        return result
                    }

                }
            }
    }

}
