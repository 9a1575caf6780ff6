/*
 * Renders an incoming chat message that carries a shared document. It reads the name, size, type
 * and page count from the message's JSON extra info, and picks an icon and a page, sheet or slide
 * label from the type. It then looks for the document on disk, under a name built from the
 * document name and a key taken from the message text. If the file is there, the download controls
 * are hidden and PDFs with pages get a cached or freshly rendered thumbnail; otherwise the holder
 * shows download progress or a download button. Download and cancel taps swap the two control
 * views and pass the message to the shared message listener, and each bind logs an analytics
 * event.
 */
package com.pelrovex.soulbook.chat.holder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.pritelor.android.app.utils.AnalyticsProvider;
import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;
import com.yalantis.ucrop.R;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONObject;

/**
 * Uses the base class for the bubble, the time view and the image loader, and reads static
 * context, listener and bitmap cache from MessageHolders on every bind.
 */
public class CustomIncomingDocumentSharingMessageViewHolder extends BaseIncomingMessageViewHolder {
    protected ImageView downloadButton;
    protected ImageView thumbnail;
    /**
     * Indeterminate spinner, shown when a download has no usable percentage yet or has reached
     * 100.
     */
    protected ProgressBar progressBar;
    protected LinearLayout imageLayout;
    private TextView progressText;

    /**
     * Holds the progress widgets while a download runs; tapping anywhere in it cancels the
     * download.
     */
    private RelativeLayout uploadingLayout;
    private TextView pageCountText;
    private TextView sizeText;
    private TextView typeText;
    private TextView nameText;
    private ImageView docTypeIcon;
    /**
     * Determinate bar that shows the actual percentage, visible only while a download is between 1
     * and 99 percent.
     */
    protected ProgressBar updateProgressBar;
    protected ImageView cancelButton;

    public CustomIncomingDocumentSharingMessageViewHolder(View itemView) {
        super(itemView);
        thumbnail = (ImageView) itemView.findViewById(R.id.image);
        docTypeIcon = (ImageView) itemView.findViewById(in.dorvavio.mobile.R.id.ivDocType);
        downloadButton = (ImageView) itemView.findViewById(in.dorvavio.mobile.R.id.downloadImage);
        progressBar = (ProgressBar) itemView.findViewById(in.dorvavio.mobile.R.id.progressBar);
        imageLayout = (LinearLayout) itemView.findViewById(in.dorvavio.mobile.R.id.image_lay);
        progressText = (TextView) itemView.findViewById(in.dorvavio.mobile.R.id.progressUpdate);
        uploadingLayout = (RelativeLayout) itemView.findViewById(in.dorvavio.mobile.R.id.uplodingLay);
        pageCountText = (TextView) itemView.findViewById(in.dorvavio.mobile.R.id.documentPageCount);
        sizeText = (TextView) itemView.findViewById(in.dorvavio.mobile.R.id.documentSize);
        typeText = (TextView) itemView.findViewById(in.dorvavio.mobile.R.id.documentType);
        nameText = (TextView) itemView.findViewById(in.dorvavio.mobile.R.id.documentName);
        updateProgressBar = (ProgressBar) itemView.findViewById(in.dorvavio.mobile.R.id.pbUpdate);
        cancelButton = (ImageView) itemView.findViewById(in.dorvavio.mobile.R.id.cancelProgress);
    }

    @Override
    public void bind(final MessageModel message) {
        // The base bind runs first so messageTimeView already holds this message's time when the
        // analytics event reads it at the end.
        super.bind(message);

        // A missing key or malformed extra info throws here and is only logged, so the views after
        // the failing line keep whatever the previous bind set.
        try {
            JSONObject object = new JSONObject(message.getAddInfo());
            String doc_type = object.getString("doc_type");
            String doc_size = object.getString("doc_size");
            String doc_name = SoulBookApplication.getInstance().getDisplayText(object.getString("doc_name"));
            int page_count = object.getInt("page_no");

            // Only counts above 1 take the plural label, so 0 and 1 both start with the singular
            // form; a count of 0 hides the text further down.
            String page_str = page_count > 1 ? MessageHolders.context.getString(in.dorvavio.mobile.R.string.pages) : MessageHolders.context.getString(in.dorvavio.mobile.R.string.page);

            nameText.setVisibility(View.VISIBLE);
            nameText.setText(doc_name);
            sizeText.setText(doc_size);
            typeText.setText(doc_type.toUpperCase());

            // These are substring checks tried in order, so "xlsx" lands in the xls branch and
            // "docx" in the doc branch. Only the xls and ppt branches replace the page label, with
            // sheets or slides.
            if (doc_type.contains("xls")) {
                page_str = page_count > 1 ? MessageHolders.context.getString(in.dorvavio.mobile.R.string.sheets) : MessageHolders.context.getString(in.dorvavio.mobile.R.string.sheet);
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(in.dorvavio.mobile.R.drawable.ic_xls_icon));
            } else if (doc_type.contains("ppt")) {
                page_str = page_count > 1 ? MessageHolders.context.getString(in.dorvavio.mobile.R.string.slides) : MessageHolders.context.getString(in.dorvavio.mobile.R.string.slide);
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(in.dorvavio.mobile.R.drawable.ic_ppt_icon));
            } else if (doc_type.contains("doc")) {
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(in.dorvavio.mobile.R.drawable.ic_doc_icon));
            } else if (doc_type.contains("pdf")) {
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(in.dorvavio.mobile.R.drawable.ic_pdf_icon));
            } else if (doc_type.contains("txt")) {
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(in.dorvavio.mobile.R.drawable.ic_txt_icon));
            } else {
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(in.dorvavio.mobile.R.drawable.ic_invalid_document));
            }

            // For example, a count of 3 on an xls gives "3" followed by the plural sheets string.
            if (page_count > 0) {
                pageCountText.setText(String.format("%s %s", page_count, page_str));
                pageCountText.setVisibility(View.VISIBLE);
            } else {
                pageCountText.setVisibility(View.GONE);
            }
            // The thumbnail starts hidden and is shown again only when a PDF preview is actually
            // drawn.
            thumbnail.setVisibility(View.GONE);
            if (thumbnail != null && imageLoader != null) {
                imageLayout.setVisibility(View.VISIBLE);
                // A null message text becomes empty before the file key is taken from it.
                String msg = message.getMsg() == null ? "" : message.getMsg();
                // The local name joins the processed document name and the message's file key with
                // "_", so the same document name sent in different messages maps to different
                // files.
                String fileName = FilenameUtils.h(doc_name) + "_" + ChatContants.getFileKey(msg);
                File imageFile = ChatFileUtils.getDocumentFile(MessageHolders.context, fileName);
                // An existing file counts as downloaded only when the message is not mid-download,
                // so a file still being written keeps showing progress.
                if (imageFile != null && imageFile.isFile() && message.getMediaState() != MessageModel.MediaState.Downloading) {
                    downloadButton.setVisibility(View.GONE);
                    uploadingLayout.setVisibility(View.GONE);
                    thumbnail.setVisibility(View.GONE);
                    if (doc_type.contains("pdf") && page_count > 0) {
                        // Rendered previews are cached by file name, so scrolling back to a row
                        // does not render the PDF page again.
                        Bitmap bitmap = MessageHolders.bitmapCache.get(imageFile.getName());
                        if (bitmap == null) {
                            bitmap = ChatFileUtils.createPdfThumbnail(MessageHolders.context, imageFile.getAbsolutePath());
                            MessageHolders.bitmapCache.put(imageFile.getName(), bitmap);
                        }
                        if (bitmap != null) {
                            // The 8 dp radius rounds only the two top corners; the bottom edge
                            // stays square against the details below.
                            int radius = ChatContants.dpToPx(8, MessageHolders.context);
                            Glide.with(MessageHolders.context).load(bitmap).l0(new CenterCrop(), new GranularRoundedCorners(radius, radius, 0, 0)).into(thumbnail);
                            thumbnail.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (message.getMediaState() == MessageModel.MediaState.Downloading) {
                        downloadButton.setVisibility(View.GONE);
                        uploadingLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        // A null or zero percentage leaves only the spinner showing. At exactly
                        // 100 the spinner returns and cancel is hidden; from 1 to 99 the
                        // determinate bar and cancel button take over.
                        if (message.getPercentage() != null) {
                            int progress = message.getPercentage();
                            if (progress > 0) {
                                if (progress == 100)
                                {
                                    progressBar.setVisibility(View.VISIBLE);
                                    cancelButton.setVisibility(View.GONE);
                                    updateProgressBar.setVisibility(View.GONE);
                                }
                                else
                                {
                                    progressBar.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.VISIBLE);
                                    updateProgressBar.setVisibility(View.VISIBLE);
                                    updateProgressBar.setProgress(progress);
                                }
                            }
                        }
                    } else {
                        uploadingLayout.setVisibility(View.GONE);
                        downloadButton.setVisibility(View.VISIBLE);
                    }
                    // Without a local file, a PDF with pages shows the thumbnail carried on the
                    // message, loaded through the image loader.
                    if (doc_type.contains("pdf") && page_count > 0) {
                        thumbnail.setVisibility(View.VISIBLE);
                        imageLoader.loadThumbnail(thumbnail, message.getThumbnail());
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Listeners are set again on every bind so they capture the message currently bound to
        // this recycled holder.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views switch to progress before the listener starts the download; the next
                // bind corrects them from the media state.
                downloadButton.setVisibility(View.GONE);
                uploadingLayout.setVisibility(View.VISIBLE);
                MessageHolders.messageListener.onDownloadClicked(message);
            }
        });
        uploadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadButton.setVisibility(View.VISIBLE);
                uploadingLayout.setVisibility(View.GONE);
                MessageHolders.messageListener.onCancelClicked(message);
            }
        });
        // A separate try keeps analytics failures from affecting the rendered row. The sender is
        // the message's contact and the receiver is the user id stored in preferences.
        try {
            Bundle data = new Bundle();
            data.putString("sender_id", Utils.formatUserId(message.getContactModel().getId()));
            data.putString("receiver_id", Utils.formatUserId(SharedPreferenceUtil.getInstance().getUserId()));
            data.putString("message_type", message.getType());
            data.putString("message_id", message.getMsgId());
            data.putString("message_time_stamp", messageTimeView.getText().toString());
            AnalyticsProvider.getInstance().logEvent("message_incoming_bundle",data);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }

}
