/*
 * Renders an outgoing chat message that shares an image or video file with an optional caption.
 * bind decides the visual state from three inputs: whether the media file exists locally, the
 * message's media state, and its state string. The states are a local image, a local video with a
 * play or GIF badge and a duration, uploading, downloading, an interrupted upload offering retry,
 * and not yet downloaded with a size label. Download, retry and cancel buttons forward to the
 * shared message click listener, and applyStyle configures link styling and handling on the
 * caption.
 */
package com.pelrovex.soulbook.chat.holder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.TextFormatter;
import com.yalantis.ucrop.R;

import java.io.File;

import org.json.JSONObject;

/**
 * The preview, caption and transfer controls all live in one layout; bind toggles their visibility
 * per state.
 */
public class CustomOutcomingExternalSharingImageMessageViewHolder extends BaseOutcomingMessageViewHolder {

    protected ImageView imageView2;
    protected ImageView downloadButton;
    /**
     * progressBar is the general progress indicator, shown when no percentage is known or the
     * upload reached 100; uploadProgress shows the actual percentage.
     */
    protected ProgressBar progressBar;
    private ImageView cancelButton;
    private ProgressBar uploadProgress;
    private RelativeLayout uploadLayout;
    private ImageView uploadButton;
    private TextView messageText;
    private TextView mediaSizeView;
    private TextView mediaDurationView;
    private ImageView playImageView;

    public CustomOutcomingExternalSharingImageMessageViewHolder(View itemView) {
        super(itemView);
        // The image id is resolved through the imported R class, while every other id uses the
        // app's R written out in full.
        imageView2 = (ImageView) itemView.findViewById(R.id.image);
        progressBar = (ProgressBar) itemView.findViewById(in.dorvavio.mobile.R.id.progressBar);
        downloadButton = (ImageView) itemView.findViewById(in.dorvavio.mobile.R.id.downloadImage);
        playImageView = (ImageView) itemView.findViewById(in.dorvavio.mobile.R.id.playImage);
        uploadProgress = (ProgressBar) itemView.findViewById(in.dorvavio.mobile.R.id.progressUpdate);
        uploadLayout = (RelativeLayout) itemView.findViewById(in.dorvavio.mobile.R.id.uplodingLay);
        cancelButton = (ImageView) itemView.findViewById(in.dorvavio.mobile.R.id.cancelProgress);
        uploadButton = (ImageView) itemView.findViewById(in.dorvavio.mobile.R.id.uploadImage);
        messageText = (TextView) itemView.findViewById(in.dorvavio.mobile.R.id.messageText);
        mediaSizeView = (TextView) itemView.findViewById(in.dorvavio.mobile.R.id.mediaSize);
        mediaDurationView = (TextView) itemView.findViewById(in.dorvavio.mobile.R.id.mediaDuration);
    }

    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
        // Link mask and color come from the list style, and setupLinkHandling wires link taps on
        // the caption.
        if (messageText != null) {
            messageText.setAutoLinkMask(style.getTextAutoLinkMask());
            messageText.setLinkTextColor(style.getLinkTextColor());
            setupLinkHandling(messageText);
        }
    }

    @Override
    public void bind(final MessageModel message) {
        super.bind(message);
        if (!TextUtils.isEmpty(message.getCaption())) {
            // A trailing space is appended to the caption before it is formatted or highlighted.
            String msg = message.getCaption() + " ";

            // With an active search query, highlighting replaces the TextFormatter formatting
            // rather than adding to it.
            if (!TextUtils.isEmpty(MessageHolders.getSearchQuery())) {
                CustomIncomingTextMessageViewHolder.highlightSearchText(MessageHolders.getSearchQuery(), msg, messageText);
            } else {
                messageText.setText(TextFormatter.applyFormatting(MessageHolders.formatMessageText(msg)));
            }

            messageText.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
        }
        // Size and duration start hidden each bind and are re-shown only by the branches that fill
        // them.
        mediaSizeView.setVisibility(View.GONE);
        mediaDurationView.setVisibility(View.GONE);
        // When the preview or the loader is missing, the whole media section is skipped, including
        // the button listeners.
        if (imageView2 != null && imageLoader != null) {
            // The message body is treated as the name or path of the media file.
            File mediaFile = ChatFileUtils.getMediaFile(MessageHolders.context, message.getMsg());
            // The local file is shown only if it exists as a regular file and no download is
            // running. A file present mid-download falls to the transfer states instead.
            if (mediaFile != null && mediaFile.isFile() && message.getMediaState() != MessageModel.MediaState.Downloading) {
                if (ChatFileUtils.isImageFile(mediaFile.getAbsolutePath())) {
                    // Images load through a file URI, while videos load by absolute path.
                    imageLoader.loadImage(imageView2, Uri.fromFile(mediaFile).toString());
                    playImageView.setVisibility(View.GONE);
                } else if (ChatFileUtils.isVideoFile(mediaFile.getAbsolutePath())) {
                    imageLoader.loadImage(imageView2, mediaFile.getAbsolutePath());
                    playImageView.setVisibility(View.VISIBLE);
                    playImageView.setImageResource(in.dorvavio.mobile.R.drawable.ic_mediaplay);
                    try {
                        if (!TextUtils.isEmpty(message.getAddInfo())) {
                            // If "f_l" is missing, getString throws before the view is made
                            // visible, so the duration stays hidden and the error is logged.
                            if ((new ChatFileUtils()).isValidJson(message.getAddInfo())) {
                                JSONObject jsonObject = new JSONObject(message.getAddInfo());
                                mediaDurationView.setText(jsonObject.getString("f_l"));
                                mediaDurationView.setVisibility(View.VISIBLE);
                                // GIF messages swap the play badge for the GIF icon and hide the
                                // duration.
                                if (isGifMessage(jsonObject)) {
                                    playImageView.setImageResource(in.dorvavio.mobile.R.drawable.ic_gif);
                                    mediaDurationView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }

                // A locally available file needs no transfer controls, so all of them are hidden.
                progressBar.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                imageView2.setVisibility(View.VISIBLE);
                uploadProgress.setVisibility(View.GONE);
                uploadButton.setVisibility(View.GONE);
                uploadLayout.setVisibility(View.GONE);
            } else {
                // Upload percentage rules: null or 0 shows only progressBar; 45 shows
                // uploadProgress at 45 and hides progressBar; 100 shows progressBar and hides
                // cancel.
                if (message.getMediaState() == MessageModel.MediaState.Uploading) {
                    downloadButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    uploadLayout.setVisibility(View.VISIBLE);
                    uploadButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    imageLoader.loadImage(imageView2, message.getMsg());
                    if (message.getPercentage() != null && message.getPercentage() > 0) {
                        if (message.getPercentage() == 100) {
                            uploadProgress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.GONE);
                        } else {
                            uploadProgress.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            uploadProgress.setProgress(message.getPercentage());
                        }
                    }
                } else if (message.getMediaState() == MessageModel.MediaState.Downloading) {
                    downloadButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    uploadLayout.setVisibility(View.VISIBLE);
                    uploadButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    imageLoader.loadImage(imageView2, message.getThumbnail());
                    if (message.getPercentage() != null && message.getPercentage() > 0) {
                        uploadProgress.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        uploadProgress.setProgress(message.getPercentage());
                    }
                } else if (message.getState().equalsIgnoreCase("uploading")) {
                    // Upload was interrupted: offer a retry
                    downloadButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    uploadLayout.setVisibility(View.GONE);
                    uploadButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    // Uses the local path from the message body, or the thumbnail when the body is
                    // empty.
                    imageLoader.loadImage(imageView2, message.getMsg().equals("") ? message.getThumbnail() : message.getMsg());
                } else {
                    // Default state is remote media not being transferred: a thumbnail, the
                    // download button and the size from "f_s". The size is hidden for GIF
                    // messages.
                    uploadLayout.setVisibility(View.GONE);
                    imageLoader.loadImage(imageView2, message.getThumbnail());
                    uploadProgress.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    uploadButton.setVisibility(View.GONE);
                    try {
                        if (!TextUtils.isEmpty(message.getAddInfo())) {
                            if ((new ChatFileUtils()).isValidJson(message.getAddInfo())) {
                                JSONObject jsonObject = new JSONObject(message.getAddInfo());
                                mediaSizeView.setText(jsonObject.getString("f_s"));
                                mediaSizeView.setVisibility(isGifMessage(jsonObject) ? View.GONE : View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
                // The play badge is hidden in every non-local state, including videos.
                imageView2.setVisibility(View.VISIBLE);
                playImageView.setVisibility(View.GONE);
            }
            // Listeners are attached on every bind whatever the state; visibility decides which
            // buttons can actually be tapped.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view switches to the progress look before downloadMedia is called, so
                    // the tap shows feedback at once.
                    downloadButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    uploadLayout.setVisibility(View.VISIBLE);
                    uploadProgress.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    MessageHolders.messageClickListener.downloadMedia(message);
                }
            });

            uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageHolders.messageClickListener.retryUpload(message);

                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageHolders.messageClickListener.cancelMediaTransfer(message);
                }
            });
        }
    }
}
