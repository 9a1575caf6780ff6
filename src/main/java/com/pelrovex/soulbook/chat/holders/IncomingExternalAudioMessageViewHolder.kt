/*
 * Binds an incoming audio message to an AudioView2 player. It locks the player's controls while
 * the message is selected, forwards the player's callbacks to chatMediaInterface, and reads the
 * duration from additionalInfo. Whether a local audio file exists, together with mediaState, picks
 * the uploading, downloading, not-downloaded or playable state. Caption, reply hint and forwarding
 * then decide the time label, bubble padding and card colour.
 */
package com.pelrovex.soulbook.chat.holders

import android.text.TextUtils
import android.view.View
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

class IncomingExternalAudioMessageViewHolder(itemView: View) :
    BaseIncomingViewHolder<MessageAndContact>(itemView) {
    // For voice message
    val audioPlayer: AudioView2
    private val audioCard: CardView
    private val captionText: TextView
    private val timeText: TextView

    /**
     * Sets state both ways on every bind: a selected message gets a play button that can't be
     * focused or clicked and a disabled seek bar, an unselected one gets them back, and child
     * views that are not found are skipped.
     */
    private fun updateControlsForSelection(baseItem: MessageAndContact) {
        val imagePlayButton = audioPlayer.findViewById<View>(R.id.button_play)
        if (imagePlayButton != null) {
            imagePlayButton.isFocusable = !baseItem.message.isSelected
            imagePlayButton.isClickable = !baseItem.message.isSelected
            imagePlayButton.isFocusableInTouchMode = !baseItem.message.isSelected
        }
        val imageSeekBar = audioPlayer.findViewById<View>(R.id.seekbar_audio)
        if (imageSeekBar != null) {
            imageSeekBar.isEnabled = !baseItem.message.isSelected
        }
    }

    override fun applyStyle(style: MessagesListStyle) {}
    override fun bind(messageAndContact: MessageAndContact) {
        super.bind(messageAndContact)
        updateControlsForSelection(messageAndContact)
        // Handle download/cancel actions of the player
        audioPlayer.setImageDownloadCallBack(object : AudioMessageActionCallBacks {
            // Each callback captures this bind's message: start reports onAudioPlayed, sent hands
            // over the player itself through onAudioViewReady, cancelled requests a download and
            // discarded cancels, each only when chatMediaInterface is set, while stop does
            // nothing.
            override fun onRecordStarted() {
                if (chatMediaInterface != null) {
                    chatMediaInterface!!.onAudioPlayed(messageAndContact)
                }
            }

            override fun onRecordStopped() {
            }

            override fun onRecordSent() {
                if (chatMediaInterface != null) {
                    chatMediaInterface!!.onAudioViewReady(audioPlayer)
                }
            }

            override fun onRecordCancelled() {
                if (chatMediaInterface != null) {
                    chatMediaInterface!!.onMessageSelectedForDownload(messageAndContact)
                }
            }

            override fun onRecordDiscarded() {
                if (chatMediaInterface != null) {
                    chatMediaInterface!!.onCancelUpload(messageAndContact)
                }
            }
        })
        try {
            // additionalInfo holds either JSON metadata or a plain duration: valid JSON is parsed
            // for audioDuration, an empty value becomes "00:00", and other text such as "01:25" is
            // used as it is.
            var duration = messageAndContact.message.additionalInfo
            if (!TextUtils.isEmpty(
                    duration
                ) && SDKUtils.isJsonValid(
                    duration
                )
            ) {
                val fileMetaData =
                    AudioFileMetaData(duration)
                duration = fileMetaData.audioDuration
            } else if (TextUtils.isEmpty(duration)) {
                duration = "00:00"
            }

            val file = ChatFileUtils.findAudioFile(messageAndContact.message.message)
            audioPlayer.tag = messageAndContact.message.messageId
            // A player that is already playing gets setPlayControls with the duration instead of
            // setUpControls.
            if (!audioPlayer.isPlaying()) {
                audioPlayer.setUpControls(duration)
            } else {
                audioPlayer.setPlayControls(duration)
            }
            // Played state, always set for group chats
            audioPlayer.setAudioPlayedView(
                !TextUtils.isEmpty(messageAndContact.message.audioPlayedState) && messageAndContact.message.audioPlayedState.equals(
                    "audio_played",
                    ignoreCase = true
                ) || ChatMessageHolders.getChatType() == "groupchat"
            )
            // A file still marked Downloading counts as absent; Uploading is checked only inside
            // this branch, so an uploading message whose file exists goes to setDataSource.
            if (file == null || !file.isFile || messageAndContact.message.mediaState == MessageEntity.MediaState.Downloading.mediaValue) {
                if (messageAndContact.message.mediaState == MessageEntity.MediaState.Uploading.mediaValue) {
                    audioPlayer.setAudioUploading(messageAndContact.message.mediaProgress)
                } else if (messageAndContact.message.mediaState == MessageEntity.MediaState.Downloading.mediaValue) {
                    audioPlayer.setAudioDownLoading(messageAndContact.message.mediaProgress)
                } else {
                    audioPlayer.setAudioNotDownloaded()
                }
            } else {
                // A failing data source is logged on its own, so the caption and padding below are
                // still applied.
                try {
                    audioPlayer.setDataSource(file.absolutePath)
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }
            // With a caption, the shared timeView shows, the inline timeText hides and the card
            // rises to elevation 5; without one, timeText copies timeView's text and takes its
            // place on a flat card.
            if (!TextUtils.isEmpty(messageAndContact.message.caption)) {
                captionText.visibility = View.VISIBLE
                captionText.text = messageAndContact.message.caption
                audioCard.elevation = 5f
                timeText.visibility = View.GONE
                timeView.visibility = View.VISIBLE
            } else {
                captionText.visibility = View.GONE
                timeText.text = timeView.text
                timeView.visibility = View.GONE
                timeText.visibility = View.VISIBLE
                audioCard.elevation = 0f
            }
            // A plain message with no caption, reply hint or forwarding gets no bubble padding and
            // a white card; any other gets padding from dpToPx(2) and the opac_black colour, and
            // colours are skipped when appContext is null.
            if (TextUtils.isEmpty(messageAndContact.message.caption) && TextUtils.isEmpty(messageAndContact.message.replyToHint) && !messageAndContact.message.isForwarded) {
                bubbleView.setPadding(0, 0, 0, 0)
                if (ChatMessageHolders.appContext != null) {
                    audioCard.setCardBackgroundColor(ChatMessageHolders.appContext?.getColor(R.color.white)!!)
                }
            } else {
                val padding = ChatContants.dpToPx(2, ChatMessageHolders.appContext)
                bubbleView.setPadding(padding, padding, padding, padding)
                if (ChatMessageHolders.appContext != null) {
                    audioCard.setCardBackgroundColor(ChatMessageHolders.appContext?.getColor(R.color.opac_black)!!)
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Views are looked up once per holder here, after the field declarations; bind only updates
     * them.
     */
    init {
        captionText = itemView.findViewById(R.id.postCaption)
        audioPlayer = itemView.findViewById(R.id.audioPlayer)
        audioCard = itemView.findViewById(R.id.cardViewAudioPlayer)
        timeText = itemView.findViewById(R.id.messageTimeWithoutCaption)
    }
}
