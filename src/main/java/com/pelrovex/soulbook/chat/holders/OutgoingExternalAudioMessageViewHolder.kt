/*
 * Binds one outgoing audio message row. Its views are looked up once, and each bind then locks or
 * unlocks the player by selection state, routes the player's callbacks to chatMediaInterface, and
 * derives the duration, bubble padding and colour, caption and time layout, played marker and
 * media state from the MessageAndContact. Everything after the callback hookup runs inside one try
 * block. An exception from the file lookup or the bindings stops the remaining steps, is logged,
 * and leaves the later views as they were before this bind.
 */
package com.pelrovex.soulbook.chat.holders

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.ui.chat.audioview.AudioMessageActionCallBacks
import com.ui.chat.audioview.AudioView2
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.AudioFileMetaData
import com.ui.chat.utils.ChatContants

import `in`.dorvavio.mobile.R

import java.io.IOException

class OutgoingExternalAudioMessageViewHolder(itemView: View) :
        BaseOutgoingViewHolder<MessageAndContact>(itemView) {

    private var audioPlayerView: AudioView2 = itemView.findViewById(R.id.audioPlayer)
    private var uploadImageView: ImageView = itemView.findViewById(R.id.uploadImage)
    private var captionView: TextView = itemView.findViewById(R.id.postCaption)
    private var audioCardView: CardView = itemView.findViewById(R.id.cardViewAudioPlayer)
    /**
     * Time label used inside the row when there is no caption; the base holder's timeView is shown
     * instead when a caption exists.
     */
    private var timeView2: TextView = itemView.findViewById(R.id.messageTimeWithoutCaption)

    /**
     * Read-only access to the player, which is also what onRecordSent hands to onAudioViewReady.
     */
    val audioPlayer: AudioView2 get() = audioPlayerView

    /**
     * While the message is selected, the play button cannot be clicked or focused and the seekbar
     * is disabled, so a selected row cannot be started or scrubbed. Both lookups are null-safe, so
     * a layout missing either view is skipped.
     */
    private fun applySelectionState(messageAndContact: MessageAndContact) {
        audioPlayerView.findViewById<View>(R.id.button_play)?.apply {
            isFocusable = messageAndContact.message.isSelected.not()
            isClickable = messageAndContact.message.isSelected.not()
            isFocusableInTouchMode = messageAndContact.message.isSelected.not()
        }
        audioPlayerView.findViewById<View>(R.id.seekbar_audio)?.apply {
            isEnabled = messageAndContact.message.isSelected.not()
        }
    }

    override fun applyStyle(style: MessagesListStyle) {
        TODO("Not yet implemented")
    }

    override fun bind(messageAndContact: MessageAndContact) {
        // Runs first so the base holder's views, including timeView, are bound before this method
        // copies timeView's text and drawables further down.
        super.bind(messageAndContact)
        applySelectionState(messageAndContact)

        // The player's record-style callbacks are reused for media actions: cancel requests a
        // download, start reports playback, discard cancels the upload and sent reports the view
        // as ready. They are registered anew on each bind, so they capture this message and not
        // the one a recycled row showed before.
        audioPlayerView.setImageDownloadCallBack(object :
                AudioMessageActionCallBacks {
            override fun onRecordCancelled() {
                chatMediaInterface?.onMessageSelectedForDownload(messageAndContact)
            }

            override fun onRecordStarted() {
                chatMediaInterface?.onAudioPlayed(messageAndContact)
            }

            override fun onRecordStopped() {
                // do nothing
            }

            override fun onRecordDiscarded() {
                chatMediaInterface?.onCancelUpload(messageAndContact)
            }

            override fun onRecordSent() {
                chatMediaInterface?.onAudioViewReady(audioPlayer)
            }

        })

        try {
            Log.e("audioSentPath -->", "audio voice not: ${messageAndContact.message.message}")
            // Looks the file up from the message text; a null result is handled by the media-state
            // chain below.
            val audioFile = ChatFileUtils.findAudioFile(messageAndContact.message.message)
            audioPlayerView.tag = messageAndContact.message.messageId
            // Hidden by default and shown again only in the retry-upload branch.
            uploadImageView.visibility = View.GONE
            // Without additionalInfo the row is still bound in full, so controls, caption, time and
            // media state never keep whatever the recycled row last showed.
            run {
                // Duration comes from one of three sources. Valid JSON in additionalInfo is read
                // through AudioFileMetaData. Any other non-empty value is used as the text itself,
                // so "01:23" is shown unchanged. Null or empty additionalInfo leaves "00:00".
                var audioDuration = "00:00"
                if (!TextUtils.isEmpty(messageAndContact.message.additionalInfo) && SDKUtils.isJsonValid(
                        messageAndContact.message.additionalInfo)){
                    audioDuration = AudioFileMetaData(messageAndContact.message.additionalInfo).audioDuration
                } else if (!TextUtils.isEmpty(messageAndContact.message.additionalInfo))
                    audioDuration = messageAndContact.message.additionalInfo!!

                // A player that is already playing gets play controls with the new duration
                // instead of being reset to the idle controls.
                if (!audioPlayerView.isPlaying()) {
                    audioPlayerView.setUpControls(audioDuration)
                } else {
                    audioPlayerView.setPlayControls(audioDuration)
                }
                // Bare audio, meaning no caption, not forwarded and no reply hint, gets zero
                // padding and the outgoing bubble colour. Any of the three gives 2 dp padding and
                // the opac_black card. A null appContext leaves the card colour unchanged.
                if (TextUtils.isEmpty(messageAndContact.message.caption) && !messageAndContact.message.isForwarded
                    && TextUtils.isEmpty(messageAndContact.message.replyToHint)
                ) {
                    bubbleView?.setPadding(0, 0, 0,0)
                    ChatMessageHolders.appContext?.getColor(R.color.outgoing_bubble)
                        ?.let { audioCardView.setCardBackgroundColor(it) }
                } else {
                    val paddding = ChatContants.dpToPx(2, ChatMessageHolders.appContext)
                    bubbleView?.setPadding(paddding, paddding, paddding, paddding)
                    ChatMessageHolders.appContext?.getColor(R.color.opac_black)
                        ?.let { audioCardView.setCardBackgroundColor(it) }
                }

                // With a caption, the caption and timeView are shown. Without one, the time moves
                // into timeView2.
                if (!TextUtils.isEmpty(messageAndContact.message.caption)) {
                    captionView.visibility = View.VISIBLE
                    captionView.text = messageAndContact.message.caption
                    audioCardView.elevation = 5f
                    timeView2.visibility = View.GONE
                    timeView?.visibility = View.VISIBLE
                } else {
                    captionView.visibility = View.GONE
                    audioCardView.elevation = 0f
                    timeView2.text = timeView?.text
                    timeView?.visibility = View.GONE
                    // getCompoundDrawables returns left, top, right and bottom in that order, so
                    // indices 0 to 3 copy each drawable to the same side of timeView2. A null
                    // timeView throws here and is caught by the outer catch.
                    val drawables: Array<Drawable> = timeView!!.compoundDrawables
                    timeView2.setCompoundDrawablesWithIntrinsicBounds(
                        drawables[0],
                        drawables[1],
                        drawables[2],
                        drawables[3]
                    )
                    timeView2.visibility = View.VISIBLE
                    timeView2.compoundDrawablePadding = 5
                }

                // Marked as played when audioPlayedState ends with "audio_played" in any letter
                // case, and always in group chats.
                audioPlayerView.setAudioPlayedView(((!TextUtils.isEmpty(messageAndContact.message.audioPlayedState) && messageAndContact.message.audioPlayedState!!.endsWith(
                    "audio_played", true)) || ChatMessageHolders.getChatType() == "groupchat"))
                // Checked in order: a local file that is not downloading plays from disk;
                // otherwise Uploading shows upload progress; Downloading shows download progress;
                // a state ending in "uploading" shows the retry button; anything else offers a
                // download. For example, an existing file whose mediaState is Downloading still
                // shows download progress.
                if (audioFile != null && audioFile.isFile && messageAndContact.message.mediaState != MessageEntity.MediaState.Downloading.mediaValue) {
                    try {
                        // A file that cannot be opened is only logged; the player keeps the
                        // controls set above.
                        audioPlayerView.setDataSource(audioFile.absolutePath)
                    } catch (ignore: IOException) {
                        Logger.logException(ignore)
                    }

                } else if (messageAndContact.message.mediaState == MessageEntity.MediaState.Uploading.mediaValue) {
                    audioPlayerView.setAudioUploading(messageAndContact.message.mediaProgress)

                } else if (messageAndContact.message.mediaState == MessageEntity.MediaState.Downloading.mediaValue) {
                    audioPlayerView.setAudioDownLoading(messageAndContact.message.mediaProgress)

                } else if (messageAndContact.message.state?.endsWith("uploading", true) == true) {
                    uploadImageView.visibility = View.VISIBLE
                    audioPlayerView.showUploadRetry()
                } else {
                    audioPlayerView.showDownloadOption()
                }
                // Bound on every row, but the button is visible only in the retry branch.
                uploadImageView.setOnClickListener { chatMediaInterface?.reuploadMessage(messageAndContact) }
            }

        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

}
