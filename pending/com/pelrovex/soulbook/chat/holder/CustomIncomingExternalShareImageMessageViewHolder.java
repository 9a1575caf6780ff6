/*
 * Binds an incoming shared-media chat message into its row: the caption first, then a media area
 * whose widgets depend on whether the file is already on disk, is downloading, or still needs a
 * download. A local file shows as an image, or as a video thumbnail with a play or GIF badge;
 * otherwise the thumbnail is shown with either a cancel button and progress bars or a download
 * button and size label. Download and cancel taps are passed to
 * MessageHolders.imageDownloadCallBack. An automatic download may start by clicking the download
 * button in code, and each bind logs an analytics event.
 */
package com.pelrovex.soulbook.chat.holder;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritelor.android.app.utils.AnalyticsProvider;
import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.TextFormatter;
import com.yalantis.ucrop.R;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

public class CustomIncomingExternalShareImageMessageViewHolder extends BaseIncomingMessageViewHolder {

    protected ImageView imageView;
    protected ProgressBar loadingBar;
    protected ImageView downloadButton;
    private ImageView playButton;
    private TextView captionView;
    private TextView sizeView;
    private TextView durationView;
    private RelativeLayout uploadingLayout;
    private ProgressBar uploadProgress;
    /**
     * Set only by the cancel listener and never cleared in bind, so once a download is cancelled
     * from this holder, the automatic download below stays off for every message later bound to
     * it.
     */
    private boolean cancelled;
    private ImageView cancelButton;

    public CustomIncomingExternalShareImageMessageViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.image);
        downloadButton = itemView.findViewById(in.dorvavio.mobile.R.id.downloadImage);
        loadingBar = itemView.findViewById(in.dorvavio.mobile.R.id.progressBar);
        playButton = itemView.findViewById(in.dorvavio.mobile.R.id.playImage);
        uploadProgress = itemView.findViewById(in.dorvavio.mobile.R.id.progressUpdate);
        uploadingLayout = itemView.findViewById(in.dorvavio.mobile.R.id.uplodingLay);
        captionView = itemView.findViewById(in.dorvavio.mobile.R.id.messageText);
        sizeView = itemView.findViewById(in.dorvavio.mobile.R.id.mediaSize);
        durationView = itemView.findViewById(in.dorvavio.mobile.R.id.mediaDuration);
        cancelButton = itemView.findViewById(in.dorvavio.mobile.R.id.cancelProgress);
    }

    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
        if (captionView != null) {
            captionView.setAutoLinkMask(style.getTextAutoLinkMask());
            captionView.setLinkTextColor(style.getIncomingTextLinkColor());
            applyAutoLink(captionView);
        }
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);
        // A non-empty caption is shown, with search highlighting taking precedence over normal
        // formatting whenever MessageHolders holds a search query; an empty or null caption hides
        // the view.
        if (!TextUtils.isEmpty(message.getCaption())) {
            String caption = message.getCaption() + " ";

            if (!TextUtils.isEmpty(MessageHolders.getSearchQuery())) {
                CustomIncomingTextMessageViewHolder.highlightSearchText(MessageHolders.getSearchQuery(), caption, captionView);
            } else {
                captionView.setText(TextFormatter.format(MessageHolders.prepareText(caption)));
            }
            captionView.setVisibility(View.VISIBLE);
        } else {
            captionView.setVisibility(View.GONE);
        }

        // Duration starts hidden and is shown again only in the local-video path, after the JSON
        // duration has been set.
        durationView.setVisibility(View.GONE);

        // The whole media area is left untouched when the layout has no image view or no image
        // loader is set.
        if (imageView != null && imageLoader != null) {

            File attachment = ChatFileUtils.getMediaFile(MessageHolders.context, message.getMsg());
            // A file on disk counts as ready only while the message is not Downloading, so a file
            // that exists during a download still gets the progress layout instead of the media.
            if (attachment != null && attachment.isFile() && message.getMediaState() != MessageModel.MediaState.Downloading) {

                downloadButton.setVisibility(View.GONE);
                uploadingLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                sizeView.setVisibility(View.GONE);
                if (ChatFileUtils.isImage(attachment.getAbsolutePath())) {
                    playButton.setVisibility(View.GONE);
                    imageLoader.loadImage(imageView, Uri.fromFile(attachment).toString());
                } else if (ChatFileUtils.isVideo(attachment.getAbsolutePath())) {
                    playButton.setVisibility(View.VISIBLE);
                    // Video thumbnails are loaded from the absolute path, while images go through
                    // a file Uri string.
                    imageLoader.loadImage(imageView, attachment.getAbsolutePath());
                    playButton.setImageResource(in.dorvavio.mobile.R.drawable.ic_mediaplay);

                    try {

                        // The duration comes from the "f_l" key of the message's JSON extra info;
                        // if that key is missing, getString throws, the exception is logged, and
                        // the duration stays hidden because visibility is set only after the text.
                        if (!TextUtils.isEmpty(message.getAddInfo()) && new ChatFileUtils().isValidJson(message.getAddInfo())) {

                            JSONObject jsonObject = new JSONObject(message.getAddInfo());

                            durationView.setText(jsonObject.getString("f_l"));
                            durationView.setVisibility(View.VISIBLE);
                            // A GIF payload swaps the play icon for the GIF icon and hides the
                            // duration again.
                            if (isGifPayload(jsonObject)) {
                                playButton.setImageResource(in.dorvavio.mobile.R.drawable.ic_gif);
                                durationView.setVisibility(View.GONE);
                            }

                        }

                    } catch (Exception e) {
                        Logger.logException(e);
                    }


                }


            } else {

                // Any msg string containing "group" anywhere skips the thumbnail and controls and
                // hides the whole bubble instead.
                if (!message.getMsg().contains("group")) {

                    if (message.getMediaState() == MessageModel.MediaState.Downloading) {
                        cancelButton.setVisibility(View.VISIBLE);
                        sizeView.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.GONE);
                        uploadingLayout.setVisibility(View.VISIBLE);

                        imageLoader.loadImage(imageView, message.getThumbnail());
                        loadingBar.setVisibility(View.VISIBLE);
                        // With no percentage, or zero, only the indeterminate spinner shows; a
                        // value such as 40 switches to the determinate bar at 40 and hides the
                        // spinner.
                        if (message.getPercentage() != null && message.getPercentage() > 0) {
                            uploadProgress.setVisibility(View.VISIBLE);
                            loadingBar.setVisibility(View.GONE);
                            uploadProgress.setProgress(message.getPercentage());
                        }

                    } else {
                        imageLoader.loadImage(imageView, message.getThumbnail());
                        uploadingLayout.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.VISIBLE);

                        try {

                            // The size label uses the JSON "f_s" value and stays hidden for GIF
                            // payloads; a missing key throws, and the exception is logged.
                            if (!TextUtils.isEmpty(message.getAddInfo()) && new ChatFileUtils().isValidJson(message.getAddInfo())) {

                                JSONObject jsonObject = new JSONObject(message.getAddInfo());
                                sizeView.setText(jsonObject.getString("f_s"));


                                if (isGifPayload(jsonObject)) {
                                    sizeView.setVisibility(View.GONE);
                                } else {
                                    sizeView.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            Logger.logException(e);
                        }

                    }

                    // Runs after both download-state branches, so a message that is not yet local
                    // never shows the play badge.
                    imageView.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                } else {
                    playButton.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.GONE);
                    uploadingLayout.setVisibility(View.GONE);
                    bubbleView.setVisibility(View.GONE);
                }
            }
        }


        // Listeners are attached on every bind so they capture the current message; the tap swaps
        // the button for the progress layout before asking the callback to fetch the media.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadButton.setVisibility(View.GONE);
                uploadingLayout.setVisibility(View.VISIBLE);
                MessageHolders.imageDownloadCallBack.downloadMedia(message);
                uploadProgress.setVisibility(View.GONE);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                MessageHolders.imageDownloadCallBack.cancelDownload(message);
            }
        });

        // Start the download automatically for media received after the auto-download start time
        if (!cancelled) {
            // This block depends on the download button visibility set above and on the listener
            // just attached, because performClick runs that listener directly, so it must stay
            // after both. The timestamp must be strictly later than autoDownloadFrom: an equal
            // time does not trigger a download.
            if (MessageHolders.autoDownload) {
                if (MessageHolders.autoDownloadFrom != null) {
                    if (new Date(message.getTimestamp()).compareTo(MessageHolders.autoDownloadFrom) > 0) {
                        if (downloadButton.getVisibility() == View.VISIBLE) {
                            downloadButton.performClick();
                        }
                    }
                }
            }
        }


        // The event records the sender, the current user, the type, the id and the time text that
        // messageTimeView displays at this point, not the raw timestamp.
        Bundle params = new Bundle();
        params.putString("sender_id", message.getContactModel().getId());
        params.putString("receiver_id", MessageHolders.currentUserId);
        params.putString("message_type", message.getType());
        params.putString("message_id", message.getMsgId());
        params.putString("message_time_stamp", messageTimeView.getText().toString());

        AnalyticsProvider.getInstance().logEvent("message_incoming_bundle", params);


    }
}
