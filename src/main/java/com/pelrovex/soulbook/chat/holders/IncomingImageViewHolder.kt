/*
 * Binds an incoming chat message that carries an image or video into its row, choosing between
 * showing the local file, showing a thumbnail with upload or download progress, or offering a
 * download button. The choice rests on whether ChatFileUtils finds a local file for the message
 * text and on the message's mediaState. After the views are set, bind wires the download and
 * cancel buttons to chatMediaInterface, may click download by itself, and logs an analytics event.
 */
package com.pelrovex.soulbook.chat.holders

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.pritelor.android.app.utils.AnalyticsProvider
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.messages.MessagesListStyle
import com.yalantis.ucrop.R
import `in`.dorvavio.mobile.R as AppR

import java.util.Date

import org.json.JSONObject

class IncomingImageViewHolder(itemView: View) : BaseIncomingViewHolder<MessageAndContact>(itemView) {


    /**
     * Nullable, unlike the other views; bind draws no media at all when it or imageLoader is null.
     */
    private var imageView: ImageView? = itemView.findViewById(R.id.image)
    private var downloadButton: ImageView = itemView.findViewById(AppR.id.downloadImage)
    private var loadingProgress: ProgressBar = itemView.findViewById(AppR.id.progressBar)
    private var imageContainer: RelativeLayout = itemView.findViewById(AppR.id.image_lay)
    private var playButton: ImageView = itemView.findViewById(AppR.id.playImage)
    private var uploadProgressBar: ProgressBar = itemView.findViewById(AppR.id.progressUpdate)
    /**
     * Shared by upload and download: holds the indeterminate loadingProgress, the determinate
     * uploadProgressBar and the cancel control.
     */
    private var uploadLayout: RelativeLayout = itemView.findViewById(AppR.id.uplodingLay)
    private var sizeText: TextView = itemView.findViewById(AppR.id.mediaSize)
    private var durationText: TextView = itemView.findViewById(AppR.id.mediaDuration)
    private var cancelButton: ImageView = itemView.findViewById(AppR.id.cancelProgress)


    /**
     * Every branch sets visibility explicitly, so a recycled row does not keep the state of the
     * message it showed before.
     */
    override fun bind(messageAndContact: MessageAndContact) {
        super.bind(messageAndContact)
        if (imageView != null && imageLoader != null) {
            imageContainer.visibility = View.VISIBLE
            sizeText.visibility = View.GONE
            durationText.visibility = View.GONE
            val filePath =
                ChatFileUtils.findMediaFile(ChatMessageHolders.appContext, messageAndContact.message.message)
            Log.e(
                "messageDBService -->",
                "filePath: " + messageAndContact.message.mediaState
            )
            // A file on disk is shown only when the state is not Downloading; with a file present
            // but state Downloading, the else branch runs and shows the thumbnail and progress
            // instead.
            if (filePath != null && filePath.isFile && messageAndContact.message.mediaState != MessageEntity.MediaState.Downloading.mediaValue) {
                downloadButton.visibility = View.GONE
                uploadLayout.visibility = View.GONE
                cancelButton.visibility = View.GONE
                sizeText.visibility = View.GONE
                imageView!!.visibility = View.VISIBLE
                // Image and video load differently: images get a file URI string from
                // Uri.fromFile, videos get the plain absolute path.
                if (ChatFileUtils.isImageFile(filePath.absolutePath)) {
                    playButton.visibility = View.GONE
                    imageLoader!!.loadFullImage(imageView!!, Uri.fromFile(filePath).toString())
                } else if (ChatFileUtils.isVideoFile(filePath.absolutePath)) {
                    playButton.visibility = View.VISIBLE
                    playButton.setImageResource(AppR.drawable.ic_mediaplay)
                    imageLoader!!.loadFullImage(imageView!!, filePath.absolutePath)
                    // additionalInfo is parsed only when it is non-empty and passes isValidJson; a
                    // missing key makes getString throw, which is logged and leaves the duration
                    // text hidden.
                    try {
                        if (!TextUtils.isEmpty(messageAndContact.message.additionalInfo) && ChatFileUtils().isValidJson(
                                messageAndContact.message.additionalInfo
                            )
                        ) {
                            val validInfoJson =
                                JSONObject(messageAndContact.message.additionalInfo)
                            durationText.text = validInfoJson.getString("f_l")
                            durationText.visibility = View.VISIBLE
                            // When isGifMessage returns true, the GIF icon replaces the play icon
                            // and the duration is hidden again.
                            if(isGifMessage(validInfoJson)){
                                playButton.setImageResource(AppR.drawable.ic_gif)
                                durationText.visibility = View.GONE
                            }
                        }
                    }catch (e:Exception){
                        Logger.logException(e)
                    }
                }
            } else {
                // Messages whose text contains "group" get no media controls, and their whole
                // bubble is hidden.
                if (!messageAndContact.message.message!!.contains("group")) {
                    if (messageAndContact.message.mediaState == MessageEntity.MediaState.Uploading.mediaValue) {
                        cancelButton.visibility = View.VISIBLE
                        sizeText.visibility = View.GONE
                        downloadButton.visibility = View.GONE
                        uploadLayout.visibility = View.VISIBLE
                        // A progress of 0 keeps whatever spinner state is current; above 0 the
                        // determinate bar takes over, for example 40 shows the bar at 40.
                        if (messageAndContact.message.mediaProgress > 0) {
                            uploadProgressBar.visibility = View.VISIBLE
                            loadingProgress.visibility = View.GONE
                            uploadProgressBar.progress =
                                messageAndContact.message.mediaProgress
                        }
                        imageLoader!!.loadFullImage(
                            imageView!!,
                            messageAndContact.message.mediaThumbnail
                        )
                    } else if (messageAndContact.message.mediaState == MessageEntity.MediaState.Downloading.mediaValue) {
                        // Download in progress: the thumbnail is shown while the cancel control
                        // and indeterminate spinner are made visible.
                        imageLoader!!.loadFullImage(
                            imageView!!,
                            messageAndContact.message.mediaThumbnail
                        )
                        cancelButton.visibility = View.VISIBLE
                        sizeText.visibility = View.GONE
                        downloadButton.visibility = View.GONE
                        uploadLayout.visibility = View.VISIBLE
                        cancelButton.visibility = View.VISIBLE
                        loadingProgress.visibility = View.VISIBLE
                        imageLoader!!.loadFullImage(
                            imageView!!,
                            messageAndContact.message.mediaThumbnail
                        )
                        if (messageAndContact.message.mediaProgress > 0) {
                            uploadProgressBar.visibility = View.VISIBLE
                            loadingProgress.visibility = View.GONE
                            uploadProgressBar.progress =
                                messageAndContact.message.mediaProgress
                        }
                    } else {
                        // Neither a usable local file nor an active transfer: show the thumbnail
                        // with a download button, which also makes the row a candidate for
                        // auto-download below.
                        imageLoader!!.loadFullImage(
                            imageView!!,
                            messageAndContact.message.mediaThumbnail
                        )
                        uploadLayout.visibility = View.GONE
                        downloadButton.visibility = View.VISIBLE
                        try {
                            if (!TextUtils.isEmpty(messageAndContact.message.additionalInfo) && ChatFileUtils().isValidJson(
                                    messageAndContact.message.additionalInfo
                                )
                            ) {
                                val validInfoJson =
                                    JSONObject(messageAndContact.message.additionalInfo)
                                // The size string is read from additionalInfo before deciding
                                // visibility; for GIF messages it is set but stays hidden.
                                sizeText.text = validInfoJson.getString("f_s")
                                if (!isGifMessage(validInfoJson)) {
                                    sizeText.visibility = View.VISIBLE
                                    // The left drawable is the duration icon only when
                                    // isVideoMessage is true; 0 clears it for images.
                                    sizeText.setCompoundDrawablesWithIntrinsicBounds(
                                        if (isVideoMessage(messageAndContact.message)) AppR.drawable.ic_media_duration_icon else 0,
                                        0,
                                        0,
                                        0
                                    )
                                } else {
                                    sizeText.visibility = View.GONE
                                }
                            }
                        } catch (e: Exception) {
                            Logger.logException(e)
                        }
                    }
                    // Reached after all three state branches, so the thumbnail view is visible and
                    // the play icon hidden whichever of them ran.
                    imageView!!.visibility = View.VISIBLE
                    playButton.visibility = View.GONE
                } else {
                    playButton.visibility = View.GONE
                    downloadButton.visibility = View.GONE
                    uploadLayout.visibility = View.GONE
                    bubbleView.visibility = View.GONE
                }
            }
        }

        // Both listeners are set on every bind so they capture the current message, not one from
        // an earlier binding.
        downloadButton.setOnClickListener {
            // For an unselected message the row switches at once to the indeterminate spinner with
            // a cancel control; the callback runs whether or not the message is selected.
            if(!messageAndContact.message.isSelected) {
                downloadButton.visibility = View.GONE
                uploadLayout.visibility = View.VISIBLE
                loadingProgress.visibility = View.VISIBLE
                uploadProgressBar.visibility = View.GONE
                cancelButton.visibility = View.VISIBLE
            }
            chatMediaInterface?.onMessageSelectedForDownload(messageAndContact)
        }
        // Cancel is wired to the same callback in both the upload and the download state.
        cancelButton.setOnClickListener { chatMediaInterface?.onCancelUpload(messageAndContact) }
        // Start the download automatically for media newer than the last visible date
        if (SoulBookApplication.getInstance()
                .getCachedName(messageAndContact.message.messageId) == null &&
            ChatMessageHolders.isAutoDownloadEnabled() &&
            downloadButton.visibility == View.VISIBLE &&
            ChatMessageHolders.getAutoDownloadAfter() != null &&
            Date(messageAndContact.message.timestamp).compareTo(ChatMessageHolders.getAutoDownloadAfter()!!) > 0
        ) {
            // Runs the listener set just above, so this must follow setOnClickListener. It fires
            // only when no cached name exists for the messageId, auto-download is on, the download
            // button was left visible, a cutoff date exists and the timestamp is strictly after
            // it; a timestamp equal to the cutoff does not download.
            this.downloadButton.performClick()
        }
        // Failures while building or sending the event are logged and do not affect the bound row.
        try {
            val bundle = Bundle()
            // Sender is the contact, receiver is the signed-in user; both ids pass through
            // Utils.maskString before leaving the app.
            bundle.putString("sender_id", Utils.maskString(messageAndContact.contact?.id))
            bundle.putString("receiver_id", Utils.maskString(SharedPreferenceUtil.getInstance().userId))
            bundle.putString("message_type", messageAndContact.message.type)
            bundle.putString("message_id", messageAndContact.message.messageId)
            // Uses the text already shown in timeView rather than the raw timestamp.
            bundle.putString("message_time_stamp", timeView.text.toString())



            AnalyticsProvider.getInstance().event("message_incoming_bundle", bundle)
        } catch (e: java.lang.Exception) {
            Logger.logException(e)
        }

    }

    override fun applyStyle(style: MessagesListStyle) {

    }
}
