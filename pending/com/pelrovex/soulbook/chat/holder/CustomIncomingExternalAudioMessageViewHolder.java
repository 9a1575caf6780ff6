/*
 * Renders an incoming audio message. It connects the audio view's download, play, stop, cancel and
 * active callbacks to the shared message listener and works out a duration from the extra info. It
 * then puts the player into a ready, uploading, downloading or needs-download state, depending on
 * whether the file exists locally and on the message's media state. A caption moves the time into
 * the base time view and raises the card. The bubble gets padding and a dark card background
 * whenever there is a caption, a reply hint or a forward flag.
 */
package com.pelrovex.soulbook.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.ui.chat.audioview.AudioMessageActionCallBacks;
import com.ui.chat.audioview.AudioView2;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.AudioFileMetaData;
import com.ui.chat.utils.ChatContants;

import in.dorvavio.mobile.R;

import java.io.File;

public class CustomIncomingExternalAudioMessageViewHolder extends BaseIncomingMessageViewHolder {
    private AudioView2 audioPlayer;
    private TextView timeText;

    private TextView captionText;
    private CardView audioCard;

    public CustomIncomingExternalAudioMessageViewHolder(View itemView) {
        super(itemView);
        audioPlayer = (AudioView2) itemView.findViewById(in.dorvavio.mobile.R.id.audioPlayer);
        audioCard = (CardView) itemView.findViewById(in.dorvavio.mobile.R.id.cardViewAudioPlayer);
        captionText = (TextView) itemView.findViewById(in.dorvavio.mobile.R.id.postCaption);
        timeText = (TextView) itemView.findViewById(in.dorvavio.mobile.R.id.messageTimeWithoutCaption);
    }

    @Override
    public void bind(final MessageModel message) {
        super.bind(message);

        audioPlayer.setImageDownloadCallBack(new AudioMessageActionCallBacks() {
            @Override
            public void onDownload() {
                MessageHolders.messageListener.onDownloadClicked(message);
            }

            @Override
            public void onPlay() {
                MessageHolders.messageListener.onAudioPlayed(message);
            }

            @Override
            public void onStop() {
                MessageHolders.messageListener.onAudioStopped();
            }

            @Override
            public void onCancel() {
                MessageHolders.messageListener.onCancelClicked(message);
            }

            @Override
            public void onPlayerActive() {
                MessageHolders.messageListener.onAudioViewActive(audioPlayer);
            }
        });

        try {
            // Extra info that is valid JSON is parsed for a duration; non-JSON text such as
            // "01:23" is used verbatim; empty extra info keeps "00:00".
            String duration = "00:00";
            String addInfo = message.getAddInfo();
            if (!TextUtils.isEmpty(message.getAddInfo()) && SDKManager.getInstance().isJsonValid(addInfo)) {
                AudioFileMetaData audioFileMetaData = new AudioFileMetaData(addInfo);
                duration = audioFileMetaData.getDuration();
            } else if (!TextUtils.isEmpty(message.getAddInfo())) {
                duration = message.getAddInfo();
            }

            File file = ChatFileUtils.getAudioFile(MessageHolders.context, message.getMsg());
            audioPlayer.setTag(message.getMsgId());
            // A recycled player that is still playing keeps its play controls and is not reset to
            // the idle controls.
            if (!audioPlayer.isPlaying()) {
                audioPlayer.setUpControls(duration);
            } else {
                audioPlayer.setPlayControls(duration);
            }
            // The played look applies when the message is marked "audio_played", compared without
            // case, and always in group chats, whatever the message state.
            audioPlayer.setAudioPlayedView((message.getAudioPlayedState() != null && message.getAudioPlayedState().equalsIgnoreCase("audio_played")) || MessageHolders.chatType.equals("groupchat"));
            // The local file is used only when the message is not downloading. A failure setting
            // the data source is logged on its own so the caption and layout steps still run.
            if (file != null && file.isFile() && message.getMediaState() != MessageModel.MediaState.Downloading) {
                try {
                    audioPlayer.setDataSource(file.getAbsolutePath());
                } catch (Exception e) {
                    Logger.logException(e);
                }
            } else if (message.getMediaState() == MessageModel.MediaState.Uploading) {
                audioPlayer.setAudioUploading(message.getPercentage());
            } else if (message.getMediaState() == MessageModel.MediaState.Downloading) {
                audioPlayer.setAudioDownLoading(message.getPercentage());
            } else {
                audioPlayer.showDownloadState();
            }

            // With a caption, the time stays in the base time view below the text and the card
            // gets elevation 5. Without one, the time is copied into the overlay time text and the
            // card lies flat.
            if (message.getCaption() != null && !TextUtils.isEmpty(message.getCaption())) {
                captionText.setVisibility(View.VISIBLE);
                captionText.setText(message.getCaption());
                audioCard.setElevation(5);
                timeText.setVisibility(View.GONE);
                messageTimeView.setVisibility(View.VISIBLE);
            } else {
                captionText.setVisibility(View.GONE);
                timeText.setText(messageTimeView.getText());
                messageTimeView.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                audioCard.setElevation(0);
            }
            // With no caption, no reply hint and no forward flag, the card fills the bubble with
            // no padding and a white background. Otherwise a 2 dp padding and a dark background
            // set it apart from the surrounding content.
            if (TextUtils.isEmpty(message.getCaption()) && TextUtils.isEmpty(message.getReplyToHint()) && !message.getFwd()) {
                bubbleView.setPadding(0, 0, 0, 0);
                audioCard.setCardBackgroundColor(MessageHolders.context.getColor(in.dorvavio.mobile.R.color.white));
            } else {
                int padding = ChatContants.dpToPx(2, MessageHolders.context);
                bubbleView.setPadding(padding, padding, padding, padding);
                audioCard.setCardBackgroundColor(MessageHolders.context.getColor(in.dorvavio.mobile.R.color.opac_black));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }

}
