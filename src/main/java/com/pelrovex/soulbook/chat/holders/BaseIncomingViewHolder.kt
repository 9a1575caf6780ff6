/*
 * Binds the parts shared by incoming chat message rows: a reply preview card, the forwarded
 * marker, the selection highlight, the send time, and tap handlers for media bubbles. The reply
 * preview comes from one of two paths. For messages with msgVer 0, the parent message is looked up
 * on an IO coroutine and parsed with ChatWrapUtils. Otherwise the reply hint is parsed as JSON
 * with Gson. Both paths end in applyReplyHint, which picks a thumbnail, label and icon.
 * replyBindToken is shared between bind and the coroutine so that a recycled holder drops results
 * meant for an earlier message.
 */
package com.pelrovex.soulbook.chat.holders

import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorvavio.Utils.Logger
import com.google.gson.Gson
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.ui.chat.utils.ChatContants
import com.ui.chat.utils.DateFormatter
import com.ui.chat.utils.TextFormatter

import `in`.dorvavio.mobile.R

import java.io.File
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

/**
 * A base ViewHolder for the incoming MessageViewHolder.
 */

abstract class BaseIncomingViewHolder<MESSAGE : MessageAndContact>(itemView: View) : ChatMessageHolders.BaseMessageViewHolder<MESSAGE>(itemView),
    ChatMessageHolders.DefaultMessageViewHolder {

    val timeView: TextView = itemView.findViewById(R.id.messageTime)

    /**
     * The reply views are nullable because findViewById returns null when the inflated layout has
     * no view with that id, so subclasses may omit the reply card.
     */
    private val replyView: CardView? = itemView.findViewById(R.id.particular_reply_view)
    private val replyUserName: TextView? = itemView.findViewById(R.id.reply_user_name)
    private val replyTextView: TextView? = itemView.findViewById(R.id.reply_text_message)
    private val replyMessageView: TextView? = itemView.findViewById(R.id.reply_user_message)
    private val replyImage: ImageView? = itemView.findViewById(R.id.currentImage)

    private val groupNameView: TextView? = itemView.findViewById(R.id.groupName)
    /**
     * This view is non-nullable, so every layout using this holder must contain backgroundView;
     * bind paints it with the selection colour.
     */
    private val backgroundView: ViewGroup = itemView.findViewById(R.id.backgroundView)
    val forwardView: LinearLayout? = itemView.findViewById(R.id.forwardView)
    val bubbleView: ViewGroup =
        itemView.findViewById(R.id.bubble) // This is for updating background when selected.
    private val leftBackground: FrameLayout? = itemView.findViewById(R.id.leftBackground)

    /**
     * Incremented on every bind and captured by fetchParentMessage. A lookup whose captured value
     * no longer matches belongs to a message this holder no longer shows.
     */
    private var replyBindToken = 0



    override fun bind(messageAndContact: MessageAndContact) {
        // For example, binding message A sets the token to 1 and starts a lookup. The row is then
        // rebound to B, which sets it to 2. When A's result arrives, 1 != 2, so it is discarded
        // instead of drawing A's reply over B.
        replyBindToken++

        // Deleted messages skip reply-preview handling entirely, and the reply card is hidden for
        // them.
        if (messageAndContact.message.type?.contains("deleted") != true){
            val replyHint = messageAndContact.message.replyToHint
            // Both the hint and the parent id must be non-empty; otherwise the reply card is
            // hidden.
            if (!TextUtils.isEmpty(replyHint) && !TextUtils.isEmpty(
                    messageAndContact.message.replyToMessageId
                )
            ) {

                // Version 0 hints are resolved against the stored parent message
                if (messageAndContact.message.msgVer == 0) {
                    // replyHint is known to be non-empty here from the check above, and the lookup
                    // result is applied later on the main thread.
                    messageAndContact.message.replyToMessageId?.let { fetchParentMessage(replyHint!!, it) }
                } else {
                    try {
                        val json = replyHint?.replace("\\\\u[0-9A-Fa-f]{4}", "")
                        val gson = Gson()
                        // If parsing fails, the exception is only logged and the reply card's
                        // visibility is not changed in this branch.
                        val replyHintData = gson.fromJson(json, ReplyHintData::class.java)
                        applyReplyHint(replyHintData)
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }

                }
            } else {
                replyView?.visibility = View.GONE
            }
        } else {
            replyView?.visibility = View.GONE
        }


        // Visibility is set on every bind in both directions, because recycled holders would
        // otherwise keep the marker from a previous message.
        if (forwardView != null) {
            if( messageAndContact.message != null && messageAndContact.message.isForwarded) {
                forwardView!!.visibility = View.VISIBLE
            } else {
                forwardView!!.visibility = View.GONE
            }
        }

        // The highlight is skipped for these four types, so for them the background and alpha are
        // not touched here. A null type fails every equals check and so does get the highlight.
        if((!messageAndContact.message?.type.equals("groupUpdated", ignoreCase = true)) && !messageAndContact.message?.type.equals("encryptedMessage",true) && !messageAndContact.message?.type.equals("missedCall", ignoreCase = true) && !messageAndContact.message?.type.equals("missedVideoCall", ignoreCase = true)){

            if (messageAndContact.message != null && messageAndContact.message.isSelected) {
                // If appContext is null, the let block never runs and the background keeps its
                // earlier colour.
                ChatMessageHolders.appContext?.resources?.getColor(R.color.background_selection_color)?.let {
                    backgroundView.setBackgroundColor(it)
                }
                bubbleView.alpha = 0.7f
            } else {
                ChatMessageHolders.appContext?.resources?.getColor(android.R.color.transparent)?.let {
                    backgroundView.setBackgroundColor(it)
                }
                bubbleView.alpha = 1f
            }
        }



        // The timestamp is treated as epoch milliseconds, as Date(Long) expects, and shown with
        // the TIME template.
        timeView.text = DateFormatter.format(
            Date(messageAndContact.message.timestamp),
            DateFormatter.Template.TIME
        )

        val type = messageAndContact.message.type

        // Only these five types, compared ignoring case, get bubble handlers. Taps route to
        // onFileClicked and long presses to onMessageViewLongClick.
        if (type.equals("image", true) || type.equals("video", true) || type.equals("externalShareImage", true) || type.equals("externalShareVideo", true) || type.equals("documentSharing", true)) {
            bubbleView.setOnClickListener {
                chatMediaInterface?.onFileClicked(it, messageAndContact)
            }
            bubbleView.setOnLongClickListener {
                chatMediaInterface?.onMessageViewLongClick(it, messageAndContact)
                // Returning true consumes the long press, so Android does not also deliver a click
                // after it.
                true
            }
        }
    }

    /**
     * Reads the parent message off the main thread, then parses the stored hint on Main using the
     * parent's sender. If the parent is not found, null is passed as the sender.
     */
    private fun fetchParentMessage(replyToHints: String, replyToMessageId: String){
        val token = replyBindToken
        CoroutineScope(Dispatchers.IO).launch {
            val parentMsg = MessageRepo.getMessageById(replyToMessageId)

            withContext(Dispatchers.Main) {
                // This is the stale-result guard: the holder was rebound after the lookup started,
                // so nothing is drawn.
                if (token != replyBindToken) return@withContext
                val parentMessageID = parentMsg?.message?.sender
                val wraputils = ChatWrapUtils()

                val replyHint = wraputils.parseReplyHint(parentMessageID, replyToHints)
                applyReplyHint(replyHint)
            }
        }

    }

    /**
     * Starts by hiding the group name and shows the card only when hint.msg is non-empty. It then
     * colours the sender name and chooses the preview in priority order: an existing local image,
     * video or GIF file; a post whose msg has a media extension; substring matches on hint.type;
     * and finally plain text.
     */
    private fun applyReplyHint(hint: ReplyHintData) {

        if (hint != null) {
            groupNameView?.visibility = View.GONE

            if (!TextUtils.isEmpty(hint.msg)) {
                replyView?.visibility = View.VISIBLE
                replyUserName?.text = hint.name

                // Per-sender colours apply only when the replied-to author is someone else and the
                // chat looks like a group, either because the chat type contains "groupchat" or
                // because the hint carries a group name.
                if (!TextUtils.isEmpty(hint.id) && hint.id != XMPPClient.USER && (ChatMessageHolders.getChatType()?.contains("groupchat") == true || !TextUtils.isEmpty(hint.grpName))){
                    ChatFileUtils.applyTextAndBackgroundColor(replyUserName, leftBackground, hint.id)
                    ChatFileUtils.applyTextColorWithTint(groupNameView, hint.id)
                }

                if(!TextUtils.isEmpty(hint.name) && !TextUtils.isEmpty(hint.id) && hint.id != XMPPClient.USER){
                    replyUserName?.text = hint.name
                } else if (!TextUtils.isEmpty(hint.id) &&hint.id == XMPPClient.USER){
                    replyUserName?.setText(R.string.you)
                    val colorPrimary = ChatMessageHolders.appContext?.getColor(R.color.colorPrimary)
                    colorPrimary?.let { replyUserName?.setTextColor(it) }
                    leftBackground?.backgroundTintList = ChatMessageHolders.appContext?.getColor(R.color.colorPrimary)
                        ?.let{ ColorStateList.valueOf(it) }
                }


                // If decodeText throws, the group name stays GONE from the reset above.
                try {
                    if (!TextUtils.isEmpty(hint.grpName)) {
                        groupNameView?.text = ChatMessageHolders.decodeText(hint.grpName)
                        groupNameView?.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                }

                Log.e("replyHint --> ", "onBind: " + hint.msg)
                val context = ChatMessageHolders.appContext
                // hint.msg is resolved to a local media file. A null or missing file sends control
                // to the type-based branches below.
                val chatFile = ChatFileUtils.findMediaFile(context, hint.msg)

                // These are the defaults for media previews. Only the document, audio, contact and
                // post branches hide the image, and only the final text fallback swaps to
                // replyTextView.
                replyImage?.visibility = View.VISIBLE
                replyMessageView?.visibility = View.VISIBLE
                replyTextView?.visibility = View.GONE
                // A local file is used only when it exists as an image or video file (or the hint
                // is a GIF) and the hint is not a text reply; other files fall through to the
                // hint's own type.
                if (chatFile != null && (chatFile.isFile) && !"text".equals(hint.type,ignoreCase = true) && !"replyedText".equals(hint.type,ignoreCase = true)
                    && (ChatFileUtils.isImageFile(chatFile.absolutePath) || ChatFileUtils.isVideoFile(chatFile.absolutePath) || "GIF".equals(hint.type, ignoreCase = true))) {
                    // The image check comes first. A video file whose hint type is "GIF" skips the
                    // video branch and lands in the GIF branch, which loads hint.thumbnail instead
                    // of the local path.
                    if (ChatFileUtils.isImageFile(chatFile.absolutePath)){
                        replyImage?.let { imageLoader?.loadCircularImage(it,chatFile.absolutePath) }
                        if (!TextUtils.isEmpty(hint.caption)) {
                            replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(hint.caption))
                        }else
                            replyMessageView?.setText(R.string.photo)
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_reply,0,0,0)
                    } else if (ChatFileUtils.isVideoFile(chatFile.absolutePath) && !"GIF".equals(hint.type,ignoreCase = true)) {
                        replyImage?.let { imageLoader?.loadCircularImage(it,chatFile.absolutePath) }
                        if (!TextUtils.isEmpty(hint.caption)) {
                            replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(hint.caption))
                        }else
                            replyMessageView?.setText(R.string.video)
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_reply,0,0,0)
                    } else if ("GIF".equals(hint.type,ignoreCase = true)) {
                        replyImage?.let { imageLoader?.loadCircularImage(it,hint.thumbnail) }
                        if (!TextUtils.isEmpty(hint.caption)) {
                            replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(hint.caption))
                        }else
                            replyMessageView?.setText(R.string.gif)
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gifbutton,0,0,0)
                    }
                }else if (ChatFileUtils.isMediaExtension(hint.msg) && "post".equals(hint.type,ignoreCase = true)){
                    replyImage?.let { imageLoader?.loadCircularImage(it,hint.msg) }
                    replyMessageView?.text = ChatMessageHolders.appContext?.getString(R.string.post)
                    replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_push_pin,0,0,0)
                } else {
                    // The match is a lowercase substring test. For example, "externalShareImage"
                    // becomes "externalshareimage", which contains "image" and takes this photo
                    // branch.
                    if (hint.type.lowercase(Locale.getDefault()).contains("image")) {
                        replyImage?.let { imageLoader?.loadCircularImage(it,hint.thumbnail) }
                        if (!TextUtils.isEmpty(hint.caption)) {
                            replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(hint.caption))
                        }else
                            replyMessageView?.setText(R.string.photo)
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_reply,0,0,0)
                    } else if (hint.type.lowercase(Locale.getDefault()).contains("video")) {
                        replyImage?.let { imageLoader?.loadCircularImage(it,hint.thumbnail) }
                        if (!TextUtils.isEmpty(hint.caption)) {
                            replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(hint.caption))
                        }else
                            replyMessageView?.setText(R.string.video)
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_reply,0,0,0)
                    }else if (hint.type.lowercase(Locale.getDefault()).contains("document")) {
                        replyImage?.visibility = View.GONE

                        if (!TextUtils.isEmpty(hint.msg)) {
                            replyMessageView?.text = ChatMessageHolders.decodeText(hint.msg)
                        }

                        if (!TextUtils.isEmpty(hint.thumbnail)) {
                            val fileName = hint.thumbnail
                            if (!TextUtils.isEmpty(fileName) && !"empty".equals(fileName,true)) {
                                var pdfFile: File? = null
                                // When the replied-to author matches the stored user id, ignoring
                                // case, the sent-documents location is searched; otherwise the
                                // received one.
                                if (!TextUtils.isEmpty(hint.id) && hint.id.equals(SharedPreferenceUtil.getInstance().getUserId(),true)){
                                    pdfFile = ChatFileUtils.findSentDocumentFile(ChatContants.getFileName(fileName))
                                }else {
                                    pdfFile = ChatFileUtils.findDocumentFile(ChatContants.getFileName(fileName))
                                }
                                if (pdfFile != null && pdfFile.isFile) {
                                    val pdfThumb = ChatFileUtils.loadPdfThumbnail(ChatMessageHolders.appContext, pdfFile.absolutePath)
                                    if (pdfThumb != null) {
                                        replyImage?.visibility = View.VISIBLE
                                        // GranularRoundedCorners takes corners in the order
                                        // top-left, top-right, bottom-right, bottom-left. With 0,
                                        // 9dp, 8dp, 0, only the right-hand corners are rounded,
                                        // and the image is centre-cropped first.
                                        val transformationRequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(
                                            CenterCrop(), GranularRoundedCorners(0f, ChatContants.dpToPx(9, ChatMessageHolders.appContext).toFloat(), ChatContants.dpToPx(8, ChatMessageHolders.appContext).toFloat(), 0f))
                                        // thumbnail(0.5f) shows a half-size version while the full
                                        // image loads.
                                        Glide.with(ChatMessageHolders.appContext!!).applyDefaultRequestOptions(transformationRequestOptions).load(pdfThumb).thumbnail(0.5f).into(replyImage!!)
                                    }
                                }
                            }

                        }

                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_doc_reply,0,0,0)
                    }else if (hint.type == "selraRio") {
                        replyImage?.visibility = View.GONE
                        if (!TextUtils.isEmpty(hint.msg)) {
                            replyMessageView?.text = ChatMessageHolders.decodeText(hint.msg)
                        }else{
                            replyMessageView?.text = ChatMessageHolders.appContext?.getString(R.string.clips)
                        }
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clips,0,0,0)
                    }else if (hint.type.lowercase(Locale.getDefault()).contains("audio")) {
                        replyImage?.visibility = View.GONE
                        if (!TextUtils.isEmpty(hint.msg)) {
                            replyMessageView?.text = ChatMessageHolders.decodeText(hint.msg)
                        }
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mic_reply,0,0,0)
                    }else if (hint.type.lowercase(Locale.getDefault()).contains("contact")) {
                        replyImage?.visibility = View.GONE
                        if (!TextUtils.isEmpty(hint.msg)) {
                            replyMessageView?.text = ChatMessageHolders.decodeText(hint.msg)
                        }
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person_reply,0,0,0)
                    }
                    else if (hint.type.lowercase(Locale.getDefault()).contains("video")) {
                        if (replyImage != null)
                            imageLoader?.loadCircularImage(replyImage, hint.thumbnail)
                        if (!TextUtils.isEmpty(hint.caption)) {
                            replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(hint.caption))
                        }else
                            replyMessageView?.setText(R.string.video)
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_reply,0,0,0)
                    }
                   else if (hint.type.lowercase(Locale.getDefault()).contains("image")) {
                        imageLoader!!.loadCircularImage(replyImage, hint.thumbnail)
                        replyMessageView?.text = ChatMessageHolders.appContext?.getString(R.string.photo)
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image_reply,0,0,0)
                    }else if ("post".equals(hint.type,ignoreCase = true)){
                        replyImage?.visibility = View.GONE
                        replyMessageView?.text = ChatMessageHolders.appContext?.getString(R.string.post)
                         replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_push_pin,0,0,0)
                    }
                    else if ("GIF".equals(hint.type,ignoreCase = true)) {
                        replyImage?.let { imageLoader?.loadCircularImage(it, hint.thumbnail) }
                        if (!TextUtils.isEmpty(hint.caption)) {
                            replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(hint.caption))
                        }else
                            replyMessageView?.setText(R.string.gif)
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gifbutton,0,0,0)
                    }
                    else {
                        replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                        replyImage?.visibility = View.GONE
                        replyTextView?.visibility = View.VISIBLE
                        replyTextView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(hint.msg))
                        replyMessageView?.visibility = View.GONE

                    }
                }

            }else {
                replyView?.visibility = View.GONE
            }
        }
    }




    /**
     * Returns true only when "isGif" is present and reads as true. A value that org.json cannot
     * read as a boolean throws JSONException, which is logged, and the method returns false.
     * Subclasses may override it.
     */
    open fun isGifMessage(payloadJson: JSONObject): Boolean {
        try {
            if (payloadJson.has("isGif") && payloadJson.getBoolean("isGif")) {
                return true
            }
        } catch (e: JSONException) {
            Logger.logException(e)
        }
        return false
    }
}
