/*
 * Binds an outgoing voice-note message to an AudioView2 player inside a card. bind runs the base
 * binding, blocks playback while the message is selected, and routes the player's callbacks to
 * chatMediaInterface. It then sets the controls, icons, caption and time layout, bubble padding,
 * colour and played flag. Last, it chooses between playing a local file, showing upload or
 * download progress, or offering retry or download. Holders are reused, so every bind sets each
 * visibility and listener again rather than relying on earlier state.
 */
package com.pelrovex.soulbook.chat.holders

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.database.model.MessageModel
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

class OutgoingAudioVoiceNoteViewHolder(itemView: View) :
    BaseOutgoingViewHolder<MessageAndContact>(itemView) {
    private val audioPlayer: AudioView2 = itemView.findViewById(R.id.audioPlayer)
    private val captionText: TextView = itemView.findViewById(R.id.postCaption)
    private val cardView: CardView = itemView.findViewById(R.id.cardViewAudioPlayer)
    private val timeText: TextView = itemView.findViewById(R.id.messageTimeWithoutCaption)
    private val uploadImage: ImageView = itemView.findViewById(R.id.uploadImage)

    override fun applyStyle(style: MessagesListStyle) {
        TODO("Not yet implemented")
    }

    /**
     * A selected message must not be played or scrubbed, so the play button and seek bar are
     * disabled while isSelected is true. Both views are looked up inside the player, so a missing
     * view is skipped instead of throwing.
     */
    private fun updateSelectionState(messageAndContact: MessageAndContact) {
        val playButton = audioPlayer.findViewById<View>(R.id.button_play)
        playButton?.apply {
            isFocusable = !messageAndContact.message.isSelected
            isClickable = !messageAndContact.message.isSelected
            isFocusableInTouchMode = !messageAndContact.message.isSelected
        }

        val seekBar = audioPlayer.findViewById<View>(R.id.seekbar_audio)
        seekBar?.apply {
            isEnabled = !messageAndContact.message.isSelected
        }

    }

    override fun bind(messageAndContact: MessageAndContact) {
        super.bind(messageAndContact)

        updateSelectionState(messageAndContact)
        // Each player event is passed to chatMediaInterface together with this message. The
        // listener is replaced on every bind, so it always refers to the message bound last.
        audioPlayer.setImageDownloadCallBack(object:AudioMessageActionCallBacks{
            override fun onRecordStopped() {

            }

            override fun onRecordCancelled() {
                chatMediaInterface?.onMessageSelectedForDownload(messageAndContact)
            }

            override fun onRecordDiscarded() {
                chatMediaInterface?.onCancelUpload(messageAndContact)

            }

            override fun onRecordSent() {

                // This event passes the player itself rather than the message.
                chatMediaInterface?.onAudioViewReady(getAudioPlayer())

            }

            override fun onRecordStarted() {
                chatMediaInterface?.onAudioPlayed(messageAndContact)
            }

        })
        Log.e("audioSentPath -->", "audio voice not: ${messageAndContact.message.message}")
        // The message body is used as the reference for finding the local audio file. A null
        // result falls through to the progress and retry branches below.
        val audioSentPath = ChatFileUtils.findAudioFile(messageAndContact.message.message)
        // The tag records which message this reused player is currently showing.
        audioPlayer.tag = messageAndContact.message.messageId
        val captionText = messageAndContact.message.caption
        val additionalInfo = messageAndContact.message.additionalInfo

        // Controls are created once per player view; later binds only update them from
        // additionalInfo.
        if (!audioPlayer.hasControls()) {
            audioPlayer.setUpControls(additionalInfo)
        } else {
            audioPlayer.setPlayControls(additionalInfo)
        }

        // Hidden by default and shown again only in the upload-retry branch below.
        uploadImage.visibility = View.GONE
        audioPlayer.playGreyIconRes = R.drawable.ic_audio_play_btn_grey_contrast
        audioPlayer.pauseGreyIconRes = R.drawable.ic_pause_audio_btn_grey_contrast
        audioPlayer.pauseIconRes = R.drawable.ic_pause_audio_btn_contrast
        audioPlayer.playIconRes = R.drawable.ic_audio_play_btn_contrast
        // Applied after all four icon fields are assigned so the player uses the contrast set.
        audioPlayer.applyIcons()

        // With a caption, the card is raised and the base timeView shows the time. Without one,
        // the standalone timeText takes over the time text and icons.
        if (captionText?.isNotEmpty()==true){
            this.captionText.visibility = View.VISIBLE
            // An active search term highlights matches in the caption; otherwise the caption is
            // decoded and formatted.
            if(ChatMessageHolders.getSearchText()?.isNotEmpty()==true){
                IncomingTextViewHolder.highlightText(ChatMessageHolders.getSearchText(),captionText,this.captionText)
            }else{
                this.captionText.text = TextFormatter.formatText(ChatMessageHolders.decodeText(captionText))
            }
            cardView.elevation = 5f
            timeText.visibility = View.GONE
            timeView?.visibility = View.VISIBLE
        } else {
            this.captionText.visibility = View.GONE
            cardView.elevation = 0f
            timeText.text = timeView?.text
            timeView?.visibility = View.GONE
            // compoundDrawables returns left, top, right and bottom in that order, and they are
            // copied across unchanged.
            val drawables = timeView!!.compoundDrawables
            timeText.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3])
            timeText.visibility = View.VISIBLE
            timeText.compoundDrawablePadding = 5
        }
        // A bare voice note (no caption, not forwarded, no reply hint) gets no padding and the
        // outgoing bubble colour. Any of those extras gives 2dp padding on each side and the
        // opac_black card colour.
        if (TextUtils.isEmpty(
                captionText
            ) && !messageAndContact.message.isForwarded && TextUtils.isEmpty(
                messageAndContact.message.replyToHint
            )
        ) {
            bubbleView.setPadding(0, 0, 0, 0)
            ChatMessageHolders.appContext?.getColor(R.color.outgoing_bubble)?.let {
                cardView.setCardBackgroundColor(it)
            }
        } else {
            bubbleView.setPadding(
                ChatContants.dpToPx(2, ChatMessageHolders.appContext),
                ChatContants.dpToPx(2, ChatMessageHolders.appContext),
                ChatContants.dpToPx(2, ChatMessageHolders.appContext),
                ChatContants.dpToPx(2, ChatMessageHolders.appContext)
            )
            ChatMessageHolders.appContext?.getColor(R.color.opac_black)?.let {
                cardView.setCardBackgroundColor(it)
            }
        }

        // The message counts as played if its state contains "audio_played" in any case, for
        // example "AUDIO_PLAYED". In a "groupchat" chat it is always shown as played.
        audioPlayer.isAudioPlayedView = (!TextUtils.isEmpty(messageAndContact.message.audioPlayedState)
                && messageAndContact.message.audioPlayedState!!.contains("audio_played", true))

                || ChatMessageHolders.getChatType() == "groupchat"
        // The order of these checks decides what is shown. An existing local file wins unless the
        // media state is Downloading, so a file that is present while the state is Uploading plays
        // from disk. After that come upload progress and download progress. Otherwise a state
        // containing "uploading" offers a retry, and anything else offers a download.
        if (audioSentPath?.isFile == true &&
            messageAndContact.message.mediaState != MessageEntity.MediaState.Downloading.mediaValue
        ) {
            try {
                audioPlayer.setDataSource(audioSentPath.absolutePath)
            } catch (e: IOException) {
                // If loading fails, the exception is logged and the player keeps the controls set
                // up above.
                Logger.logException(e)
            }
        }else if(messageAndContact.message.mediaState==MessageEntity.MediaState.Uploading.mediaValue){
            audioPlayer.setAudioUploading(messageAndContact.message.mediaProgress)
        }
        else if(messageAndContact.message.mediaState==MessageModel.MediaState.Downloading.mediaValue){
            audioPlayer.setAudioDownLoading(messageAndContact.message.mediaProgress)
        }
        else{
            if (messageAndContact.message.state?.contains("uploading",true) == true){
                uploadImage.visibility = View.VISIBLE
                audioPlayer.showUploadRetry()
            }else{
                audioPlayer.showDownloadOption()

            }
        }


        // Re-sends this message. The listener is set on every bind, but the image is visible only
        // in the retry branch.
        uploadImage.setOnClickListener {
            chatMediaInterface?.reuploadMessage(messageAndContact)
        }
    }

    /**
     * Returned to chatMediaInterface by the onRecordSent callback in bind.
     */
    fun getAudioPlayer(): AudioView2 {
        return audioPlayer
    }
}
