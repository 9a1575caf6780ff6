/*
 * Binds an outgoing voice-note message to its chat row. The audio view's callbacks are wired to
 * the shared `MessageHolders.messageActionListener`. The local audio file is resolved from the
 * message text. The caption or caption-less layout is chosen, and then one media state decides
 * what the player shows. The holder reads static state from `MessageHolders`: context, listener,
 * search query, chat type. It is rebound as rows recycle, so `bind` resets every view it touches
 * and attaches new listeners that capture the current message.
 */
package com.pelrovex.soulbook.chat.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class CustomOutcomingAudioVoiceNotesMessageViewHolder extends BaseOutcomingMessageViewHolder {

    private CardView cardView;
    private RelativeLayout bubble;
    private TextView captionView;
    private TextView messageTime;
    private AudioView2 audioPlayer;
    private ImageView uploadImage;

    public CustomOutcomingAudioVoiceNotesMessageViewHolder(View itemView) {
        super(itemView);

        bubble = itemView.findViewById(R.id.bubble);
        audioPlayer = itemView.findViewById(R.id.audioPlayer);
        captionView = itemView.findViewById(R.id.postCaption);
        cardView = itemView.findViewById(R.id.cardViewAudioPlayer);
        messageTime = itemView.findViewById(R.id.messageTimeWithoutCaption);
        uploadImage = itemView.findViewById(R.id.uploadImage);
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);
        // Replaced on each bind so the cancel and download callbacks act on the message now shown,
        // not on one bound earlier to this recycled view.
        audioPlayer.setImageDownloadCallBack(new AudioMessageActionCallBacks() {
            @Override
            public void onPlayClicked() {
                MessageHolders.messageActionListener.onAudioPlay(audioPlayer);
            }

            @Override
            public void onPlaybackStopped() {
                MessageHolders.messageActionListener.onAudioStopped();
            }

            @Override
            public void onCancelClicked() {
                MessageHolders.messageActionListener.cancelMediaTransfer(message);
            }

            @Override
            public void onDownloadClicked() {
                MessageHolders.messageActionListener.downloadMedia(message);
            }

            @Override
            public void onUploadClicked() {

            }
        });

        // The message text carries the audio path or name. `getAudioFile` may return null, and the
        // media-state chain below treats null as "no local file".
        String audioSentPath = message.getMsg();
        Log.e("audioSentPath -->", "audio voice not: " + audioSentPath);
        File sentFile = ChatFileUtils.getAudioFile(MessageHolders.context, audioSentPath);
        audioPlayer.setTag(message.getMsgId());
        String caption = message.getCaption();
        String addInfo = message.getAddInfo();
        // A recycled view whose player is still playing keeps its play controls instead of being
        // reset to the idle setup.
        if (!audioPlayer.isPlaying()){
            audioPlayer.setUpControls(addInfo);
        }
        else {
            audioPlayer.setPlayControls(addInfo);
        }
        uploadImage.setVisibility(View.GONE);
        // The icon resources are assigned before `updateIcons`, so that call draws these contrast
        // icons rather than the player's defaults.
        audioPlayer.playGreyIconRes = R.drawable.ic_audio_play_btn_grey_contrast;
        audioPlayer.pauseGreyIconRes = R.drawable.ic_pause_audio_btn_grey_contrast;
        audioPlayer.pauseIconRes = R.drawable.ic_pause_audio_btn_contrast;
        audioPlayer.playIconRes = R.drawable.ic_audio_play_btn_contrast;
        audioPlayer.updateIcons();

        // With a caption, the time stays in the inherited `timeView` under the caption and the
        // card is raised to elevation 5. Without one, the time moves into the overlay
        // `messageTime` instead.
        if ((caption != null && !TextUtils.isEmpty(caption))) {
            captionView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(MessageHolders.getSearchQuery())) {
                CustomIncomingTextMessageViewHolder.highlightSearchText(MessageHolders.getSearchQuery(), caption, captionView);
            } else {
                captionView.setText(TextFormatter.format(MessageHolders.formatCaption(caption)));
            }

            cardView.setElevation(5);
            messageTime.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);

        } else {
            captionView.setVisibility(View.GONE);
            cardView.setElevation(0);
            // Text and the four compound drawables (left, top, right, bottom, in the order
            // `getCompoundDrawables` returns them) are copied from `timeView`, so the overlay
            // looks the same as the hidden view.
            messageTime.setText(timeView.getText());
            timeView.setVisibility(View.GONE);
            Drawable[] drawables = timeView.getCompoundDrawables();
            messageTime.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            messageTime.setVisibility(View.VISIBLE);
            messageTime.setCompoundDrawablePadding(5);
        }

        // A bare voice note (no caption, not forwarded, no reply hint) fills the bubble with zero
        // padding in the outgoing bubble colour. Any of those extras gives 2dp padding and a dark
        // card inside the bubble.
        if (TextUtils.isEmpty(caption) && !message.getFwd() && TextUtils.isEmpty(message.getReplyToHint())) {
            bubble.setPadding(0, 0, 0, 0);
            cardView.setCardBackgroundColor(MessageHolders.context.getColor(R.color.outgoing_bubble));
        } else {
            int padding = ChatContants.dpToPx(2, MessageHolders.context);
            bubble.setPadding(padding, padding, padding, padding);
            cardView.setCardBackgroundColor(MessageHolders.context.getColor(R.color.opac_black));
        }
        // Shown as played once the audio was played, and always in group chats
        audioPlayer.setAudioPlayedView((message.getAudioPlayedState() != null
                && message.getAudioPlayedState().equalsIgnoreCase("audio_played"))
                || MessageHolders.chatType.equals("groupchat"));
        // Order matters: an existing local file wins unless a download is running. An
        // `IOException` is only logged, so the player keeps whatever controls were set above.
        if (sentFile != null && sentFile.isFile() && message.getMediaState() != MessageModel.MediaState.Downloading) {
            try {
                audioPlayer.setDataSource(sentFile.getAbsolutePath());
            } catch (IOException exception) {
                Logger.logException(exception);
            }
        } else if (message.getMediaState() == MessageModel.MediaState.Uploading) {
            audioPlayer.setAudioUploading(message.getPercentage());
        } else if(message.getMediaState() == MessageModel.MediaState.Downloading){
            audioPlayer.setAudioDownLoading(message.getPercentage());
        } else if (message.getState().equalsIgnoreCase("uploading")) {
            uploadImage.setVisibility(View.VISIBLE);
            audioPlayer.showUploadRetry();
        }else {
            audioPlayer.showDownload();
        }

        // Set on every bind so a retry always resends the message currently bound to this row.
        uploadImage.setOnClickListener(v -> onUploadClick(message, v));
    }

    private static void onUploadClick(MessageModel messageModel, View view) {
        MessageHolders.messageActionListener.retryUpload(messageModel);
    }

    /**
     * Final and only delegates, so subclasses cannot change the styling inherited from the base
     * holder.
     */
    @Override
    public final void applyStyle(MessagesListStyle messagesListStyle) {
        super.applyStyle(messagesListStyle);
    }
}
