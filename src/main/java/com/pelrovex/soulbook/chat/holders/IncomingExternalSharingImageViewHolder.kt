/*
 * Renders an incoming shared image or video message with an optional caption. bind puts the media
 * area into one of three states. If a local file exists and is not being downloaded, it shows the
 * full image or a video frame with a play or GIF icon. If the media is not a group item and is not
 * local, it shows a thumbnail with either progress or a download button. If the media URL contains
 * "group", the controls and the bubble are hidden. The download button switches the view to its
 * in-progress layout and asks chatMediaInterface to download. The cancel button records
 * cancelledMessageId and asks the interface to cancel. At the end of bind, auto-download may press
 * the download button itself, and an analytics event is logged. All views are looked up once in
 * init.
 */
package com.pelrovex.soulbook.chat.holders

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.pritelor.android.app.utils.AnalyticsProvider
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.TextFormatter

import `in`.dorvavio.mobile.R

import java.util.Date

import org.json.JSONObject

class IncomingExternalSharingImageViewHolder(itemView: View) :
    BaseIncomingViewHolder<MessageAndContact>(itemView) {
    /**
     * These views are assigned once in init and reused across binds.
     */
    private var imageView: ImageView
    private var downloadButton: ImageView
    private var progressBar: ProgressBar
    private var playButton: ImageView
    private var uploadProgressBar: ProgressBar
    private var uploadingLayout: RelativeLayout
    private var captionView: TextView
    private var sizeView: TextView
    private var durationView: TextView
    private var cancelButton: ImageView
    /**
     * The message whose download the cancel button stopped, so a later bind of that message does
     * not auto-download it again.
     */
    private var cancelledMessageId: String? = null

    override fun applyStyle(style: MessagesListStyle) {}

    /**
     * The id is stored before the cancel call, so any bind that follows the cancel already sees it
     * and skips auto-download. The holder keeps only one id, so a later cancel through the same
     * holder replaces it. The view argument is unused.
     */
    private fun onCancelClick(
        holder: IncomingExternalSharingImageViewHolder, messageAndContact: MessageAndContact,
        v: View?
    ) {
        // The cancel button records the message and then cancels its download.
        holder.cancelledMessageId = messageAndContact.message.messageId
        holder.chatMediaInterface?.onCancelUpload(messageAndContact)
    }

    private fun onDownloadClick(
        messageAndContact: MessageAndContact,
        holder: IncomingExternalSharingImageViewHolder,
        view: View?
    ) {
        // For an unselected message, the layout switches immediately to the in-progress state,
        // with the determinate bar hidden until progress arrives. The interface is notified in
        // either case.
        if (!messageAndContact.message.isSelected) {
            holder.downloadButton.visibility = View.GONE
            holder.uploadingLayout.visibility = View.VISIBLE
            holder.uploadProgressBar.visibility = View.GONE
        }
        holder.chatMediaInterface?.onMessageSelectedForDownload(messageAndContact)
    }

    override fun bind(messageAndContact: MessageAndContact) {
        super.bind(messageAndContact)
        if (!TextUtils.isEmpty(messageAndContact.message.caption)) {
            // The !! cannot fail after the emptiness check. A trailing space is appended before
            // highlighting or formatting.
            val text = messageAndContact.message.caption!! + " "
            if (!TextUtils.isEmpty(ChatMessageHolders.getSearchText())) {
                IncomingTextViewHolder.highlightText(
                    ChatMessageHolders.getSearchText(), text,
                    captionView
                )
            } else {
                captionView.text = TextFormatter.formatText(ChatMessageHolders.decodeText(text))
            }
            captionView.visibility = View.VISIBLE
        } else {
            captionView.visibility = View.GONE
        }
        // Duration starts hidden, and only a local video with valid JSON shows it.
        durationView.visibility = View.GONE
        // If no imageLoader is set, no media state is applied, and the views keep whatever the
        // previous bind left.
        if (imageView != null && imageLoader != null) {
            val filePath = ChatFileUtils.findMediaFile(
                ChatMessageHolders.appContext,
                messageAndContact.message.message
            )
            // A file counts as local only if it exists as a regular file and the message is not in
            // the Downloading state. A file that is still being written therefore shows the
            // download UI.
            if (filePath != null && filePath.isFile && messageAndContact.message.mediaState != MessageEntity.MediaState.Downloading.mediaValue) {
                downloadButton.visibility = View.GONE
                uploadingLayout.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                cancelButton.visibility = View.GONE
                sizeView.visibility = View.GONE
                if (ChatFileUtils.isImageFile(filePath.absolutePath)) {
                    playButton.visibility = View.GONE
                    imageLoader!!.loadFullImage(
                        imageView, Uri.fromFile(filePath)
                            .toString()
                    )
                } else if (ChatFileUtils.isVideoFile(filePath.absolutePath)) {
                    playButton.visibility = View.VISIBLE
                    imageLoader!!.loadFullImage(imageView, filePath.absolutePath)
                    playButton.setImageResource(R.drawable.ic_mediaplay)
                    try {
                        // "f_l" is the duration text. If it is missing, getString throws before
                        // the view becomes visible, so the duration stays hidden and the exception
                        // is logged.
                        if (!TextUtils.isEmpty(messageAndContact.message.additionalInfo)
                            && ChatFileUtils().isValidJson(messageAndContact.message.additionalInfo)
                        ) {
                            val m = JSONObject(messageAndContact.message.additionalInfo)
                            durationView.text = m.getString("f_l")
                            durationView.visibility = View.VISIBLE
                            // GIFs are shown with a GIF badge instead of the play icon and have no
                            // duration.
                            if (isGifMessage(m)) {
                                playButton.setImageResource(R.drawable.ic_gif)
                                durationView.visibility = View.GONE
                            }
                        }
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }
            } else {

                // When no local file exists, the message body is treated as the media URL. Any
                // occurrence of "group" in it selects the group branch.
                var mediaUrl = messageAndContact.message.message;
                val isGroup = mediaUrl!!.contains("group")
                if (!isGroup) {

                    // While downloading, an indeterminate spinner shows until mediaProgress rises
                    // above 0. At that point the determinate bar takes over. For example,
                    // mediaProgress 35 hides the spinner and sets the bar to 35.
                    if (messageAndContact.message.mediaState == MessageEntity.MediaState.Downloading.mediaValue) {
                        cancelButton.visibility = View.VISIBLE
                        sizeView.visibility = View.GONE
                        downloadButton.visibility = View.GONE
                        uploadingLayout.visibility = View.VISIBLE
                        imageLoader!!.loadFullImage(
                            imageView,
                            messageAndContact.message.mediaThumbnail
                        );
                        progressBar.visibility = View.VISIBLE
                        messageAndContact.message.mediaProgress
                        if (messageAndContact.message.mediaProgress > 0) {
                            uploadProgressBar.visibility = View.VISIBLE
                            progressBar.visibility = View.GONE
                            uploadProgressBar.progress = messageAndContact.message.mediaProgress
                        }
                    } else {
                        // When not downloading, the thumbnail is shown with the download button,
                        // and the size is read from the JSON below.
                        imageLoader!!.loadFullImage(
                            imageView,
                            messageAndContact.message.mediaThumbnail
                        )
                        uploadingLayout.visibility = View.GONE
                        downloadButton.visibility = View.VISIBLE
                        try {
                            if (!TextUtils.isEmpty(messageAndContact.message.additionalInfo)
                                && ChatFileUtils().isValidJson(messageAndContact.message.additionalInfo)
                            ) {
                                val m =
                                    JSONObject(messageAndContact.message.additionalInfo)
                                // "f_s" is the size text. GIFs hide it, and videos get the
                                // duration icon on the left, where 0 means no drawable.
                                sizeView.text = m.getString("f_s")
                                if (!isGifMessage(m)) {
                                    sizeView.visibility = View.VISIBLE
                                    sizeView.setCompoundDrawablesWithIntrinsicBounds(
                                        if (isVideoMessage(
                                                messageAndContact.message
                                            )
                                        ) R.drawable.ic_media_duration_icon else 0, 0, 0, 0
                                    )
                                } else {
                                    sizeView.visibility = View.GONE
                                }
                            }
                        } catch (e: Exception) {
                            Logger.logException(e)
                        }
                    }
                    // Both non-group states show the thumbnail and hide the play icon.
                    imageView.visibility = View.VISIBLE
                    playButton.visibility = View.GONE
                } else {
                    // Group media hides the controls and the entire message bubble.
                    playButton.visibility = View.GONE
                    downloadButton.visibility = View.GONE
                    uploadingLayout.visibility = View.GONE
                    bubbleView.visibility = View.GONE;
                }
            }
        }
        // These listeners are rebound on every bind so that they act on the current message.
        downloadButton.setOnClickListener { v -> onDownloadClick(messageAndContact, this, v) }
        cancelButton.setOnClickListener { v -> onCancelClick(this, messageAndContact, v) }
        // Auto-download newer media unless the user cancelled this message's download
        if (cancelledMessageId != messageAndContact.message.messageId) {
            // Auto-download needs the setting enabled and a cutoff date.
            if (ChatMessageHolders.isAutoDownloadEnabled() && ChatMessageHolders.getAutoDownloadAfter() != null) {
                // The timestamp must be strictly after the cutoff. With a cutoff T, a message at
                // T+1 ms compares as greater than 0 and qualifies, while a message at exactly T
                // does not.
                if (Date(messageAndContact.message.timestamp).compareTo(ChatMessageHolders.getAutoDownloadAfter()) > 0) {
                    // The download button is visible only in the non-local, not-downloading,
                    // non-group state. performClick then runs onDownloadClick just as a user tap
                    // would.
                    if (downloadButton.visibility == View.VISIBLE) {
                        downloadButton.performClick()
                    }
                }
            }
        }
        val bundle = Bundle()
        // Unlike the article holder, the sender and receiver ids are sent as stored, without
        // masking.
        bundle.putString("sender_id", messageAndContact.message.sender)
        bundle.putString("receiver_id", ChatMessageHolders.currentSenderId)
        bundle.putString("message_type", messageAndContact.message.type)
        bundle.putString("message_id", messageAndContact.message.messageId)
        bundle.putString("message_time_stamp", timeView.text.toString())
        AnalyticsProvider.getInstance().event("message_incoming_bundle", bundle)
    }

    init {
        // The image view's id comes from the uCrop library's R class, not from the app's.
        imageView = itemView.findViewById(com.yalantis.ucrop.R.id.image)
        downloadButton = itemView.findViewById(R.id.downloadImage)
        progressBar = itemView.findViewById(R.id.progressBar)
        playButton = itemView.findViewById(R.id.playImage)
        uploadProgressBar = itemView.findViewById(R.id.progressUpdate)
        uploadingLayout = itemView.findViewById(R.id.uplodingLay)
        captionView = itemView.findViewById(R.id.messageText)
        sizeView = itemView.findViewById(R.id.mediaSize)
        durationView = itemView.findViewById(R.id.mediaDuration)
        cancelButton = itemView.findViewById(R.id.cancelProgress)
    }
}
