/*
 * Renders an outgoing chat bubble for media shared in from other apps. On each bind it picks one
 * of five display modes from three inputs: whether the media file exists locally, the message's
 * mediaState and its state string. bind sets the caption first, then picks the mode, loads the
 * preview through imageLoader and toggles the spinner, percentage bar, status pill and the
 * download, retry and cancel icons. Last, it rewires those three icons' click listeners to the
 * current message, and they call startDownload, retryUpload and cancelTransfer, which pass the
 * message to chatMediaInterface. Optional JSON in additionalInfo supplies the size and duration
 * labels and the GIF glyph.
 */
package com.pelrovex.soulbook.chat.holders

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.TextFormatter
import `in`.dorvavio.mobile.R
import org.json.JSONObject

/**
 * Holder for media shared from external applications.
 *
 * Provides download / upload / cancel controls and type glyphs (gif / video).
 *
 * @param itemView message cell root
 */
class OutgoingExternalSharingImageViewHolder(itemView: View) :
    BaseOutgoingViewHolder<MessageAndContact>(itemView) {

    /** Static thumbnail. */
    private val mediaImage: ImageView = itemView.findViewById(com.yalantis.ucrop.R.id.image)

    /** Transfer spinner. */
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)

    /** Download icon. */
    private val downloadButton: ImageView = itemView.findViewById(R.id.downloadImage)

    /** Play / type glyph overlay. */
    private val playButton: ImageView = itemView.findViewById(R.id.playImage)

    /** Transfer percentage. */
    private val uploadProgress: ProgressBar = itemView.findViewById(R.id.progressUpdate)

    /** Upload status pill. */
    private val uploadingLayout: RelativeLayout = itemView.findViewById(R.id.uplodingLay)

    /** Cancel transfer icon. */
    private val cancelButton: ImageView = itemView.findViewById(R.id.cancelProgress)

    /** Retry upload icon. */
    private val uploadButton: ImageView = itemView.findViewById(R.id.uploadImage)

    /** Attached caption. */
    private val messageText: TextView = itemView.findViewById(R.id.messageText)

    /** Formatted file size. */
    private val mediaSize: TextView = itemView.findViewById(R.id.mediaSize)

    /** Video duration label. */
    private val mediaDuration: TextView = itemView.findViewById(R.id.mediaDuration)

    /** Not implemented. */
    override fun applyStyle(style: MessagesListStyle) {
        TODO("Not yet implemented")
    }

    /**
     * Starts download; unless the message is selected, switches the transfer UI to spinner mode.
     */
    private fun startDownload(
        messageAndContact: MessageAndContact,
        holder: OutgoingExternalSharingImageViewHolder,
        view: View?
    ) {
        // The spinner layout is applied only when the message is not selected; a selected message
        // keeps its icons as they are, yet the download request below is still sent.
        if (!messageAndContact.message.isSelected) {
            holder.downloadButton.visibility = View.GONE
            holder.progressBar.visibility = View.VISIBLE
            holder.uploadingLayout.visibility = View.VISIBLE
            holder.uploadProgress.visibility = View.GONE
            holder.cancelButton.visibility = View.VISIBLE
        }
        // Sent whether or not the view was switched; with no chatMediaInterface attached, the tap
        // changes only the visibility above.
        chatMediaInterface?.onMessageSelectedForDownload(messageAndContact)
    }

    /** Retry upload. */
    private fun retryUpload(
        holder: OutgoingExternalSharingImageViewHolder,
        messageAndContact: MessageAndContact,
        view: View?
    ) {
        // Only forwards the message; the retry icon stays visible until a later bind draws the new
        // state.
        holder.chatMediaInterface?.reuploadMessage(messageAndContact)
    }

    /** Cancels the ongoing transfer. */
    private fun cancelTransfer(
        holder: OutgoingExternalSharingImageViewHolder,
        messageAndContact: MessageAndContact,
        view: View?
    ) {
        // The cancel icon and spinner keep their current visibility until the message is bound
        // again.
        holder.chatMediaInterface?.onCancelUpload(messageAndContact)
    }

    override fun bind(messageAndContact: MessageAndContact) {
        super.bind(messageAndContact)
        // With no caption the text view is hidden, so a recycled cell shows no caption left over
        // from an earlier message.
        if (!TextUtils.isEmpty(messageAndContact.message.caption)) {
            var messageCaption: String = messageAndContact.message.caption!!
            // A trailing space is appended before either branch, so the highlight and plain
            // formatting paths get the same text.
            messageCaption = "$messageCaption "
            // While a chat search is active, matches of the search text are highlighted; otherwise
            // the caption is decoded and then passed through TextFormatter.
            if (!TextUtils.isEmpty(ChatMessageHolders.getSearchText())) {
                IncomingTextViewHolder.highlightText(
                    ChatMessageHolders.getSearchText(),
                    messageCaption,
                    messageText
                )
            } else {
                messageText.text =
                    TextFormatter.formatText(ChatMessageHolders.decodeText(messageCaption))
            }
            messageText.visibility = View.VISIBLE
        } else {
            messageText.visibility = View.GONE
        }
        // Both labels start hidden on every bind. Only the video-on-disk and not-downloaded
        // branches turn one back on, and only when additionalInfo parses.
        mediaSize.visibility = View.GONE
        mediaDuration.visibility = View.GONE
        if (mediaImage == null) return
        // Without an imageLoader the bind stops here, after the caption is set but before any
        // transfer view or click listener is touched.
        imageLoader ?: return
        val contextMedia = ChatMessageHolders.appContext
        // message.message is the key for the local lookup; a null result or a path that is not a
        // regular file leads to the transfer branches.
        val mediaFile = ChatFileUtils.findMediaFile(contextMedia, messageAndContact.message.message)
        // A Downloading state overrides a file found on disk, so a file that exists while the
        // download still runs is shown with progress, not as complete.
        if (mediaFile != null && mediaFile.isFile && messageAndContact.message.mediaState != MessageEntity.MediaState.Downloading.mediaValue) {
            if (ChatFileUtils.isImageFile(mediaFile.absolutePath)) {
                imageLoader!!.loadFullImage(
                    mediaImage,
                    Uri.fromFile(mediaFile).toString()
                )
                playButton.visibility = View.GONE
            } else if (ChatFileUtils.isVideoFile(mediaFile.absolutePath)) {
                imageLoader!!.loadFullImage(mediaImage, mediaFile.absolutePath)
                playButton.visibility = View.VISIBLE
                playButton.setImageResource(R.drawable.ic_mediaplay)
                try {
                    // Parsing needs non-empty additionalInfo that isValidJson accepts. A missing
                    // "f_l" makes getString throw, and the catch then leaves the duration hidden
                    // from the reset at the start of bind.
                    if (!TextUtils.isEmpty(messageAndContact.message.additionalInfo) && ChatFileUtils().isValidJson(messageAndContact.message.additionalInfo)) {
                        val jsonObject = JSONObject(messageAndContact.message.additionalInfo)
                        mediaDuration.text = jsonObject.getString("f_l")
                        mediaDuration.visibility = View.VISIBLE
                        // For GIF payloads the play glyph is swapped for the GIF glyph, and the
                        // duration label just shown is hidden again.
                        if (isGifPayload(
                                jsonObject
                            )
                        ) {
                            playButton.setImageResource(R.drawable.ic_gif)
                            mediaDuration.visibility = View.GONE
                        }
                    }
                } catch (ex: Exception) {
                    Logger.logException(ex)
                }
            }
            // Once the file is local, every transfer control is hidden, which clears whatever mode
            // a recycled cell showed before.
            progressBar.visibility = View.GONE
            downloadButton.visibility = View.GONE
            cancelButton.visibility = View.GONE
            mediaImage.visibility = View.VISIBLE
            uploadProgress.visibility = View.GONE
            uploadButton.visibility = View.GONE
            uploadingLayout.visibility = View.GONE
        } else {
            // Uploading: the spinner and cancel icon start visible and the preview loads from
            // message.message; mediaProgress then refines the view.
            if (messageAndContact.message.mediaState == MessageEntity.MediaState.Uploading.mediaValue) {
                downloadButton.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                uploadingLayout.visibility = View.VISIBLE
                uploadButton.visibility = View.GONE
                cancelButton.visibility = View.VISIBLE
                imageLoader!!.loadFullImage(mediaImage, messageAndContact.message.message)
                messageAndContact.message.mediaProgress
                // Example: progress 0 keeps the spinner; 45 shows the percentage bar at 45 and
                // hides the spinner; exactly 100 brings the spinner back and hides cancel.
                if (messageAndContact.message.mediaProgress > 0) {
                    if (messageAndContact.message.mediaProgress == 100) {
                        uploadProgress.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                        cancelButton.visibility = View.GONE
                    } else {
                        uploadProgress.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                        uploadProgress.progress = messageAndContact.message.mediaProgress
                    }
                }
            } else if (messageAndContact.message.mediaState == MessageEntity.MediaState.Downloading.mediaValue) {
                downloadButton.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                uploadingLayout.visibility = View.VISIBLE
                uploadButton.visibility = View.GONE
                cancelButton.visibility = View.VISIBLE
                imageLoader!!.loadFullImage(
                    mediaImage,
                    messageAndContact.message.mediaThumbnail
                )
                messageAndContact.message.mediaProgress
                if (messageAndContact.message.mediaProgress > 0) {
                    uploadProgress.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    uploadProgress.progress = messageAndContact.message.mediaProgress
                }
            } else if (messageAndContact.message.state
                    .equals("uploading", ignoreCase = true)
            ) {
                downloadButton.visibility = View.GONE
                progressBar.visibility = View.GONE
                uploadingLayout.visibility = View.GONE
                uploadButton.visibility = View.VISIBLE
                cancelButton.visibility = View.GONE
                // An empty message.message makes the preview fall back to mediaThumbnail.
                imageLoader!!.loadFullImage(
                    mediaImage,
                    if (messageAndContact.message.message == "") messageAndContact.message.mediaThumbnail else messageAndContact.message.message
                )
            } else {
                // Default case: the media is neither local nor in transfer, so the thumbnail is
                // shown with the download icon.
                uploadingLayout.visibility = View.GONE
                imageLoader!!.loadFullImage(
                    mediaImage,
                    messageAndContact.message.mediaThumbnail
                )
                uploadProgress.visibility = View.GONE
                downloadButton.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                cancelButton.visibility = View.GONE
                uploadButton.visibility = View.GONE
                try {
                    if (!TextUtils.isEmpty(messageAndContact.message.additionalInfo) && ChatFileUtils().isValidJson(messageAndContact.message.additionalInfo)) {
                        val jsonObject = JSONObject(messageAndContact.message.additionalInfo)
                        // The "f_s" string becomes the size text before the GIF check. Non-GIF
                        // media show it with a left duration icon when isVideoMessage is true; a
                        // resource id of 0 leaves that side without a drawable.
                        mediaSize.text = jsonObject.getString("f_s")
                        if (!isGifPayload(
                                jsonObject
                            )
                        ) {
                            mediaSize.visibility = View.VISIBLE
                            mediaSize.setCompoundDrawablesWithIntrinsicBounds(
                                if (isVideoMessage(
                                        messageAndContact.message
                                    )
                                ) R.drawable.ic_media_duration_icon else 0, 0, 0, 0
                            )
                        } else {
                            mediaSize.visibility = View.GONE
                        }
                    }
                } catch (ex: Exception) {
                    Logger.logException(ex)
                }
            }
            mediaImage.visibility = View.VISIBLE
            // The play glyph is hidden in all four transfer modes; only the on-disk video branch
            // turns it on.
            playButton.visibility = View.GONE
        }
        val holder: OutgoingExternalSharingImageViewHolder = this
        // Listeners are replaced on every bind so a recycled holder acts on the message it now
        // shows, not one captured by an earlier bind.
        downloadButton.setOnClickListener { view: View? ->
            startDownload(
                messageAndContact,
                holder,
                view
            )
        }
        uploadButton.setOnClickListener { view: View? ->
            retryUpload(
                holder,
                messageAndContact,
                view
            )
        }
        cancelButton.setOnClickListener { view: View? ->
            cancelTransfer(
                holder,
                messageAndContact,
                view
            )
        }
    }
}
