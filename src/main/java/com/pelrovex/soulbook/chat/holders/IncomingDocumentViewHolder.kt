/*
 * Binds an incoming document message to its row. Metadata from the message's JSON additionalInfo
 * fills the name, size, upper-cased type, type icon and page count. The local file and the
 * message's mediaState then choose between a download button, a progress layout and a rendered PDF
 * thumbnail. PDF thumbnails are shared across holders through ChatMessageHolders.bitmapCache,
 * keyed by local file name. Taps on the download button and on the progress layout go to
 * chatMediaInterface. Each bind also sends an incoming-message analytics event with masked sender
 * and receiver ids.
 */
package com.pelrovex.soulbook.chat.holders

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.pritelor.android.app.utils.AnalyticsProvider
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.database.model.MessageModel
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.ChatContants
import `in`.dorvavio.mobile.R

import java.util.Locale

import org.apache.commons.io.FilenameUtils
import org.json.JSONObject

class IncomingDocumentViewHolder(itemView: View) :
    BaseIncomingViewHolder<MessageAndContact>(itemView) {
    private val docThumbnail: ImageView = itemView.findViewById(com.yalantis.ucrop.R.id.image)
    private val docTypeIcon: ImageView = itemView.findViewById(R.id.ivDocType)
    private val pageCountText: TextView = itemView.findViewById(R.id.documentPageCount)
    private val sizeText: TextView = itemView.findViewById(R.id.documentSize)
    private val typeText: TextView = itemView.findViewById(R.id.documentType)
    private val nameText: TextView = itemView.findViewById(R.id.documentName)
    private val uploadingLayout: RelativeLayout = itemView.findViewById(R.id.uplodingLay)

    private val imageLayout: LinearLayout = itemView.findViewById(R.id.image_lay)
    private val downloadButton: ImageView = itemView.findViewById(R.id.downloadImage)
    private val progressUpdateText: TextView? = itemView.findViewById(R.id.progressUpdate)
    private val downloadProgress: ProgressBar = itemView.findViewById(R.id.progressBar)
    private val uploadProgress: ProgressBar = itemView.findViewById(R.id.pbUpdate)
    private val cancelButton: ImageView = itemView.findViewById(R.id.cancelProgress)


    override fun applyStyle(style: MessagesListStyle) {}
    override fun bind(
        data:  MessageAndContact
    ) {
        super.bind(data)
        try {
            // All four keys must be present, because getString and getInt throw on a missing key;
            // the catch below then logs it and skips the rest of this block, while the listeners
            // and analytics still run.
            val documentData = JSONObject(data.message.additionalInfo)
            val docType = documentData.getString("doc_type")
            val docSize = documentData.getString("doc_size")
            val docName = SoulBookApplication.getInstance().unescapeText(documentData.getString("doc_name"))
            val pageCount = documentData.getInt("page_no")
            // A null appContext throws here and is handled by the same catch.
            val ctx = ChatMessageHolders.appContext!!
            nameText.visibility = View.VISIBLE
            nameText.text = docName
            sizeText.text = docSize
            typeText.text = docType.uppercase(Locale.getDefault())

            // The label defaults to the page strings and is replaced for spreadsheets and slides;
            // 0 or 1 picks the singular string, 2 and up the plural.
            var pageLabel: String = if (pageCount > 1) {
                ctx.getString(R.string.pages)
            } else {
                ctx.getString(R.string.page)
            }
            // Checks run in this order using contains, so "xlsx" matches xls and "docx" matches
            // doc; a type matching none, such as "zip", gets the invalid-document icon and keeps
            // the page label.
            if (docType.contains("xls")) {
                pageLabel = if (pageCount > 1) {
                    ctx.getString(R.string.sheets)
                } else {
                    ctx.getString(R.string.sheet)
                }
                docTypeIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_xls_icon))
            } else if (docType.contains("ppt")) {
                pageLabel = if (pageCount > 1) {
                    ctx.getString(R.string.slides)
                } else {
                    ctx.getString(R.string.slide)
                }
                docTypeIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_ppt_icon))
            } else if (docType.contains("doc")) {
                docTypeIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_doc_icon))
            } else if (docType.contains("pdf")) {
                docTypeIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_pdf_icon))
            } else if ((docType.contains("txt"))) {
                docTypeIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_txt_icon))
            }else{
                docTypeIcon.setImageDrawable(ctx.getDrawable(R.drawable.ic_invalid_document))
            }

            // Example: docType "pptx" with page_no 12 shows 12 followed by the slides string;
            // page_no of 0 or below hides the count.
            if (pageCount > 0) {
                pageCountText.text = String.format("%s %s", pageCount, pageLabel)
                pageCountText.visibility = View.VISIBLE
            } else {
                pageCountText.visibility = View.GONE
            }

            // The thumbnail starts hidden and is shown again only by the PDF paths below.
            docThumbnail.visibility = View.GONE


            if (docThumbnail != null && imageLoader != null) {
                imageLayout.visibility = View.VISIBLE

                val attachmentName=(data.message.message?:"")
                // The local copy is looked up by docName without its extension, an underscore and
                // ChatContants.getFileSuffix of the message text, so "report.pdf" gives "report_"
                // followed by that suffix.
                val localFile = ChatFileUtils.findDocumentFile(FilenameUtils.removeExtension(docName) + "_" + ChatContants.getFileSuffix(attachmentName))
                // A file that exists still counts as unavailable while mediaState is Downloading,
                // so a file being fetched shows progress instead of its thumbnail.
                if (localFile == null || !localFile.isFile || data.message.mediaState == MessageModel.MediaState.Downloading.mediaValue) {
                    if (data.message.mediaState == MessageModel.MediaState.Downloading.mediaValue) {
                        downloadButton.visibility = View.GONE
                        uploadingLayout.visibility = View.VISIBLE
                        downloadProgress.visibility = View.VISIBLE
                        var downloadProgressValue: Int = data.message.mediaProgress
                        downloadProgressValue = data.message.mediaProgress
                        // A progress of 0 shows only the layout with downloadProgress; the cancel
                        // button and uploadProgress keep whatever visibility they already had.
                        if (downloadProgressValue > 0) {
                            // At 100 the cancel button and uploadProgress hide and
                            // downloadProgress shows; any value from 1 to 99 shows the cancel
                            // button and fills uploadProgress, so 40 sets it to 40.
                            if (downloadProgressValue == 100) {
                                downloadProgress.visibility = View.VISIBLE
                                cancelButton.visibility = View.GONE
                                uploadProgress.visibility = View.GONE
                            } else {
                                downloadProgress.visibility = View.GONE
                                cancelButton.visibility = View.VISIBLE
                                uploadProgress.visibility = View.VISIBLE
                                uploadProgress.progress = downloadProgressValue
                            }
                        }
                    } else {
                        uploadingLayout.visibility = View.GONE
                        downloadButton.visibility = View.VISIBLE
                    }
                    // Before download, a PDF with pages shows a thumbnail through imageLoader from
                    // the message's mediaThumbnail rather than from the file.
                    if (docType.contains("pdf") && pageCount > 0) {
                        docThumbnail.visibility = View.VISIBLE
                        imageLoader!!.clearImage(docThumbnail, data.message.mediaThumbnail)
                    }
                } else {
                    downloadButton.visibility = View.GONE
                    uploadingLayout.visibility = View.GONE
                    docThumbnail.visibility = View.GONE
                    if (docType.contains("pdf") && pageCount > 0) {
                        // A PDF page is rendered once per file name: later binds reuse the cached
                        // bitmap, and only a miss calls loadPdfThumbnail, whose result is stored
                        // even when null.
                        var pdfThumbnail = ChatMessageHolders.bitmapCache[localFile!!.name]
                        if (pdfThumbnail == null) {
                            pdfThumbnail = ChatFileUtils.loadPdfThumbnail(ctx, localFile.absolutePath)
                            ChatMessageHolders.bitmapCache[localFile.name] = pdfThumbnail
                        }
                        if (!(pdfThumbnail == null)) {
                            // After a center crop only the two top corners are rounded, by the
                            // radius dpToPx(8, ctx) returns; the bottom corners stay square.
                            val dimen = ChatContants.dpToPx(8, ctx)
                            Glide.with(ctx)
                                .load(pdfThumbnail)
                                .transform(
                                    CenterCrop(), GranularRoundedCorners(
                                        dimen.toFloat(),
                                        dimen.toFloat(),
                                        0F,
                                        0F
                                    )
                                )
                                .into(docThumbnail)
                            docThumbnail.visibility = View.VISIBLE
                        }
                    }
                }

            }

        } catch (e: Exception) {
            // Any failure above is only logged, so the listeners and analytics below are still set
            // up.
            Logger.logException(e)
        }
        // The download button goes through onDocumentClicked to request the download.
        downloadButton.setOnClickListener { view: View ->
            onDocumentClicked(
                data, this@IncomingDocumentViewHolder, view
            )
        }
        // Tapping the progress layout goes through onDownloadClicked, which cancels and restores
        // the download button.
        uploadingLayout.setOnClickListener { view: View ->
            onDownloadClicked(
                this@IncomingDocumentViewHolder, data, view
            )
        }


            /* Analytics event for the incoming message */
            try {
                // Runs in its own try, so a failure here only logs and leaves the bound views as
                // they are.
                val bundle = Bundle()
                // Both ids pass through Utils.maskString before being put in the bundle.
                bundle.putString(
                    "sender_id",
                    Utils.maskString(data.contact?.id)
                )
                bundle.putString(
                    "receiver_id",
                    Utils.maskString(SharedPreferenceUtil.getInstance2().userId)
                )
                bundle.putString("message_type", data.message.type)
                bundle.putString("message_id", data.message.messageId)
                // The timestamp is taken from the text timeView displays, not from the message
                // model.
                bundle.putString("message_time_stamp", timeView?.text.toString())
                AnalyticsProvider.getInstance().event(
                    "message_incoming_bundle",
                    bundle
                )
            } catch (ex: Exception) {
                Logger.logException(ex)
            }
        }



    /**
     * Handles a tap on the progress layout: the row switches back to the download button at once,
     * then chatMediaInterface, when set, is asked to cancel through onCancelUpload; the view
     * argument is not read.
     */
    private fun onDownloadClicked(
        incomingDocumentViewHolder: IncomingDocumentViewHolder,
        baseItem: MessageAndContact,
        v: View
    ) {
        incomingDocumentViewHolder.downloadButton.visibility = View.VISIBLE
        incomingDocumentViewHolder.uploadingLayout.visibility = View.GONE
        if (chatMediaInterface != null) {
            chatMediaInterface!!.onCancelUpload(baseItem)
        }
    }

    /**
     * Handles a tap on the download button: unless the message is selected, the progress layout
     * shows right away, then the message goes to onMessageSelectedForDownload when
     * chatMediaInterface is set; a selected message keeps its download button.
     */
    private fun onDocumentClicked(
        baseItem: MessageAndContact,
        incomingDocumentViewHolder: IncomingDocumentViewHolder,
        v: View
    ) {
        if (!baseItem.message.isSelected) {
            incomingDocumentViewHolder.downloadButton.visibility = View.GONE
            incomingDocumentViewHolder.uploadingLayout.visibility = View.VISIBLE
        }
        if (chatMediaInterface != null) {
            chatMediaInterface!!.onMessageSelectedForDownload(baseItem)
        }
    }


}
