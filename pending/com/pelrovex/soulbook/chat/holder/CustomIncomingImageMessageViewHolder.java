/*
 * Binds an incoming image or video message into its row, choosing the media widgets from whether
 * the file is on disk and from the message's upload or download state. A local file shows as an
 * image, or as a video thumbnail with a play or GIF badge. Otherwise the thumbnail is shown with
 * progress and cancel controls while uploading or downloading, or with a download button and size
 * label. Taps go to MessageHolders.imageDownloadCallBack when it is set. An automatic download may
 * start by clicking the download button in code unless the application already tracks one for this
 * message, and each bind logs an analytics event.
 */
package com.pelrovex.soulbook.chat.holder;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritelor.android.app.utils.AnalyticsProvider;
import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;
import com.ui.chat.messages.MessagesListStyle;
import com.yalantis.ucrop.R;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

public class CustomIncomingImageMessageViewHolder extends BaseIncomingMessageViewHolder {

    protected ImageView imageView;
    protected RelativeLayout imageLayout;
    protected ImageView downloadButton;
    protected ProgressBar loadingBar;
    protected ProgressBar uploadProgress;
    private ImageView playButton;
    private TextView sizeView;
    private TextView durationView;
    private RelativeLayout uploadingLayout;
    private ImageView cancelButton;

    public CustomIncomingImageMessageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        downloadButton = itemView.findViewById(in.dorvavio.mobile.R.id.downloadImage);
        loadingBar = itemView.findViewById(in.dorvavio.mobile.R.id.progressBar);
        imageLayout = itemView.findViewById(in.dorvavio.mobile.R.id.image_lay);
        playButton = itemView.findViewById(in.dorvavio.mobile.R.id.playImage);
        uploadProgress = itemView.findViewById(in.dorvavio.mobile.R.id.progressUpdate);
        uploadingLayout = itemView.findViewById(in.dorvavio.mobile.R.id.uplodingLay);
        sizeView = itemView.findViewById(in.dorvavio.mobile.R.id.mediaSize);
        durationView = itemView.findViewById(in.dorvavio.mobile.R.id.mediaDuration);
        uploadProgress = itemView.findViewById(in.dorvavio.mobile.R.id.progressUpdate);
        cancelButton = itemView.findViewById(in.dorvavio.mobile.R.id.cancelProgress);
    }

    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);

        if (imageView != null && imageLoader != null) {

            // The image area is shown and both labels are hidden first, so each later path only
            // turns on what it uses.
            imageLayout.setVisibility(View.VISIBLE);
            sizeView.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
            File attachment = ChatFileUtils.getMediaFile(MessageHolders.context, message.getMsg());
            Log.e("messageDBService -->", "filePath: " + message.getMediaState());
            // A file on disk is shown as media only when the message is not Downloading; during a
            // download the progress layout is used even if the file already exists.
            if (attachment != null && attachment.isFile() && message.getMediaState() != MessageModel.MediaState.Downloading) {

                downloadButton.setVisibility(View.GONE);
                uploadingLayout.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                sizeView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);

                if (ChatFileUtils.isImage(attachment.getAbsolutePath())) {
                    playButton.setVisibility(View.GONE);

                    imageLoader.loadImage(imageView, Uri.fromFile(attachment).toString());
                } else if (ChatFileUtils.isVideo(attachment.getAbsolutePath())) {

                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(in.dorvavio.mobile.R.drawable.ic_mediaplay);

                    // Video thumbnails are loaded from the absolute path, while images use a file
                    // Uri string.
                    imageLoader.loadImage(imageView, attachment.getAbsolutePath());
                    try {
                        // Duration is read from the JSON "f_l" key; a missing key throws, the
                        // exception is logged, and the duration stays hidden because visibility is
                        // set after the text. A GIF payload replaces the play icon and hides the
                        // duration.
                        if (!TextUtils.isEmpty(message.getAddInfo()) && new ChatFileUtils().isValidJson(message.getAddInfo())) {
                            JSONObject jsonObject = new JSONObject(message.getAddInfo());

                            durationView.setText(jsonObject.getString("f_l"));
                            durationView.setVisibility(View.VISIBLE);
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

                // Any msg string containing "group" anywhere skips the controls and hides the
                // whole bubble instead.
                if (!message.getMsg().contains("group")) {
                    // While uploading, the spinner is not turned on here; the determinate bar
                    // appears only once the percentage is above zero, e.g. 25 sets the bar to 25.
                    if (message.getMediaState() == MessageModel.MediaState.Uploading) {
                        cancelButton.setVisibility(View.VISIBLE);
                        sizeView.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.GONE);
                        uploadingLayout.setVisibility(View.VISIBLE);
                        if (message.getPercentage() != null && message.getPercentage() > 0) {
                            uploadProgress.setVisibility(View.VISIBLE);
                            loadingBar.setVisibility(View.GONE);
                            uploadProgress.setProgress(message.getPercentage());
                        }
                        imageLoader.loadImage(imageView, message.getThumbnail());

                    } else if (message.getMediaState() == MessageModel.MediaState.Downloading) {
                        imageLoader.loadImage(imageView, message.getThumbnail());
                        cancelButton.setVisibility(View.VISIBLE);
                        sizeView.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.GONE);
                        uploadingLayout.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        // The spinner shows until a percentage arrives; with a value such as 60,
                        // the determinate bar takes over at 60 and the spinner is hidden.
                        loadingBar.setVisibility(View.VISIBLE);

                        imageLoader.loadImage(imageView, message.getThumbnail());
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

                            // The size label comes from the JSON "f_s" key and is hidden for GIF
                            // payloads; a parse or key failure is logged and leaves the label as
                            // it was.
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

                    // Applies after every non-local branch, so a message that is not yet on disk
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
        // The tap shows the spinner and cancel button at once, since no percentage exists yet,
        // then calls the callback; if no callback is set, only the views change.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downloadButton.setVisibility(View.GONE);
                uploadingLayout.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
                uploadProgress.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);

                MessageHolders.ImageDownloadCallBack c = MessageHolders.imageDownloadCallBack;
                if (c != null) {
                    c.downloadMedia(message);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only forwards to the callback when one is set and changes no views
                // here.
                MessageHolders.ImageDownloadCallBack c = MessageHolders.imageDownloadCallBack;
                if (c != null) {
                    c.cancelDownload(message);
                }
            }
        });


        // Start the download automatically for media received after the auto-download start time
        if (SoulBookApplication.getInstance().getActiveDownload(message.getMsgId()) == null) {
            // Nothing starts while SoulBookApplication returns an entry from getActiveDownload for
            // this message id. Otherwise auto-download must be enabled, the download button must
            // be visible from the branches above, and the timestamp must be strictly after
            // autoDownloadFrom. So this block must stay after the branches and after the listener,
            // which performClick runs directly.
            if (MessageHolders.autoDownload) {
                if (downloadButton.getVisibility() == View.VISIBLE) {
                    if (MessageHolders.autoDownloadFrom != null) {
                        if (new Date(message.getTimestamp()).compareTo(MessageHolders.autoDownloadFrom) > 0) {
                            downloadButton.performClick();
                        }
                    }
                }
            }
        }

        // Wrapped in a try so that any exception from building or logging the event, such as a
        // null contact, is logged and does not break binding; both user ids go through
        // Utils.encodeId first.
        try {
            Bundle params = new Bundle();
            params.putString("sender_id", Utils.encodeId(message.getContactModel().getId()));
            params.putString("receiver_id", Utils.encodeId(SharedPreferenceUtil.getInstance().getUserId()));
            params.putString("message_type", message.getType());
            params.putString("message_id", message.getMsgId());
            params.putString("message_time_stamp", messageTimeView.getText().toString());

            AnalyticsProvider.getInstance().logEvent("message_incoming_bundle", params);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
