/*
 * Binds an incoming voice-note message to an audio player card. Each bind first re-registers the
 * player callbacks so that they forward download, cancel, stop, played and play events for the
 * current model to the shared MessageHolders.messageActionListener. It then sets up the controls,
 * the played marker, the caption or captionless time layout and the bubble styling. Last, it picks
 * what the player shows from the local file and the media state. The static MessageHolders
 * context, listener, chatType and search query must be set before bind runs.
 */
package com.pelrovex.soulbook.chat.holder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.ui.chat.audioview.AudioMessageActionCallBacks;
import com.ui.chat.audioview.AudioView2;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;
import com.ui.chat.utils.TextFormatter;

import in.dorvavio.mobile.R;

import java.io.File;
import java.io.IOException;

public class CustomIncomingAudioVoiceNotesMessageViewHolder extends BaseIncomingMessageViewHolder {

    private AudioView2 audioPlayer;
    private TextView captionView;
    private CardView cardView;
    private TextView timeWithoutCaption;
    private LinearLayout bubble;

    public CustomIncomingAudioVoiceNotesMessageViewHolder(View itemView) {
        super(itemView);
        audioPlayer = (AudioView2) itemView.findViewById(R.id.audioPlayer);
        captionView = itemView.findViewById(R.id.postCaption);
        cardView = itemView.findViewById(R.id.cardViewAudioPlayer);
        timeWithoutCaption = itemView.findViewById(R.id.messageTimeWithoutCaption);
        bubble = itemView.findViewById(R.id.bubble);
    }


    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }

    @Override
    public void bind(final MessageModel model) {
        super.bind(model);

        // The callbacks capture the model of this bind, so they are replaced on every bind; a
        // recycled holder therefore reports events for the message it now shows, not an earlier
        // one.
        audioPlayer.setImageDownloadCallBack(new AudioMessageActionCallBacks() {
            @Override
            public void onDownloadClicked() {
                MessageHolders.messageActionListener.downloadMedia(model);
            }

            @Override
            public void onCancelClicked() {
                MessageHolders.messageActionListener.cancelMediaTransfer(model);
            }

            @Override
            public void onStop() {
                MessageHolders.messageActionListener.stopCurrentAudio();
            }

            @Override
            public void onPlayed() {
                MessageHolders.messageActionListener.markAudioPlayed(model);
            }
            @Override
            public void onPlay() {
                MessageHolders.messageActionListener.setActiveAudioView(audioPlayer);
            }
        });

        File file = ChatFileUtils.getMediaFile(MessageHolders.context, model.getMsg());
        audioPlayer.setTag(model.getMsgId());
        String mediaUrl = model.getAddInfo();
        String caption = model.getCaption();
        // The branch depends on the player's own playing flag. A player that is mid-playback gets
        // setPlayControls instead of setUpControls.
        if (!audioPlayer.isPlaying())
            audioPlayer.setUpControls(mediaUrl);
        else
            audioPlayer.setPlayControls(mediaUrl);

        // A null played state counts as unplayed, and the match with "audio_played" ignores case.
        // In group chats the played view is always set, and chatType must be non-null for the
        // equals call.
        boolean isPlayed = model.getAudioPlayedState() != null && model.getAudioPlayedState().equalsIgnoreCase("audio_played");
        audioPlayer.setAudioPlayedView(isPlayed || MessageHolders.chatType.equals("groupchat"));

        if (caption != null && !TextUtils.isEmpty(caption)) {
            captionView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(MessageHolders.getSearchQuery()))
                CustomIncomingTextMessageViewHolder.highlightSearchText(MessageHolders.getSearchQuery(), caption, captionView);
            else {
                String processedCaption = MessageHolders.prepareCaption(caption);
                captionView.setText(TextFormatter.format(processedCaption));
            }
            // A caption gets elevation 5 and uses the inherited time view. Without one, the time
            // moves into timeWithoutCaption below.
            cardView.setElevation(5);
            timeWithoutCaption.setVisibility(View.GONE);
            messageTimeView.setVisibility(View.VISIBLE);

        } else {
            captionView.setVisibility(View.GONE);
            // This copies the text that super.bind already put in messageTimeView, so it has to
            // run after super.bind.
            timeWithoutCaption.setText(messageTimeView.getText());
            messageTimeView.setVisibility(View.GONE);
            timeWithoutCaption.setVisibility(View.VISIBLE);
            cardView.setElevation(0);
        }

        // The flat white card with zero padding is used only when there is no caption, no reply
        // hint and no forward flag. Any one of these gives 2dp padding and the opac_black
        // background.
        if (TextUtils.isEmpty(caption)
                && TextUtils.isEmpty(model.getReplyToHint()) && !model.getFwd()) {
            bubble.setPadding(0, 0, 0, 0);
            cardView.setCardBackgroundColor(MessageHolders.context.getColor(R.color.white));
        } else {
            int padding = ChatContants.dpToPx(2, MessageHolders.context);
            bubble.setPadding(padding, padding, padding, padding);
            cardView.setCardBackgroundColor(MessageHolders.context.getColor(R.color.opac_black));
        }

        Log.e("getMediaState -->", "onBind: " + model.getMediaState());
        if (file != null) {
            Log.e("get File Info -->", "onBind: " + file.isFile());
        }

        // An existing file wins unless a download is in progress. So an upload whose local file
        // exists goes to setDataSource, and upload progress shows only when there is no file.
        if (file != null && file.isFile() && model.getMediaState() != MessageModel.MediaState.Downloading) {
            try {
                audioPlayer.setDataSource(file.getAbsolutePath());
            } catch (IOException e) {
                // On IOException the player keeps whatever state it had before, and the exception
                // is only logged.
                Logger.logException(e);
            }
        } else if (model.getMediaState() == MessageModel.MediaState.Uploading) {
            audioPlayer.setAudioUploading(model.getPercentage());
        } else if (model.getMediaState() == MessageModel.MediaState.Downloading) {
            audioPlayer.setAudioDownLoading(model.getPercentage());
        } else {
            // This is reached when there is no usable file and the message is neither uploading
            // nor downloading.
            audioPlayer.showDownloadView();
        }
    }

}
