/*
 * Binds an incoming voice note. bind first applies selection state, then wires AudioView2
 * callbacks to chatMediaInterface and prepares the player controls and played flag. It then lays
 * out caption, time and padding, and finally picks the player state from the local audio file and
 * mediaState. The player keeps its controls across bindings, so each bind overwrites every state
 * it touches.
 */
package com.pelrovex.soulbook.chat.holders

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.ui.chat.audioview.AudioMessageActionCallBacks
import com.ui.chat.audioview.AudioView2
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.ChatContants
import com.ui.chat.utils.TextFormatter
import `in`.dorvavio.mobile.R
import java.io.IOException

class IncomingAudioVoiceNoteViewHolder(itemView: View) :
    BaseIncomingViewHolder<MessageAndContact>(itemView) {
    private val captionText: TextView = itemView.findViewById(R.id.postCaption)
    private val audioCard: CardView = itemView.findViewById(R.id.cardViewAudioPlayer)
    private val timeText: TextView = itemView.findViewById(R.id.messageTimeWithoutCaption)
    val audioPlayer: AudioView2 = itemView.findViewById(R.id.audioPlayer)

    override fun applyStyle(style: MessagesListStyle) {

    }

    override fun bind(messageAndContact: MessageAndContact) {
        super.bind(messageAndContact)
        updateSelectionState(messageAndContact)


        // The callback names do not match what they trigger here. onRecordCancelled requests a
        // download, onRecordDiscarded cancels an upload, onRecordStarted reports playback and
        // onRecordSent hands this player view over. onRecordStopped does nothing.
        audioPlayer.setImageDownloadCallBack(object :
            AudioMessageActionCallBacks {
            override fun onRecordCancelled() {
                chatMediaInterface?.onMessageSelectedForDownload(messageAndContact)
            }

            override fun onRecordDiscarded() {
                chatMediaInterface?.onCancelUpload(messageAndContact)
            }

            override fun onRecordStopped() {
            }

            override fun onRecordStarted() {
                chatMediaInterface?.onAudioPlayed(messageAndContact)
            }

            override fun onRecordSent() {
                chatMediaInterface?.onAudioViewReady(audioPlayer)
            }
        })

        val audioFile =
            ChatFileUtils.findAudioFile(messageAndContact.message.message)

        // The tag is replaced on every bind, so it always carries the id of the message currently
        // shown.
        audioPlayer?.tag = messageAndContact.message.messageId

        val fileSize = messageAndContact.message.additionalInfo
        val caption = messageAndContact.message.caption

        // Controls are created only on the first bind of this view; later binds only reset them
        // with the new message's additionalInfo as the size.
        if (!audioPlayer.hasControls()) {
            audioPlayer.setUpControls(fileSize)

        } else {
            audioPlayer.setPlayControls(fileSize)
        }

        //Update Audio Play State
        audioPlayer.isAudioPlayedView =
            ((!TextUtils.isEmpty(messageAndContact.message.audioPlayedState)
                    && messageAndContact.message.audioPlayedState!!.contains("audio_played", true)))
                    || (ChatMessageHolders.getChatType() == "groupchat")


        // With a caption, the card is raised and the shared timeView shows the time. Without one,
        // the time is copied into timeText next to the player and timeView is hidden.
        if (caption != null && !TextUtils.isEmpty(caption)) {
            captionText.visibility = View.VISIBLE
            if (!ChatMessageHolders.getSearchText().isNullOrEmpty()) {
                // While a search is active, the raw caption is highlighted and the decoding and
                // formatting of the other branch are skipped.
                IncomingTextViewHolder.highlightText(
                    ChatMessageHolders.getSearchText(),
                    caption,
                    captionText
                )
            } else {
                captionText.text =
                    TextFormatter.formatText(
                        ChatMessageHolders.decodeText(
                            caption
                        )
                    )

            }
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

        // The bubble is bare, with no padding and a white card, only when there is no caption, no
        // reply hint and the message is not forwarded. For example, a forwarded note with no
        // caption still gets 2 dp padding on every side and the opac_black card.
        if (TextUtils.isEmpty(caption) && TextUtils.isEmpty(messageAndContact.message.replyToHint)
            && !messageAndContact.message.isForwarded
        ) {
            bubbleView?.setPadding(0, 0, 0, 0)
            ChatMessageHolders.appContext?.let {
                audioCard.setCardBackgroundColor(
                    it.getColor(
                        R.color.white
                    )
                )
            }
        } else {
            val padding = ChatContants.dpToPx(2, ChatMessageHolders.appContext)
            bubbleView?.setPadding(padding, padding, padding, padding)
            ChatMessageHolders.appContext?.let {
                audioCard.setCardBackgroundColor(
                    it.getColor(
                        R.color.opac_black
                    )
                )
            }
        }

        Log.e("getMediaState -->", "onBind: ${messageAndContact.message.mediaState}")
        audioFile?.let {
            Log.e("get File Info -->", "onBind: ${it.isFile}")
        }
        // The local file is played only if it exists as a regular file and no download is in
        // progress. A file present while mediaState is Downloading still shows download progress.
        // An IOException from setDataSource is only logged, and the player keeps the controls set
        // above.
        if (audioFile != null && audioFile.isFile && messageAndContact.message.mediaState != MessageEntity.MediaState.Downloading.mediaValue) {
            try {
                audioPlayer.setDataSource(audioFile.absolutePath)
            } catch (ioe: IOException) {
                Logger.logException(ioe)
            }

        } else {
            // With no usable file, mediaState chooses the view: upload or download progress from
            // mediaProgress, or a reset player for any other state.
            when {
                messageAndContact.message.mediaState== MessageEntity.MediaState.Uploading.mediaValue -> {
                    audioPlayer.setAudioUploading(messageAndContact.message.mediaProgress)
                }
                messageAndContact.message.mediaState== MessageEntity.MediaState.Downloading.mediaValue -> {
                    audioPlayer.setAudioDownLoading(messageAndContact.message.mediaProgress)
                }
                else -> {
                    audioPlayer.resetPlayer()
                }
            }
        }
    }



    /**
     * Each flag is the negation of isSelected, so selecting a message stops the play button and
     * seek bar from taking input, and deselecting restores it. A view that is not found is
     * skipped.
     */
    private fun updateSelectionState(contact: MessageAndContact) {
        audioPlayer.findViewById<View>(R.id.button_play)?.let {
            it.isFocusable = !contact.message.isSelected
            it.isClickable = !contact.message.isSelected
            it.isFocusableInTouchMode = !contact.message.isSelected
        }
        audioPlayer.findViewById<View>(R.id.seekbar_audio)?.isEnabled = !contact.message.isSelected
    }


}
