/*
 * Renders an outgoing image or video message bubble and wires its download, retry-upload and
 * cancel buttons. bind first lets the base holder bind the common fields. It then looks for a
 * local media file named by the message text. If a complete local file is present, it shows the
 * file, with a play or GIF badge for videos. Otherwise it picks one of four transfer layouts from
 * the media state and the message's state string. Each branch sets overlay visibilities
 * explicitly, so visibilities left by an earlier bind on the same views do not carry over. Button
 * clicks are forwarded to the shared MessageHolders.listener.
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
import com.yalantis.ucrop.R;

import java.io.File;

import org.json.JSONObject;

public class CustomOutcomingImageMessageViewHolder
        extends BaseOutcomingMessageViewHolder {

    protected ImageView image;
    protected ImageView downloadImage;
    private ImageView playImage;
    private ImageView cancelProgress;

    protected ProgressBar progressBar;
    protected ProgressBar progressUpdate;
    protected RelativeLayout imageLayout;

    private RelativeLayout uploadingLayout;
    private ImageView uploadImage;

    private TextView mediaSize;
    private TextView mediaDuration;

    public CustomOutcomingImageMessageViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        progressBar = itemView.findViewById(in.dorvavio.mobile.R.id.progressBar);
        progressUpdate = itemView.findViewById(in.dorvavio.mobile.R.id.progressUpdate);
        downloadImage = itemView.findViewById(in.dorvavio.mobile.R.id.downloadImage);
        imageLayout = itemView.findViewById(in.dorvavio.mobile.R.id.image_lay);
        playImage = itemView.findViewById(in.dorvavio.mobile.R.id.playImage);
        cancelProgress = itemView.findViewById(in.dorvavio.mobile.R.id.cancelProgress);
        uploadingLayout = itemView.findViewById(in.dorvavio.mobile.R.id.uplodingLay);
        uploadImage = itemView.findViewById(in.dorvavio.mobile.R.id.uploadImage);

        mediaSize = itemView.findViewById(in.dorvavio.mobile.R.id.mediaSize);
        mediaDuration = itemView.findViewById(in.dorvavio.mobile.R.id.mediaDuration);
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);
        // When the image view or the inherited imageLoader is missing, the whole bind is skipped:
        // no visibility changes and no click listeners are set.
        if (image != null && imageLoader != null) {
            imageLayout.setVisibility(View.VISIBLE);
            // The message text is resolved to a local File; a null result or a non-regular file
            // means the media is not on disk yet.
            File file = ChatFileUtils.getMediaFile(MessageHolders.context, message.getMsg());

            // Duration is hidden by default; only the local-video branch with valid add-info can
            // show it again.
            mediaDuration.setVisibility(View.GONE);
            // A file that exists while the state is still Downloading is treated as incomplete and
            // falls through to the transfer layouts.
            if (file != null && file.isFile() && message.getMediaState() != MessageModel.MediaState.Downloading) {

                if (ChatFileUtils.isImageFile(file.getAbsolutePath())) {
                    // Images are loaded through a file URI string, while the video branch below
                    // passes the bare absolute path.
                    imageLoader.loadImage(image, Uri.fromFile(file).toString());
                    playImage.setVisibility(View.GONE);
                } else if (ChatFileUtils.isVideoFile(file.getAbsolutePath())) {
                    imageLoader.loadImage(image, file.getAbsolutePath());
                    playImage.setVisibility(View.VISIBLE);
                    // The play badge is the default for videos; it is swapped for the GIF badge
                    // below when the add-info marks the message as a GIF.
                    playImage.setImageResource(in.dorvavio.mobile.R.drawable.ic_mediaplay);

                    try {
                        // Add-info must be non-empty and pass isValidAddInfo before parsing. A
                        // missing "f_l" key or bad JSON is logged, which leaves the duration
                        // hidden but the play badge shown.
                        if (!TextUtils.isEmpty(message.getAddInfo()) && new ChatFileUtils().isValidAddInfo(message.getAddInfo())) {
                            JSONObject jsonObject = new JSONObject(message.getAddInfo());
                            mediaDuration.setText(jsonObject.getString("f_l"));
                            mediaDuration.setVisibility(View.VISIBLE);
                            if (isGifMessage(jsonObject)) {
                                playImage.setImageResource(in.dorvavio.mobile.R.drawable.ic_gif);
                                mediaDuration.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex){
                        Logger.logException(ex);
                    }
                }

                // With the media available locally, every transfer control is hidden and only the
                // content image remains.
                progressBar.setVisibility(View.GONE);
                progressUpdate.setVisibility(View.GONE);
                downloadImage.setVisibility(View.GONE);
                mediaSize.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                cancelProgress.setVisibility(View.GONE);
                uploadImage.setVisibility(View.GONE);
                uploadingLayout.setVisibility(View.GONE);
            } else {
                // Active upload: the preview comes from the message text, with the indeterminate
                // spinner and the cancel button shown.
                if(message.getMediaState() == MessageModel.MediaState.Uploading){
                    downloadImage.setVisibility(View.GONE);
                    mediaSize.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressUpdate.setVisibility(View.GONE);
                    uploadingLayout.setVisibility(View.VISIBLE);
                    uploadImage.setVisibility(View.GONE);

                    imageLoader.loadImage(image, message.getMsg());
                    cancelProgress.setVisibility(View.VISIBLE);

                    // A null or 0 percentage keeps the spinner. For example, 40 hides the spinner
                    // and shows the determinate bar at 40, while exactly 100 brings the spinner
                    // back and hides cancel.
                    if (message.getPercentage() != null && message.getPercentage() > 0) {
                        if (message.getPercentage() == 100) {
                            progressUpdate.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            cancelProgress.setVisibility(View.GONE);
                        } else {
                            progressUpdate.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            progressUpdate.setProgress(message.getPercentage());
                        }
                    }
                } else if(message.getMediaState() == MessageModel.MediaState.Downloading){
                    downloadImage.setVisibility(View.GONE);
                    mediaSize.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressUpdate.setVisibility(View.GONE);
                    uploadingLayout.setVisibility(View.VISIBLE);
                    uploadImage.setVisibility(View.GONE);

                    imageLoader.loadImage(image, message.getThumbnail());
                    cancelProgress.setVisibility(View.VISIBLE);

                    if (message.getPercentage() != null && message.getPercentage() > 0) {
                        progressUpdate.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        progressUpdate.setProgress(message.getPercentage());
                    }
                } else if(message.getState().equalsIgnoreCase("uploading")){
                    downloadImage.setVisibility(View.GONE);
                    mediaSize.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    progressUpdate.setVisibility(View.GONE);
                    uploadingLayout.setVisibility(View.GONE);
                    uploadImage.setVisibility(View.VISIBLE);

                    // An empty message text falls back to the thumbnail for the preview.
                    imageLoader.loadImage(image, (message.getMsg().equals("")) ? message.getThumbnail() : message.getMsg());
                } else {
                    // Default case: media not on disk and no transfer running, so the thumbnail
                    // and the download button are shown.
                    uploadingLayout.setVisibility(View.GONE);
                    imageLoader.loadImage(image, message.getThumbnail());
                    cancelProgress.setVisibility(View.GONE);
                    downloadImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    progressUpdate.setVisibility(View.GONE);
                    uploadImage.setVisibility(View.GONE);

                    try {
                        if (!TextUtils.isEmpty(message.getAddInfo()) && new ChatFileUtils().isValidAddInfo(message.getAddInfo())) {
                            JSONObject jsonObject = new JSONObject(message.getAddInfo());
                            // The value under "f_s" is shown as the size label, hidden for GIF
                            // messages; a parse failure is logged and leaves the label hidden.
                            mediaSize.setText(jsonObject.getString("f_s"));
                            mediaSize.setVisibility(isGifMessage(jsonObject) ? View.GONE : View.VISIBLE);
                        }
                    } catch (Exception ex){
                        Logger.logException(ex);
                    }
                }
                // The play badge appears only for local videos, so every non-local layout clears
                // it here.
                image.setVisibility(View.VISIBLE);
                playImage.setVisibility(View.GONE);
            }

            // Listeners are set again on each bind so that each click acts on the message of the
            // latest bind.
            downloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spinner state is shown at once on click, before the listener runs, so
                    // the user sees progress before the next bind.
                    downloadImage.setVisibility(View.GONE);
                    mediaSize.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressUpdate.setVisibility(View.GONE);
                    uploadingLayout.setVisibility(View.VISIBLE);
                    cancelProgress.setVisibility(View.VISIBLE);

                    MessageHolders.listener.onDownloadClicked(message);
                }
            });

            // Retry and cancel do no view work of their own; the listener is expected to trigger
            // the next bind.
            uploadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageHolders.listener.onUploadRetryClicked(message);
                }
            });

            cancelProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageHolders.listener.onCancelClicked(message);
                }
            });
        }
    }

    /**
     * Declared final, so subclasses cannot change the styling, which simply delegates to the base
     * holder.
     */
    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }
}
