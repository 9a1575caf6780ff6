/*
 * Renders an outgoing image or video bubble. On each bind it picks one of five display modes from
 * three inputs: whether the media file exists locally, the message's mediaState and its state
 * string. It carries no caption; it shows imageLayout and hides the file size label in the four
 * modes that never display it. bind loads the preview through imageLoader, sets the spinner,
 * percentage bar, status pill and the download, retry and cancel icons, then rewires those icons'
 * click listeners to the current message. The three private handlers forward to
 * chatMediaInterface, and startDownload is the only one that also switches the view to spinner
 * mode itself.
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
import `in`.dorvavio.mobile.R
import org.json.JSONObject

/**
 * Holds a single outgoing image bubble with the following UI states:
 * - Not downloaded — shows a download icon and file size
 * - Uploading / downloading — shows transfer progress
 * - On disk — shows the local file
 * - Pending upload — shows a retry icon
 *
 * @param itemView the root layout of the message cell
 */
class OutgoingImageViewHolder(itemView: View) : BaseOutgoingViewHolder<MessageAndContact>(itemView) {

    /** Main thumbnail / full-resolution preview. */
    private val image: ImageView = itemView.findViewById(com.yalantis.ucrop.R.id.image)

    /** Transfer spinner overlay. */
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)

    /** Transfer percentage indicator. */
    private val uploadProgress: ProgressBar = itemView.findViewById(R.id.progressUpdate)

    /** “Download” icon shown when the full media is not yet on disk. */
    private val downloadButton: ImageView = itemView.findViewById(R.id.downloadImage)

    /** Wrapper laid out around the image preview. */
    private val imageLayout: RelativeLayout = itemView.findViewById(R.id.image_lay)

    /** Play / type overlay for videos and GIF hints. */
    private val playButton: ImageView = itemView.findViewById(R.id.playImage)

    /** Cancel transfer control. */
    private val cancelButton: ImageView = itemView.findViewById(R.id.cancelProgress)

    /** Status pill for transfer state. */
    private val uploadingLayout: RelativeLayout = itemView.findViewById(R.id.uplodingLay)

    /** Retry upload control. */
    private val uploadButton: ImageView = itemView.findViewById(R.id.uploadImage)

    /** Formatted file size. */
    private val mediaSize: TextView = itemView.findViewById(R.id.mediaSize)

    /** Video duration label. */
    private val mediaDuration: TextView = itemView.findViewById(R.id.mediaDuration)

    /**
     * Not implemented.
     */
    override fun applyStyle(style: MessagesListStyle) {
        TODO("Not yet implemented")
    }

    /**
     * Starts a download transition — unless the message is selected, hides the download icon and
     * shows the spinner — and notifies the media interface.
     */
    private fun startDownload(
        messageAndContact: MessageAndContact,
        holder: OutgoingImageViewHolder,
        view: View?
    ) {
        // Spinner mode, with the size label hidden, is applied only when the message is not
        // selected; the download request below is sent either way.
        if (!messageAndContact.message.isSelected) {
            holder.downloadButton.visibility = View.GONE
            holder.mediaSize.visibility = View.GONE
            holder.progressBar.visibility = View.VISIBLE
            holder.uploadProgress.visibility = View.GONE
            holder.uploadingLayout.visibility = View.VISIBLE
            holder.cancelButton.visibility = View.VISIBLE
        }
        // With no chatMediaInterface attached, the tap changes only the visibility above.
        holder.chatMediaInterface?.onMessageSelectedForDownload(messageAndContact)
    }

    /**
     * Requests an upload retry.
     */
    private fun retryUpload(
        holder: OutgoingImageViewHolder,
        messageAndContact: MessageAndContact,
        view: View?
    ) {
        val imageListener = holder.chatMediaInterface
        // Only forwards the message; the retry icon stays visible until the message is bound
        // again.
        imageListener?.reuploadMessage(messageAndContact)
    }

    /**
     * Cancels an ongoing transfer.
     */
    private fun cancelTransfer(
        holder: OutgoingImageViewHolder,
        messageAndContact: MessageAndContact,
        view: View?
    ) {
        // The cancel icon and spinner keep their visibility until the next bind draws the new
        // state.
        holder.chatMediaInterface?.onCancelUpload(messageAndContact)
    }

    /**
     * Binds the view according to the media state (on disk / uploading / downloading / pending)
     * and resolves a local [ChatFileUtils.findMediaFile] when available.
     */
    override fun bind(messageAndContact: MessageAndContact) {
        super.bind(messageAndContact)
        // Without an imageLoader the bind stops after the base bind, leaving layout visibility and
        // click listeners as the previous bind set them.
        if (image == null || imageLoader == null) return
        // imageLayout is shown for every mode that follows.
        imageLayout.visibility = View.VISIBLE
        // message.message is the key for the local lookup; a null result or a path that is not a
        // regular file leads to the transfer branches.
        val mediaFile = ChatFileUtils.findMediaFile(
            ChatMessageHolders.appContext,
            messageAndContact.message.message
        )
        // The duration label starts hidden on every bind. Only the video-on-disk branch shows it,
        // and only when additionalInfo parses and holds "f_l".
        mediaDuration.visibility = View.GONE
        // A Downloading state wins over a file already on disk, so a file present mid-download is
        // still shown with progress.
        if (mediaFile != null && mediaFile.isFile && messageAndContact.message.mediaState != MessageEntity.MediaState.Downloading.mediaValue) {
            if (ChatFileUtils.isImageFile(mediaFile.absolutePath)) {
                // Images load from a file URI; videos below load from the plain absolute path.
                imageLoader!!.loadFullImage(image, Uri.fromFile(mediaFile).toString())
                playButton.visibility = View.GONE
            } else if (ChatFileUtils.isVideoFile(mediaFile.absolutePath)) {
                imageLoader!!.loadFullImage(image, mediaFile.absolutePath)
                playButton.visibility = View.VISIBLE
                playButton.setImageResource(R.drawable.ic_mediaplay)
                try {
                    // Parsing needs non-empty additionalInfo that isValidJson accepts. A missing
                    // "f_l" makes getString throw, and the catch logs it with the duration still
                    // hidden.
                    if (!TextUtils.isEmpty(messageAndContact.message.additionalInfo) && ChatFileUtils().isValidJson(
                            messageAndContact.message.additionalInfo
                        )
                    ) {
                        val jsonObject = JSONObject(messageAndContact.message.additionalInfo)
                        mediaDuration.text = jsonObject.getString("f_l")
                        mediaDuration.visibility = View.VISIBLE
                        // GIF payloads replace the play glyph with the GIF glyph and hide the
                        // duration label that was just shown.
                        if (isGifPayload(
                                jsonObject
                            )
                        ) {
                            playButton.setImageResource(R.drawable.ic_gif)
                            mediaDuration.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
            // Once the file is local, all transfer controls and the size label are hidden, so a
            // recycled cell shows no earlier transfer state.
            progressBar.visibility = View.GONE
            uploadProgress.visibility = View.GONE
            downloadButton.visibility = View.GONE
            mediaSize.visibility = View.GONE
            image.visibility = View.VISIBLE
            cancelButton.visibility = View.GONE
            uploadButton.visibility = View.GONE
            uploadingLayout.visibility = View.GONE
        } else {
            // Uploading: the spinner and cancel icon start visible and the preview loads from
            // message.message; mediaProgress then refines the view.
            if (messageAndContact.message.mediaState == MessageEntity.MediaState.Uploading.mediaValue) {
                downloadButton.visibility = View.GONE
                mediaSize.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                uploadProgress.visibility = View.GONE
                uploadingLayout.visibility = View.VISIBLE
                uploadButton.visibility = View.GONE
                imageLoader!!.loadFullImage(image, messageAndContact.message.message)
                cancelButton.visibility = View.VISIBLE
                messageAndContact.message.mediaProgress
                // Example: progress 0 keeps the spinner; 60 shows the percentage bar at 60 and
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
                mediaSize.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                uploadProgress.visibility = View.GONE
                uploadingLayout.visibility = View.VISIBLE
                uploadButton.visibility = View.GONE
                imageLoader!!.loadFullImage(image, messageAndContact.message.mediaThumbnail)
                cancelButton.visibility = View.VISIBLE
                messageAndContact.message.mediaProgress
                if (messageAndContact.message.mediaProgress > 0) {
                    uploadProgress.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    uploadProgress.progress = messageAndContact.message.mediaProgress
                }
            } else if (messageAndContact.message.state.equals("uploading", ignoreCase = true)) {
                downloadButton.visibility = View.GONE
                mediaSize.visibility = View.GONE
                progressBar.visibility = View.GONE
                uploadProgress.visibility = View.GONE
                uploadingLayout.visibility = View.GONE
                uploadButton.visibility = View.VISIBLE
                // An empty message.message makes the preview fall back to mediaThumbnail.
                imageLoader?.loadFullImage(
                    image,
                    if (messageAndContact.message.message == "") messageAndContact.message.mediaThumbnail else messageAndContact.message.message
                )
            } else {
                // Default case: the media is neither local nor in transfer, so the thumbnail is
                // shown with the download icon.
                uploadingLayout.visibility = View.GONE
                imageLoader!!.loadFullImage(image, messageAndContact.message.mediaThumbnail)
                cancelButton.visibility = View.GONE
                downloadButton.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                uploadProgress.visibility = View.GONE
                uploadButton.visibility = View.GONE
                try {
                    if (!TextUtils.isEmpty(messageAndContact.message.additionalInfo) && ChatFileUtils().isValidJson(
                            messageAndContact.message.additionalInfo
                        )
                    ) {
                        val jsonObject = JSONObject(messageAndContact.message.additionalInfo)
                        // The "f_s" string becomes the size text first. It is shown only when
                        // isGifPayload is false, with a left duration icon for video messages; a
                        // resource id of 0 means no drawable on that side.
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
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
            image.visibility = View.VISIBLE
            // The play glyph is hidden in all four transfer modes; only the on-disk video branch
            // shows it.
            playButton.visibility = View.GONE
        }
        val holder: OutgoingImageViewHolder = this
        // Listeners are set again on every bind so a recycled holder acts on the message it
        // currently shows, not one from an earlier bind.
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
