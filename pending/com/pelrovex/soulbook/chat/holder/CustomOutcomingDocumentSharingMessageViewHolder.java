/*
 * Binds an outgoing shared-document message to its row. `addInfo` is parsed as JSON for type,
 * size, name and page count. The type picks the icon and the page/sheet/slide label. The local
 * file is then looked up, and one of five transfer states drives the download, retry and progress
 * controls and the PDF thumbnail. The `uploading`/`downloading` fields record which direction was
 * last bound, so the cancel tap can restore the matching button. Any parse or view error is caught
 * and logged, leaving the remaining views as the recycled row last had them.
 */
package com.pelrovex.soulbook.chat.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;
import com.ui.chat.utils.RoundedImageView;

import in.dorvavio.mobile.R;

import java.io.File;

import org.json.JSONObject;

public class CustomOutcomingDocumentSharingMessageViewHolder extends BaseOutcomingMessageViewHolder {

    protected ImageView image;
    protected LinearLayout imageLayout;
    private ImageView downloadImage;
    private ImageView uploadImage;
    private RelativeLayout uploadingLayout;
    private ImageView docTypeIcon;
    private TextView pageCount;
    private TextView documentName;
    private TextView documentType;
    private TextView documentSize;
    protected ImageView cancelProgress;
    private ProgressBar progressUpdate;
    private ProgressBar progressBar;
    /**
     * Written in every transfer branch of `bind` and read only by the `uploadingLayout` click
     * listener. They are per-holder and survive recycling until the next bind overwrites them.
     */
    private boolean uploading;
    private boolean downloading;

    public CustomOutcomingDocumentSharingMessageViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(com.yalantis.ucrop.R.id.image);
        docTypeIcon = itemView.findViewById(R.id.ivDocType);
        downloadImage = itemView.findViewById(R.id.downloadImage);
        imageLayout = itemView.findViewById(R.id.image_lay);
        uploadingLayout = itemView.findViewById(R.id.uplodingLay);
        uploadImage = itemView.findViewById(R.id.uploadImage);
        pageCount = itemView.findViewById(R.id.documentPageCount);
        documentSize = itemView.findViewById(R.id.documentSize);
        documentType = itemView.findViewById(R.id.documentType);
        documentName = itemView.findViewById(R.id.documentName);
        cancelProgress = itemView.findViewById(R.id.cancelProgress);
        progressUpdate = itemView.findViewById(R.id.pbUpdate);
        progressBar = itemView.findViewById(R.id.progressBar);

        // The arguments are dimen resource ids: three corners get the bubble radius and the third
        // corner argument is 0, so that corner stays square.
        if (image != null && image instanceof RoundedImageView) {
            ((RoundedImageView) image).setCorners(R.dimen.message_bubble_corners_radius, R.dimen.message_bubble_corners_radius, 0,
                    R.dimen.message_bubble_corners_radius);
        }
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);
        try {
            // `getString`/`getInt` throw when a key is missing or `addInfo` is not JSON. Control
            // then jumps to the catch at the end, skipping all view updates below.
            JSONObject jsonObject = new JSONObject(message.getAddInfo());
            String docType = jsonObject.getString("doc_type");
            String sizeInText = jsonObject.getString("doc_size");
            String docFileName = jsonObject.getString("doc_name");
            docFileName = SoulBookApplication.getInstance().getDisplayFileName(docFileName);
            int pageCountInt = jsonObject.getInt("page_no");
            documentName.setVisibility(View.VISIBLE);
            documentName.setText(docFileName);
            documentSize.setText(sizeInText);
            documentType.setText(docType.toUpperCase());
            // The default unit is pages, overridden by the type checks. These run in the order
            // xls, ppt, doc, pdf, txt, and the first substring match wins. For example, type
            // "pptx" with `page_no` 3 gives the plural Slides label and the PPT icon, while "docx"
            // matches "doc".
            String pageOrSheet = pageCountInt > 1 ? " Pages" : "Page";
            if (docType.contains("xls")) {
                pageOrSheet = pageCountInt > 1 ? " Sheets" : "Sheet";
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(R.drawable.ic_xls_icon));
            } else if (docType.contains("ppt")) {
                pageOrSheet = pageCountInt > 1 ? " Slides" : "Slide";
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(R.drawable.ic_ppt_icon));
            } else if (docType.contains("doc")) {
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(R.drawable.ic_doc_icon));
            } else if (docType.contains("pdf")) {
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(R.drawable.ic_pdf_icon));
            } else if (docType.contains("txt")) {
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(R.drawable.ic_txt_icon));
            } else {
                docTypeIcon.setImageDrawable(MessageHolders.context.getDrawable(R.drawable.ic_invalid_document));
            }

            // A page count of zero or less hides the label entirely rather than showing a count.
            if (pageCountInt > 0) {
                pageCount.setText(String.format("%s %s", pageCountInt, pageOrSheet));
                pageCount.setVisibility(View.VISIBLE);
            } else {
                pageCount.setVisibility(View.GONE);
            }
            // Hidden by default: each branch below re-shows the thumbnail only for a PDF with at
            // least one page.
            image.setVisibility(View.GONE);
            // An 8dp radius for the thumbnail's top two corners, converted to pixels for Glide.
            int pixels = ChatContants.dpToPx(8, MessageHolders.context);

            // Without an image view or the inherited `imageLoader`, the whole transfer UI and its
            // click handlers are skipped.
            if (image != null && imageLoader != null) {
                String fileName;
                imageLayout.setVisibility(View.VISIBLE);
                // The stored name differs by state. Finished or remote files use the display name
                // plus "_" plus a suffix taken from the URL in the message text. A message still
                // in "uploading" state uses the bare display name.
                if (!message.getState().equals("uploading")) {
                    String msgUrl = "";
                    if (message.getMsg() != null) {
                        msgUrl = message.getMsg();
                    }
                    fileName = docFileName + "_" + ChatContants.fileSuffixFromUrl(msgUrl);
                } else {
                    fileName = docFileName;
                }
                File downFile = ChatFileUtils.getDocumentFile(MessageHolders.context, fileName);

                // The local-file branch needs an existing file and no transfer in progress in
                // either field. It then hides every transfer control, leaving only the optional
                // thumbnail.
                if (downFile != null && downFile.isFile() && message.getMediaState() != MessageModel.MediaState.Downloading && message.getMediaState() != MessageModel.MediaState.Uploading && !message.getState().equals("uploading")) {
                    downloadImage.setVisibility(View.GONE);
                    uploadImage.setVisibility(View.GONE);
                    uploadingLayout.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                    if (docType.contains("pdf") && pageCountInt > 0) {
                        // PDF thumbnails are rendered from the file only on a cache miss in the
                        // shared `MessageHolders.bitmapCache`, keyed by file name. Later binds of
                        // the same document reuse the bitmap.
                        Bitmap imageBitmap = MessageHolders.bitmapCache.get(downFile.getName());
                        if (imageBitmap == null) {
                            imageBitmap = ChatFileUtils.getPdfThumbnail(MessageHolders.context, downFile.getAbsolutePath());
                            MessageHolders.bitmapCache.put(downFile.getName(), imageBitmap);
                        }
                        if (imageBitmap != null) {
                            // Center-cropped, with only the top-left and top-right corners
                            // rounded, so the image sits flush on the document details below it.
                            Glide.with(MessageHolders.context)
                                    .load(imageBitmap)
                                    .transform(new CenterCrop(), new GranularRoundedCorners(pixels, pixels, 0, 0))
                                    .into(image);
                            image.setVisibility(View.VISIBLE);
                        }

                    }
                } else if (message.getMediaState() == MessageModel.MediaState.Uploading) {
                    // Active upload: the progress layout is shown and the cancel tap will restore
                    // the retry button.
                    uploading = true;
                    downloading = false;
                    downloadImage.setVisibility(View.GONE);
                    uploadingLayout.setVisibility(View.VISIBLE);
                    uploadImage.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                    if (docType.contains("pdf") && pageCountInt > 0) {

                        // While uploading, the message text holds the local source path, so the
                        // thumbnail is rendered from that file.
                        File uploadingFile = new File(message.getMsg());
                        Bitmap imageBitmap = MessageHolders.bitmapCache.get(uploadingFile.getName());
                        if (imageBitmap == null && downFile != null) {
                            imageBitmap = ChatFileUtils.getPdfThumbnail(MessageHolders.context, uploadingFile.getAbsolutePath());
                            MessageHolders.bitmapCache.put(downFile.getName(), imageBitmap);
                        }
                        if (imageBitmap != null) {
                            Glide.with(MessageHolders.context)
                                    .load(imageBitmap)
                                    .transform(new CenterCrop(), new GranularRoundedCorners(pixels, pixels, 0, 0))
                                    .into(image);
                            image.setVisibility(View.VISIBLE);
                        }
                    }

                    // The indeterminate bar shows first. A null or zero percentage leaves it, and
                    // the cancel/update views keep their previous visibility. 1–99 switches to the
                    // determinate bar with cancel, e.g. 40 sets `progressUpdate` to 40. Exactly
                    // 100 keeps the indeterminate bar and hides cancel.
                    progressBar.setVisibility(View.VISIBLE);
                    if (message.getPercentage() != null) {
                        final int progress = message.getPercentage();
                        if (progress > 0) {
                            if (progress == 100) {
                                progressBar.setVisibility(View.VISIBLE);
                                cancelProgress.setVisibility(View.GONE);
                                progressUpdate.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                cancelProgress.setVisibility(View.VISIBLE);
                                progressUpdate.setVisibility(View.VISIBLE);
                                progressUpdate.setProgress(progress);
                            }
                        }
                    }

                    // Download Image
                } else if (message.getMediaState() == MessageModel.MediaState.Downloading) {
                    // Active download: the thumbnail comes from the message's thumbnail through
                    // `imageLoader`, since no local file exists yet.
                    uploading = false;
                    downloading = true;
                    downloadImage.setVisibility(View.GONE);
                    uploadingLayout.setVisibility(View.VISIBLE);
                    uploadImage.setVisibility(View.GONE);
                    if (docType.contains("pdf") && pageCountInt > 0) {
                        image.setVisibility(View.VISIBLE);
                        imageLoader.loadImage(image, message.getThumbnail());
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    if (message.getPercentage() != null) {
                        final int progress = message.getPercentage();
                        if (progress > 0) {
                            if (progress == 100) {
                                progressBar.setVisibility(View.VISIBLE);
                                cancelProgress.setVisibility(View.GONE);
                                progressUpdate.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                cancelProgress.setVisibility(View.VISIBLE);
                                progressUpdate.setVisibility(View.VISIBLE);
                                progressUpdate.setProgress(progress);
                            }
                        }
                    }
                } else if (message.getState().equalsIgnoreCase("uploading")) {
                    uploading = true;
                    downloading = false;
                    downloadImage.setVisibility(View.GONE);
                    uploadingLayout.setVisibility(View.GONE);
                    uploadImage.setVisibility(View.VISIBLE);
                    if (docType.contains("pdf") && pageCountInt > 0) {
                        image.setVisibility(View.VISIBLE);
                        String thumbnail = message.getMsg().isEmpty() ? message.getThumbnail() : message.getMsg();
                        imageLoader.loadImage(image, thumbnail);
                    }
                } else {
                    uploading = false;
                    downloading = true;
                    uploadingLayout.setVisibility(View.GONE);
                    if (docType.contains("pdf") && pageCountInt > 0) {
                        image.setVisibility(View.VISIBLE);
                        imageLoader.loadImage(image, message.getThumbnail());
                    }
                    downloadImage.setVisibility(View.VISIBLE);
                    uploadImage.setVisibility(View.GONE);
                }

                // The progress layout is shown before the request is sent, so the row reacts at
                // once. The listener captures the message bound now.
                downloadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadImage.setVisibility(View.GONE);
                        uploadImage.setVisibility(View.GONE);
                        uploadingLayout.setVisibility(View.VISIBLE);
                        MessageHolders.messageActionListener.downloadMedia(message);
                    }
                });

                // Re-sends the currently bound message through the shared action listener.
                uploadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageHolders.messageActionListener.retryUpload(message);
                    }
                });

                // Tapping the progress layout cancels the transfer. The flags from the last bind
                // pick the button to restore: retry after an upload, download after a download,
                // neither otherwise. The layout is hidden before the listener is told to cancel.
                uploadingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (uploading) {
                            downloadImage.setVisibility(View.GONE);
                            uploadImage.setVisibility(View.VISIBLE);
                        } else if (downloading) {
                            downloadImage.setVisibility(View.VISIBLE);
                            uploadImage.setVisibility(View.GONE);
                        } else {
                            downloadImage.setVisibility(View.GONE);
                            uploadImage.setVisibility(View.GONE);
                        }
                        uploadingLayout.setVisibility(View.GONE);
                        MessageHolders.messageActionListener.cancelMediaTransfer(message);
                    }
                });
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Final pass-through, so subclasses cannot change the styling inherited from the base holder.
     */
    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }
}
