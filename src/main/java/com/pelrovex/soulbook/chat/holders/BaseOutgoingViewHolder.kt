/*
 * Binds the shared parts of an outgoing chat message row: the quoted-message preview, the
 * forwarded marker, the selection highlight, the time and the delivery-status icon. A subclass
 * calls bind for each message, and bind first cancels any reply lookup still pending from an
 * earlier message on this holder. A reply preview reaches the screen by one of two routes. For
 * msgVer 0 the parent message is fetched from MessageRepo and combined with the raw hint by
 * ChatWrapUtils; for any other version the hint is parsed as JSON with Gson. Both routes end in
 * applyReplyHint, which hands the ReplyHintData to bindReplyHint to choose the preview layout. The
 * only mutable state is replyLookupJob, which links the background lookup to later binds.
 */
package com.pelrovex.soulbook.chat.holders

import android.content.res.ColorStateList
import android.text.TextUtils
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
import com.pelrovex.soulbook.chat.fixtures.MessagesCreator
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.ui.chat.utils.ChatContants
import com.ui.chat.utils.DateFormatter
import com.ui.chat.utils.TextFormatter

import `in`.dorvavio.mobile.R

import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared base for outgoing-message view holders.
 *
 * Renders the reply / quoted-message preview, the forwarded marker, the
 * selection highlight and the delivery-status icon next to the message time.
 */
open abstract class BaseOutgoingViewHolder<MESSAGE : MessageAndContact>(itemView: View) :
    ChatMessageHolders.BaseMessageViewHolder<MESSAGE>(itemView), ChatMessageHolders.DefaultMessageViewHolder {

    /**
     * Shows the message time with the status icon drawn to its right; it is null when the layout
     * has no time view, and then both the time and the status steps in bind are skipped.
     */
    val timeView: TextView? = itemView.findViewById(R.id.messageTime)
    /**
     * The reply-preview views are nullable so that layouts without a preview can still bind; every
     * use goes through a safe call, so a missing view is simply not updated.
     */
    private val replyCard: CardView? = itemView.findViewById(R.id.particular_reply_view)
    private val replyUserName: TextView? = itemView.findViewById(R.id.reply_user_name)
    private val replyMessageView: TextView? = itemView.findViewById(R.id.reply_user_message)
    private val replyTextView: TextView? = itemView.findViewById(R.id.reply_text_message)
    private val groupNameView: TextView? = itemView.findViewById(R.id.groupName)
    private val imageView: ImageView? = itemView.findViewById(R.id.currentImage)
    /**
     * Declared non-null, so the layout must contain this view; a null from findViewById fails the
     * Kotlin null check when the holder is constructed.
     */
    private val backgroundView: ViewGroup = itemView.findViewById(R.id.backgroundView)
    val bubbleView: ViewGroup = itemView.findViewById(R.id.bubble)
    val forwardView: LinearLayout? = itemView.findViewById(R.id.forwardView)
    private val leftBackground: FrameLayout? = itemView.findViewById(R.id.leftBackground)
    /**
     * Set only on the msgVer 0 path; bind cancels it and clears it before it starts any new
     * rendering.
     */
    private var replyLookupJob: Job? = null

    companion object {

        /** Renders the given reply hint on the holder. */
        @JvmStatic
        fun applyReplyHint(holder: BaseOutgoingViewHolder<*>, data: ReplyHintData?) {
            // The single entry point used by both the coroutine lookup and the Gson path, so the
            // two routes render the preview the same way.
            holder.bindReplyHint(data)
        }

        @JvmStatic
        private fun dispatchMediaClick(holder: BaseOutgoingViewHolder<*>, messageAndContact: MessageAndContact?, view: View) {
            // A null row dispatches nothing, and a missing chatMediaInterface also makes the click
            // a no-op.
            messageAndContact?.let { holder.chatMediaInterface?.onFileClicked(view, it) }
        }

        @JvmStatic
        private fun dispatchMediaLongClick(holder: BaseOutgoingViewHolder<*>, messageAndContact: MessageAndContact?, view: View): Boolean {
            messageAndContact?.let { holder.chatMediaInterface?.onMessageViewLongClick(view, it) }
            // Returns true even when nothing was dispatched, so the long press is always consumed
            // and Android does not follow it with a normal click.
            return true
        }
    }

    /**
     * Handles hints stored without JSON: the parent message supplies the sender, and
     * parseReplyHint turns that sender and the raw hint into ReplyHintData.
     */
    private fun updateParentMessageDetails(replyToHint: String, replyToMessageId: String) {
        // The lookup runs on the IO dispatcher and rendering switches back to Main. The job is
        // kept so that the next bind cancels it and a late result is not drawn on another message.
        replyLookupJob = CoroutineScope(Dispatchers.IO).launch {
            // Runs off the main thread; a parent that cannot be found comes back as null, and
            // rendering still goes ahead.
            val parentMessage: MessageAndContact? = MessageRepo.getMessageById(replyToMessageId)
            withContext(Dispatchers.Main) {
                // The sender is null when the parent row or its message is missing, and
                // parseReplyHint still receives the hint text in that case.
                val sender: String? =
                    if (parentMessage != null && parentMessage.message != null)
                        parentMessage.message.sender
                    else null
                val data: ReplyHintData = ChatWrapUtils().parseReplyHint(sender, replyToHint)
                applyReplyHint(this@BaseOutgoingViewHolder, data)
            }
        }
    }

    /**
     * Branch order matters. A media file found on disk wins first, then "post" with a media
     * extension, then the substring checks on type ("image", "video", then exact "GIF",
     * "document", exact "selraRio" before the broader "audio", then "contact"). Later branches
     * that repeat "video", "image", "GIF" or "post" are reached only when no earlier one matched.
     * Anything else falls through to the plain-text layout.
     */
    private fun bindReplyHint(data: ReplyHintData?) {
        // A null hint returns before any view is touched, so the card keeps whatever state the
        // previous bind left on it.
        if (data == null) return
        // Hidden up front so a group name left over from a recycled row does not linger; it is
        // shown again below only when grpName is present.
        groupNameView?.visibility = android.view.View.GONE
        // Without message text there is nothing to preview, so the whole card is hidden and no
        // branch below runs.
        if (TextUtils.isEmpty(data.msg)) {
            replyCard?.visibility = android.view.View.GONE
            return
        }
        replyCard?.visibility = android.view.View.VISIBLE
        // Set before the id checks so that a hint with an empty id still shows its name, left
        // uncoloured.
        replyUserName?.text = data.name
        // The quoted message came from someone else. In a group chat, or whenever the hint carries
        // a group name, the name and the side stripe are coloured from that sender's id.
        if (!TextUtils.isEmpty(data.id) && data.id != XMPPClient.USER) {
            if ("groupchat".equals(ChatMessageHolders.getChatType(), true) || !TextUtils.isEmpty(data.grpName)) {
                ChatFileUtils.applyTextAndBackgroundColor(replyUserName, leftBackground, data.id)
                ChatFileUtils.applyTextColorWithTint(groupNameView, data.id)
            }
            if (!TextUtils.isEmpty(data.name)) {
                replyUserName?.text = data.name
            }
        } else if (!TextUtils.isEmpty(data.id) && data.id == XMPPClient.USER) {
            // The quoted message is the user's own: the name reads "you" and both the text and the
            // stripe use colorPrimary; with no appContext the colours stay unchanged.
            replyUserName?.setText(R.string.you)
            ChatMessageHolders.appContext?.let {
                val mainColor = it.getColor(R.color.colorPrimary)
                replyUserName?.setTextColor(mainColor)
            }
            leftBackground?.backgroundTintList = ChatMessageHolders.appContext?.let {
                ColorStateList.valueOf(it.getColor(R.color.colorPrimary))
            }
        }
        // An exception from decodeText is caught and ignored, which leaves the group name hidden
        // as set above.
        try {
            if (!TextUtils.isEmpty(data.grpName)) {
                groupNameView?.text = ChatMessageHolders.decodeText(data.grpName)
                groupNameView?.visibility = android.view.View.VISIBLE
            }
        } catch (e: Exception) {
        }
        // Looks for a local copy of the media named by msg, so a file already on the device is
        // previewed from disk rather than from its thumbnail.
        val mFile = ChatFileUtils.findMediaFile(ChatMessageHolders.appContext, data.msg)
        // Resets the default layout of image plus label each time, because recycled rows may carry
        // another branch's visibility; branches that need something else change it below.
        imageView?.visibility = android.view.View.VISIBLE
        replyMessageView?.visibility = android.view.View.VISIBLE
        replyTextView?.visibility = android.view.View.GONE
        // Uses the local file only when it exists, the type is not text or replyedText, and its
        // path has an image or video extension; any other case moves on to the type checks.
        if (mFile != null && mFile.isFile && !"text".equals(data.type, true)
            && !"replyedText".equals(data.type, true)
            && (ChatFileUtils.isImageFile(mFile.absolutePath) || ChatFileUtils.isVideoFile(mFile.absolutePath))
        ) {
            // A local file that is neither image nor video falls through to the type's own icon
            // and text.
            if (ChatFileUtils.isImageFile(mFile.absolutePath)) {
                // The image is loaded from the local absolute path; with no imageLoader or no
                // image view, only the text and icon are updated.
                imageLoader?.let {
                    if (imageView != null) {
                        it.loadCircularImage(imageView, mFile.absolutePath)
                    }
                }
                if (!TextUtils.isEmpty(data.caption)) {
                    replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(data.caption))
                } else {
                    replyMessageView?.setText(R.string.photo)
                }
                replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_image_reply,
                    0,
                    0,
                    0
                )
            } else if (ChatFileUtils.isVideoFile(mFile.absolutePath)) {
                imageLoader?.let {
                    if (imageView != null) {
                        it.loadCircularImage(imageView, mFile.absolutePath)
                    }
                }
                // A local video file whose type is "gif" (in any case) gets the GIF label and
                // icon. For example, type "GIF" with no caption shows the gif string and
                // ic_gifbutton.
                val isGif = "gif".equals(data.type, true)
                if (!TextUtils.isEmpty(data.caption)) {
                    replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(data.caption))
                } else if (isGif) {
                    replyMessageView?.setText(R.string.gif)
                } else {
                    replyMessageView?.setText(R.string.video)
                }
                if (isGif) {
                    replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_gifbutton,
                        0,
                        0,
                        0
                    )
                } else {
                    replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_video_reply,
                        0,
                        0,
                        0
                    )
                }
            }
        } else if (ChatFileUtils.isMediaExtension(data.msg) && "post".equals(data.type, true)) {
            imageLoader?.let {
                if (imageView != null) {
                    it.loadCircularImage(imageView, data.msg)
                }
            }
            replyMessageView?.text = ChatMessageHolders.appContext?.getString(R.string.post)
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_push_pin,
                0,
                0,
                0
            )
        } else if (data.type.lowercase(Locale.getDefault()).contains("image")) {
            // No local file exists here, so the preview loads from the hint's thumbnail field
            // instead.
            imageLoader?.let {
                if (imageView != null) {
                    it.loadCircularImage(imageView, data.thumbnail)
                }
            }
            if (!TextUtils.isEmpty(data.caption)) {
                replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(data.caption))
            } else {
                replyMessageView?.setText(R.string.photo)
            }
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_image_reply,
                0,
                0,
                0
            )
        } else if (data.type.lowercase(Locale.getDefault()).contains("video")) {
            imageLoader?.let {
                if (imageView != null) {
                    it.loadCircularImage(imageView, data.thumbnail)
                }
            }
            if (!TextUtils.isEmpty(data.caption)) {
                replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(data.caption))
            } else {
                replyMessageView?.setText(R.string.video)
            }
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_video_reply,
                0,
                0,
                0
            )
        } else if ("GIF".equals(data.type, true)) {
            imageLoader?.let {
                if (imageView != null) {
                    it.loadCircularImage(imageView, data.thumbnail)
                }
            }
            if (!TextUtils.isEmpty(data.caption)) {
                replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(data.caption))
            } else {
                replyMessageView?.setText(R.string.gif)
            }
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_gifbutton,
                0,
                0,
                0
            )
        } else if (data.type.lowercase(Locale.getDefault()).contains("document")) {
            // Documents start with the image hidden, and it is shown again only if a PDF page
            // thumbnail can be rendered from a local file.
            imageView?.visibility = android.view.View.GONE
            if (!TextUtils.isEmpty(data.msg)) {
                replyMessageView?.text = ChatMessageHolders.decodeText(data.msg)
            }
            if (!TextUtils.isEmpty(data.thumbnail)) {
                val thumbnailUrl = data.thumbnail
                // The literal "empty", in any case, is treated the same as no thumbnail.
                if (!TextUtils.isEmpty(thumbnailUrl) && !"empty".equals(thumbnailUrl, true)) {
                    val pdfFile =
                        if (!TextUtils.isEmpty(data.id) && data.id == SharedPreferenceUtil.getInstance().userId) {
                            ChatFileUtils.findSentDocumentFile(
                                ChatContants.getFileName(thumbnailUrl)
                            )
                        } else {
                            ChatFileUtils.findDocumentFile(ChatContants.getFileName(thumbnailUrl))
                        }
                    if (pdfFile != null && pdfFile.isFile) {
                        val pdfImage =
                            ChatFileUtils.loadPdfThumbnail(ChatMessageHolders.appContext, pdfFile.absolutePath)
                        // The bitmap is set directly and then reloaded through Glide with a centre
                        // crop. GranularRoundedCorners takes its corners clockwise from top-left,
                        // so only the top-right and bottom-right corners are rounded, by 9 dp.
                        // thumbnail(0.5f) first shows a half-size version.
                        pdfImage?.let {
                            imageView?.visibility = android.view.View.VISIBLE
                            imageView?.setImageBitmap(pdfImage)
                            val mOptions =
                                RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transforms(
                                        CenterCrop(),
                                        GranularRoundedCorners(
                                            0.0f,
                                            ChatContants.dpToPx(9, ChatMessageHolders.appContext).toFloat(),
                                            ChatContants.dpToPx(9, ChatMessageHolders.appContext).toFloat(),
                                            0.0f
                                        )
                                    )
                            Glide.with(
                                ChatMessageHolders.appContext!!
                            )
                                .applyDefaultRequestOptions(mOptions)
                                .load(pdfImage).thumbnail(0.5f).into(imageView!!)
                        }
                    }
                }
            }
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_doc_reply,
                0,
                0,
                0
            )
        } else if ("selraRio" == data.type) {
            // Matched exactly and case-sensitively. An empty msg falls back to the clips label
            // rather than leaving the text blank.
            imageView?.visibility = android.view.View.GONE
            if (!TextUtils.isEmpty(data.msg)) {
                replyMessageView?.text = ChatMessageHolders.decodeText(data.msg)
            } else {
                replyMessageView?.text = ChatMessageHolders.appContext?.getString(R.string.clips)
            }
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_clips,
                0,
                0,
                0
            )
        } else if (data.type.lowercase(Locale.getDefault()).contains("audio")) {
            imageView?.visibility = android.view.View.GONE
            if (!TextUtils.isEmpty(data.msg)) {
                replyMessageView?.text = ChatMessageHolders.decodeText(data.msg)
            }
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_mic_reply,
                0,
                0,
                0
            )
        } else if (data.type.lowercase(Locale.getDefault()).contains("contact")) {
            imageView?.visibility = android.view.View.GONE
            if (!TextUtils.isEmpty(data.msg)) {
                replyMessageView?.text = ChatMessageHolders.decodeText(data.msg)
            }
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_person_reply,
                0,
                0,
                0
            )
        } else if (data.type.lowercase(Locale.getDefault()).contains("video")) {
            imageLoader?.let {
                if (imageView != null) {
                    it.loadCircularImage(imageView, data.thumbnail)
                }
            }
            if (!TextUtils.isEmpty(data.caption)) {
                replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(data.caption))
            } else {
                replyMessageView?.setText(R.string.video)
            }
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_video_reply,
                0,
                0,
                0
            )
        } else if (data.type.lowercase(Locale.getDefault()).contains("image")) {
            imageLoader!!.loadCircularImage(imageView, data.thumbnail)
            if (!TextUtils.isEmpty(data.caption)) {
                replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(data.caption))
            } else {
                replyMessageView?.setText(R.string.photo)
            }
        } else if ("GIF".equals(data.type, true)) {
            imageLoader?.let {
                if (imageView != null) {
                    it.loadCircularImage(imageView, data.thumbnail)
                }
            }
            if (!TextUtils.isEmpty(data.caption)) {
                replyMessageView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(data.caption))
            } else {
                replyMessageView?.setText(R.string.gif)
            }
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_gifbutton,
                0,
                0,
                0
            )
        } else if ("post".equals(data.type, true)) {
            imageView?.visibility = android.view.View.GONE
            replyMessageView?.text = ChatMessageHolders.appContext?.getString(R.string.post)
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_push_pin,
                0,
                0,
                0
            )
        } else {
            // The fallback for plain text: the icon is cleared and replyTextView takes the place
            // of replyMessageView, showing the decoded, formatted message.
            replyMessageView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            imageView?.visibility = android.view.View.GONE
            replyTextView?.visibility = android.view.View.VISIBLE
            replyTextView?.text = TextFormatter.formatText(ChatMessageHolders.decodeText(data.msg))
            replyMessageView?.visibility = android.view.View.GONE
        }
    }

    /**
     * Runs in a fixed order for each row: reply preview, forwarded marker, background and alpha,
     * time, click listeners, then the status icon.
     */
    override fun bind(messageAndContact: MessageAndContact) {
        // Cancelling first keeps a lookup started for the previous message on this recycled holder
        // from drawing its reply onto this one.
        replyLookupJob?.cancel()
        replyLookupJob = null
        // Deleted messages skip reply rendering entirely, and the card is hidden for them.
        if (messageAndContact.message.type?.startsWith("deleted") != true) {
            val replyToHint = messageAndContact.message.replyToHint
            // Both the hint and the parent id must be non-empty; otherwise the card is hidden.
            // TextUtils.isEmpty treats null as empty, which is why replyToHint!! below cannot
            // fail.
            if (!TextUtils.isEmpty(replyToHint) && !TextUtils.isEmpty(messageAndContact.message.replyToMessageId)) {
                // Version 0 hints are not JSON, so the parent message is looked up; any other
                // msgVer parses the hint as a serialized ReplyHintData.
                if (messageAndContact.message.msgVer == 0) {
                    messageAndContact.message.replyToMessageId?.let {
                        updateParentMessageDetails(replyToHint!!, it)
                    }
                } else {
                    try {
                        // A parse failure is logged, no hint is applied and the card's visibility
                        // is left unchanged.
                        val data: ReplyHintData = Gson().fromJson(
                            replyToHint?.replace("\\\\u[0-9A-Fa-f]{4}", ""),
                            ReplyHintData::class.java
                        )
                        val targetMessage = this
                        applyReplyHint(targetMessage, data)
                    } catch (ex: Exception) {
                        Logger.logException(ex)
                    }
                }
            } else {
                replyCard?.visibility = android.view.View.GONE
            }
        } else {
            replyCard?.visibility = android.view.View.GONE
        }
        //For isForwarded messages.
        if (forwardView != null) {
            // The forwarded marker is shown only when the flag is set and hidden otherwise, so a
            // recycled row cannot keep the marker.
            if (messageAndContact.message != null && messageAndContact
                .message.isForwarded
            ) {
                forwardView.visibility = android.view.View.VISIBLE
            } else {
                forwardView.visibility = android.view.View.GONE
            }
        }

        // These four types, compared case-insensitively, leave the background and alpha unchanged;
        // every other type gets either the selection colour or transparency.
        if ("groupUpdated".equals(messageAndContact.message?.type, true) || "encryptedMessage".equals(
                messageAndContact.message?.type, true
            ) || "missedCall".equals(
                messageAndContact.message?.type, true
            ) || "missedVideoCall".equals(messageAndContact.message?.type, true)
        ) {
        } else if (messageAndContact.message != null && messageAndContact
                .message.isSelected
        ) {
            //set the selected message background color
            ChatMessageHolders.appContext?.let {
                it.resources?.let {
                    val id:Int=R.color.background_selection_color
                    backgroundView.setBackgroundColor(it.getColor(id))
                }
            }
            // A selected bubble is drawn at 70 percent opacity; the else branch restores it to 1
            // so that recycled rows are not left dimmed.
            bubbleView.setAlpha(0.7f)
        } else {
            ChatMessageHolders.appContext?.let {
                it.resources?.let {
                    val id:Int=android.R.color.transparent
                    backgroundView.setBackgroundColor(it.getColor(id))
                }
            }
            bubbleView.setAlpha(1f)
        }
        if (timeView != null) {
            // Only the time of day is shown, formatted from the millisecond timestamp with the
            // TIME template.
            timeView.text = DateFormatter.format(
                Date(
                    messageAndContact
                        .message.timestamp!!
                ), DateFormatter.Template.TIME
            )
        }
        val messageType: String? = messageAndContact.message?.type
        // Five media types, matched case-insensitively, get click and long-click handlers that
        // pass the view and this row to chatMediaInterface.
        if (("image".equals(
                messageType,
                true
            ) || "video".equals(messageType, true) || "externalShareImage".equals(
                messageType,
                true
            ) || "externalShareVideo".equals(messageType, true) || "documentSharing".equals(
                messageType,
                true
            ))
        ) {
            // The holder and row are captured once so that each listener dispatches for the
            // message bound at this point.
            val targetMessage = this
            val targetMessageAndContact = messageAndContact
            bubbleView.setOnClickListener { view ->
                dispatchMediaClick(targetMessage, targetMessageAndContact, view)
            }
            bubbleView.setOnLongClickListener { view ->
                dispatchMediaLongClick(targetMessage, targetMessageAndContact, view)
            }
        }
        // Set the message status correct icon.
        if (timeView != null) {
            // Falls back to an empty string when the state is null, and an empty status lands in
            // the else branch below.
            var finalStatus =
                if (messageAndContact.message?.state != null) messageAndContact
                    .message?.state else ""

            // A non-empty seen status from MessagesCreator replaces the stored state. For example,
            // state "delivered" with seen status "seen" shows the seen icon in a one-to-one chat.
            val sentStatus = MessagesCreator.getInstance().getSeenStatus(messageAndContact)

            if (!TextUtils.isEmpty(sentStatus)) {
                finalStatus = sentStatus
            }
            // Group chats never show the seen icon: "seen" and unknown states both use the
            // delivery icon there. In one-to-one chats an unknown or empty state shows the sent
            // icon.
            when (finalStatus) {
                "delivered" -> {
                    // The padding is given in pixels and sets the 5 px gap between the time text
                    // and the icon.
                    timeView.compoundDrawablePadding = 5
                    timeView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.message_delivery_icon, 0
                    )
                }

                "seen" -> {
                    timeView.compoundDrawablePadding = 5
                    if ("groupchat".equals(ChatMessageHolders.getChatType(), true)) {
                        timeView.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.message_delivery_icon, 0
                        )
                    } else {
                        timeView.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.message_seen_icon, 0
                        )
                    }
                }

                "uploading", "sending" -> {
                    timeView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.message_sending_icon, 0
                    )
                    timeView.compoundDrawablePadding = 5
                }

                else -> {
                    timeView.compoundDrawablePadding = 5
                    if ("groupchat".equals(ChatMessageHolders.getChatType(), true)) {
                        timeView.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.message_delivery_icon, 0
                        )
                    } else {
                        timeView.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.message_sent_icon, 0
                        )
                    }
                }
            }
        }
    }





    /**
     * Returns true only when the key exists and its value reads as true. A value that getBoolean
     * cannot read as a boolean throws JSONException, which is logged and gives false.
     */
    open fun isGifPayload(hintJson: JSONObject): Boolean {
        try {
            if (hintJson.has("isGif") && hintJson.getBoolean("isGif")) return true
        } catch (e: JSONException) {
            Logger.logException(e)
        }
        return false
    }
}
