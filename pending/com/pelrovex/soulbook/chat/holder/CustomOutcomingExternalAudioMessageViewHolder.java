/*
 * Binds an outgoing audio-file message into a chat row: the constructor looks up the player, retry
 * icon, bubble, caption, card and standalone time views once, and bind refills them for each
 * message. bind hands player callbacks to the shared MessageHolders.messageActionListener, works
 * out the duration text, and sets padding, card colour and elevation from the caption, forward and
 * reply state. It then places the time in one of two views and picks the player state from the
 * local file and the media state. MessageHolders.context, chatType and messageActionListener are
 * read here, so they must be set before any row is bound.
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
import java.io.IOException;

/**
 * View holder for an outgoing audio file, as opposed to a voice note; duration comes from addInfo
 * and captions are shown as plain text.
 */
public class CustomOutcomingExternalAudioMessageViewHolder extends BaseOutcomingMessageViewHolder {

    private AudioView2 audioPlayer;
    private ImageView uploadImage;
    private RelativeLayout bubble;
    private TextView captionView;
    private CardView cardView;
    /**
     * Time view used in place of the base timeView when the message has no caption.
     */
    private TextView messageTime;

    public CustomOutcomingExternalAudioMessageViewHolder(View itemView) {
        super(itemView);

        audioPlayer = itemView.findViewById(R.id.audioPlayer);
        uploadImage = itemView.findViewById(R.id.uploadImage);
        bubble = itemView.findViewById(R.id.bubble);
        captionView = itemView.findViewById(R.id.postCaption);
        cardView = itemView.findViewById(R.id.cardViewAudioPlayer);
        messageTime = itemView.findViewById(R.id.messageTimeWithoutCaption);
    }

    @Override
    public void bind(MessageModel message) {
        // Runs before the rest of bind; the caption-less branch below copies timeView's text and
        // drawables as they stand after this call.
        super.bind(message);
        // A new callback is set on every bind and captures this message, so cancel and download
        // always act on the message last bound to this row.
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

        // Any exception from here on is logged and leaves the row partly set up; the callbacks
        // above are already in place by then.
        try {
            String audioSendPath = message.getMsg();
            Log.e("audioSentPath -->", "audio voice not: " + audioSendPath);
            // The result may be null, which the media-state branch below allows for.
            File sentFile = ChatFileUtils.getAudioFile(MessageHolders.context, audioSendPath);
            audioPlayer.setTag(message.getMsgId());
            // An empty addInfo leaves the duration at its starting value.
            {
                String duration = "00:00";
                // addInfo is either JSON metadata holding the duration or the duration text
                // itself; "00:00" is the starting value.
                if (!TextUtils.isEmpty(message.getAddInfo()) && SDKManager.getInstance().isJsonValid(message.getAddInfo())) {
                    AudioFileMetaData audioFileMetaData = new AudioFileMetaData(message.getAddInfo());
                    duration = audioFileMetaData.getDuration();
                } else if (!TextUtils.isEmpty(message.getAddInfo())) {
                    duration = message.getAddInfo();
                }

                // A player that is playing keeps its play controls and only has its duration
                // refreshed.
                if (!audioPlayer.isPlaying()) {
                    audioPlayer.setUpControls(duration);
                } else {
                    audioPlayer.setPlayControls(duration);
                }
                // A bare audio message, not forwarded and not a reply, fills the bubble with no
                // padding; otherwise a 2dp frame shows the darker card.
                if (TextUtils.isEmpty(message.getCaption()) && !message.getFwd() && TextUtils.isEmpty(message.getReplyToHint())) {
                    bubble.setPadding(0, 0, 0, 0);
                    cardView.setCardBackgroundColor(MessageHolders.context.getColor(R.color.outgoing_bubble));
                } else {
                    int padding = ChatContants.dpToPx(2, MessageHolders.context);
                    bubble.setPadding(padding, padding, padding, padding);
                    cardView.setCardBackgroundColor(MessageHolders.context.getColor(R.color.opac_black));
                }
                String caption = message.getCaption();
                // With a caption, the caption row keeps the base timeView and the card is raised;
                // without one, the time moves onto messageTime below the player.
                if ((caption != null && !TextUtils.isEmpty(message.getCaption()))) {
                    captionView.setVisibility(View.VISIBLE);
                    captionView.setText(message.getCaption());
                    cardView.setElevation(5);
                    messageTime.setVisibility(View.GONE);
                    timeView.setVisibility(View.VISIBLE);

                } else {
                    captionView.setVisibility(View.GONE);
                    cardView.setElevation(0);
                    messageTime.setText(timeView.getText());
                    timeView.setVisibility(View.GONE);
                    // The array holds the left, top, right and bottom drawables, any of which may
                    // be null, and the call below accepts nulls, so status icons carry over as
                    // they are.
                    Drawable[] drawables = timeView.getCompoundDrawables();
                    messageTime.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
                    messageTime.setVisibility(View.VISIBLE);
                    messageTime.setCompoundDrawablePadding(5);
                }

                // Shown as played once the audio was played, and always in group chats
                audioPlayer.setAudioPlayedView((message.getAudioPlayedState() != null
                        && message.getAudioPlayedState().equalsIgnoreCase("audio_played"))
                        || MessageHolders.chatType.equals("groupchat"));

                uploadImage.setVisibility(View.GONE);
                // A local file is used only when it exists and no download is running.
                if (sentFile != null && sentFile.isFile() && message.getMediaState() != MessageModel.MediaState.Downloading) {
                    try {
                        audioPlayer.setDataSource(sentFile.getAbsolutePath());
                    } catch (IOException exception) {
                        Logger.logException(exception);
                    }
                } else if (message.getMediaState() == MessageModel.MediaState.Uploading) {
                    audioPlayer.setAudioUploading(message.getPercentage());
                } else if (message.getMediaState() == MessageModel.MediaState.Downloading) {
                    audioPlayer.setAudioDownLoading(message.getPercentage());
                } else if (message.getState().equalsIgnoreCase("uploading")) {
                    uploadImage.setVisibility(View.VISIBLE);
                    audioPlayer.showUploadRetry();
                } else {
                    // Any remaining case means the audio is not on disk, so a download is offered.
                    audioPlayer.showDownload();
                }

                // Replaced on every bind so the retry targets the current message; it can only be
                // tapped when the icon was made visible above.
                uploadImage.setOnClickListener(v -> onUploadClick(message, v));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Static, so it holds no reference to the holder; it passes the message to the listener's
     * retryUpload.
     */
    private static void onUploadClick(MessageModel messageModel, View view) {
        MessageHolders.messageActionListener.retryUpload(messageModel);
    }

    @Override
    public final void applyStyle(MessagesListStyle messagesListStyle) {
        super.applyStyle(messagesListStyle);
    }
}
