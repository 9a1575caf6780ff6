/*
 * Binds an outgoing document chat message to its bubble. It reads the document's name, size, type
 * and page count from the message's JSON extra info, then picks a type icon and a unit word. When
 * a finished local copy is found, it shows a rounded first-page PDF thumbnail taken from
 * ChatMessageHolders.bitmapCache. Otherwise the media state and the message state decide whether
 * the in-progress layout, the re-upload icon or the download icon is shown. The isUploading and
 * isDownloading flags set during bind are read later by the in-progress layout's click handler.
 */
package com.pelrovex.soulbook.chat.holders

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.database.model.MessageModel
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.ChatContants
import com.ui.chat.utils.RoundedImageView
import `in`.dorvavio.mobile.R

import java.io.File
import java.util.Locale

import org.json.JSONObject

class OutgoingDocumentViewHolder(itemView: View) :
    BaseOutgoingViewHolder<MessageAndContact>(itemView) {

    /**
     * The init block rounds this view only if it is a RoundedImageView; any other ImageView keeps
     * the shape from its layout.
     */
    private val thumbnail: ImageView = itemView.findViewById(com.yalantis.ucrop.R.id.image)
    private val docTypeIcon: ImageView = itemView.findViewById(R.id.ivDocType)
    private val downloadIcon: ImageView = itemView.findViewById(R.id.downloadImage)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    private val imageLayout: LinearLayout = itemView.findViewById(R.id.image_lay)
    private val progressUpdate: TextView? = itemView.findViewById(R.id.progressUpdate)
    private val uploadingLayout: RelativeLayout = itemView.findViewById(R.id.uplodingLay)
    private val uploadIcon: ImageView = itemView.findViewById(R.id.uploadImage)
    private val pageCountView: TextView = itemView.findViewById(R.id.documentPageCount)
    private val sizeView: TextView = itemView.findViewById(R.id.documentSize)
    private val typeView: TextView = itemView.findViewById(R.id.documentType)
    private val nameView: TextView = itemView.findViewById(R.id.documentName)
    private val uploadProgressBar: ProgressBar = itemView.findViewById(R.id.pbUpdate)
    private val cancelIcon: ImageView = itemView.findViewById(R.id.cancelProgress)
    /**
     * These flags record the transfer direction chosen by the latest bind. They are read when the
     * user taps the in-progress layout, to decide which icon to restore. The download-icon branch
     * also sets isDownloading to true, so tapping restores the download icon there.
     */
    private var isUploading: Boolean = false
    private var isDownloading: Boolean = false


    /**
     * Three corners get the bubble radius. The third argument is 0, so that one corner stays
     * unrounded.
     */
    init {
        thumbnail?.let {
            if (it is RoundedImageView) {
                it.setCorners(
                    R.dimen.message_bubble_corners_radius,
                    R.dimen.message_bubble_corners_radius,
                    0,
                    R.dimen.message_bubble_corners_radius
                )
            }
        }
    }

    override fun applyStyle(style: MessagesListStyle) {
        TODO("Not yet implemented")
    }

    /**
     * super.bind runs first so the base holder fills its shared views before the document fields
     * are set. getString and getInt throw if doc_type, doc_size, doc_name or page_no is missing or
     * of the wrong type. That jumps straight to the catch block, which skips every later step,
     * including the click listeners.
     */
    override fun bind(data: MessageAndContact) {
        super.bind(data)
        Log.d("Message Type ---> ", "outgoing - ${data.message?.type}")
        try {
            // additionalInfo must parse as a JSON object. A null or malformed value throws and is
            // handled by the catch block at the end.
            val additionalInfo = JSONObject(data.message.additionalInfo)
            val docType = additionalInfo.getString("doc_type")
            val docSize = additionalInfo.getString("doc_size")
            val appContext = SoulBookApplication.getInstance()
            val docName = appContext.unescapeText(additionalInfo.getString("doc_name"))
            val pageCount = additionalInfo.getInt("page_no")
            nameView.visibility = View.VISIBLE
            nameView.text = docName
            sizeView.text = docSize
            typeView.text = docType.uppercase(Locale.getDefault())

            //Set the document type icon based on docType
            val context = ChatMessageHolders.appContext!!
            // The default unit is "Page" for one page and "Pages" for more. The xls and ppt
            // branches below replace it with sheet or slide wording.
            var pageType = when {
                pageCount > 1 -> "Pages"
                else -> "Page"
            }
            // Branches are tested in order and the first substring match wins. For example, "xlsx"
            // gives the spreadsheet icon with "Sheets" for 4 pages, and "docx" matches "doc". Any
            // type matching none of them gets the invalid-document icon and keeps the page
            // wording.
            val docTypeIconDrawable = when {
                docType.contains("xls") -> {
                    pageType = when {
                        pageCount > 1 -> "Sheets"
                        else -> "Sheet"
                    }
                    context.getDrawable(R.drawable.ic_xls_icon)
                }

                docType.contains("ppt") -> {
                    pageType = when {
                        pageCount > 1 -> "Slides"
                        else -> "Slide"
                    }
                    context.getDrawable(R.drawable.ic_ppt_icon)
                }

                docType.contains("doc") -> {
                    context.getDrawable(R.drawable.ic_doc_icon)
                }

                docType.contains("pdf") -> {
                    context.getDrawable(R.drawable.ic_pdf_icon)
                }

                docType.contains("txt") -> {
                    context.getDrawable(R.drawable.ic_txt_icon)
                }

                else -> {
                    context.getDrawable(R.drawable.ic_invalid_document)
                }
            }

            docTypeIcon.setImageDrawable(docTypeIconDrawable)

            // The count and unit are joined with a space: 12 pages of a "pptx" file show "12
            // Slides". A count of 0 or less hides the view.
            if (pageCount > 0) {
                val pageCountText = String.format("%s %s", pageCount, pageType)
                pageCountView.text = pageCountText
                pageCountView.visibility = View.VISIBLE
            } else {
                pageCountView.visibility = View.GONE
            }

            // The thumbnail starts hidden on every bind, so a recycled row never keeps the
            // previous message's image. It becomes visible only once a bitmap or image load is
            // set. The radius is 8 dp converted to pixels for the current display.
            thumbnail.visibility = View.GONE
            val radius = ChatContants.dpToPx(8, context)
            if (thumbnail != null && imageLoader != null) {
                imageLayout.visibility = View.VISIBLE

                // Outside the uploading state, the lookup name is docName plus "_" plus the suffix
                // ChatContants derives from the message path. While uploading, only docName is
                // used. A null message path is passed as an empty string.
                val fileName =
                    if (data.message.state != "uploading") docName + "_" + ChatContants.getFileSuffix(data.message.message ?: "") else docName

                val cachedFile = ChatFileUtils.findSentDocumentFile(fileName)

                // The local copy is used only when it exists as a regular file and nothing shows a
                // transfer in progress. That means neither the Downloading nor the Uploading media
                // state, and a message state other than "uploading". If any check fails, control
                // goes to the state branches below.
                if (cachedFile != null && cachedFile.isFile && data.message.mediaState != MessageModel.MediaState.Downloading.mediaValue && data.message.mediaState != MessageModel.MediaState.Uploading.mediaValue && data.message.state != "uploading") {
                    downloadIcon.visibility = View.GONE
                    uploadIcon.visibility = View.GONE
                    uploadingLayout.visibility = View.GONE
                    thumbnail.visibility = View.GONE
                    if (docType.contains("pdf") && pageCount > 0) {
                        // if already loaded
                        var bitmap = ChatMessageHolders.bitmapCache[cachedFile.name]

                        if (bitmap == null) {
                            // load local
                            bitmap =
                                ChatFileUtils.loadPdfThumbnail(
                                    context,
                                    cachedFile.absolutePath
                                )

                            // put in app
                            ChatMessageHolders.bitmapCache[cachedFile.name] = bitmap
                        }

                        bitmap?.let {
                            val style = (radius.toFloat())
                            // GranularRoundedCorners takes top-left, top-right, bottom-right and
                            // bottom-left radii. Only the top two corners are rounded, after
                            // CenterCrop fills the view.
                            Glide.with(context).load(it)
                                .transform(CenterCrop(), GranularRoundedCorners(style, style, 0f, 0f))
                                .into(thumbnail)
                            thumbnail.visibility = View.VISIBLE
                        }
                    }

                } else {

                    // Media state Uploading takes priority over Downloading and over the message
                    // state. The transfer layout is shown with the first-page thumbnail when one
                    // can be produced.
                    if (data.message.mediaState == MessageModel.MediaState.Uploading.mediaValue) {
                        isUploading = true
                        isDownloading = false
                        downloadIcon.visibility = View.GONE
                        uploadingLayout.visibility = View.VISIBLE
                        uploadIcon.visibility = View.GONE
                        thumbnail.visibility = View.GONE
                        if (docType.contains("pdf") && pageCount > 0) {
                            // if already loaded
                            var bitmap = ChatMessageHolders.bitmapCache[File(data.message.message).name]

                            if (bitmap == null && cachedFile != null) {
                                // load local
                                bitmap =
                                    ChatFileUtils.loadPdfThumbnail(
                                        context,
                                        File(data.message.message).absolutePath
                                    )
                                // put in app
                                ChatMessageHolders.bitmapCache[cachedFile.name] = bitmap
                            }

                            bitmap?.let {
                                val style = (radius.toFloat())
                                Glide.with(context).load(it)
                                    .transform(CenterCrop(), GranularRoundedCorners(style, style, 0f, 0f))
                                    .into(thumbnail)
                                thumbnail.visibility = View.VISIBLE
                            }
                        }
                        progressBar.visibility = View.VISIBLE

                        data.message.mediaProgress
                        val progress = data.message.mediaProgress
                        // A progress of 0 or less leaves the indeterminate spinner on, while the
                        // cancel icon and percentage bar keep whatever visibility they had. At 100
                        // only the spinner shows. A value such as 45 hides the spinner and shows
                        // the cancel icon and the bar at 45.
                        if (progress > 0) {
                            if (progress == 100) {
                                progressBar.visibility = View.VISIBLE
                                cancelIcon.visibility = View.GONE
                                uploadProgressBar.visibility = View.GONE
                            } else {
                                progressBar.visibility = View.GONE
                                cancelIcon.visibility = View.VISIBLE
                                uploadProgressBar.visibility = View.VISIBLE
                                uploadProgressBar.progress = progress
                            }
                        }
                    } else if (data.message.mediaState == MessageModel.MediaState.Downloading.mediaValue) {
                        // A download in progress uses the same transfer layout. For a PDF with
                        // pages, the thumbnail is handed to imageLoader with the message's
                        // mediaThumbnail rather than a rendered local file.
                        isUploading = false
                        isDownloading = true
                        downloadIcon.visibility = View.GONE
                        uploadingLayout.visibility = View.VISIBLE
                        uploadIcon.visibility = View.GONE
                        if (docType.contains("pdf") && pageCount > 0) {
                            thumbnail.visibility = View.VISIBLE
                            imageLoader!!.clearImage(thumbnail, data.message.mediaThumbnail)
                        }
                        progressBar.visibility = View.VISIBLE

                        data.message.mediaProgress
                        val progress = data.message.mediaProgress
                        // The progress rules match the upload branch: at most 0 changes nothing,
                        // 100 shows only the spinner, and anything else shows the cancel icon with
                        // the bar at that value.
                        if (progress > 0) {
                            if (progress == 100) {
                                progressBar.visibility = View.VISIBLE
                                cancelIcon.visibility = View.GONE
                                uploadProgressBar.visibility = View.GONE
                            } else {
                                progressBar.visibility = View.GONE
                                cancelIcon.visibility = View.VISIBLE
                                uploadProgressBar.visibility = View.VISIBLE
                                uploadProgressBar.progress = progress
                            }
                        }
                    } else if (data.message.state.equals("uploading", true)) {
                        isUploading = true
                        isDownloading = false
                        downloadIcon.visibility = View.GONE
                        uploadingLayout.visibility = View.GONE
                        uploadIcon.visibility = View.VISIBLE
                        if (docType.contains("pdf") && pageCount > 0) {
                            thumbnail.visibility = View.VISIBLE
                            imageLoader!!.clearImage(
                                thumbnail,
                                if (data.message.message!!.isEmpty()) data.message.mediaThumbnail else data.message.message
                            )
                        }

                    } else {
                        // With no usable local file and no transfer under way, the row offers a
                        // download.
                        isUploading = false
                        isDownloading = true
                        uploadingLayout.visibility = View.GONE
                        if (docType.contains("pdf") && pageCount > 0) {
                            thumbnail.visibility = View.VISIBLE
                            imageLoader!!.clearImage(thumbnail, data.message.mediaThumbnail)
                        }
                        downloadIcon.visibility = View.VISIBLE
                        uploadIcon.visibility = View.GONE
                    }
                }
                // Listeners are reassigned on every bind, so they capture the current data and
                // flags. Clicking download switches to the transfer layout at once, unless the
                // message is selected, then passes the message on for download.
                downloadIcon.setOnClickListener {
                    if (!data.message.isSelected) {
                        downloadIcon.visibility = View.GONE
                        uploadIcon.visibility = View.GONE
                        uploadingLayout.visibility = View.VISIBLE
                    }

                    chatMediaInterface?.onMessageSelectedForDownload(data)
                }

                // Re-uploading is left to chatMediaInterface. This holder does not change any
                // views itself before the callback.
                uploadIcon.setOnClickListener {
                    chatMediaInterface?.reuploadMessage(data)
                }
                // Tapping the transfer layout hides it and restores the upload or download icon
                // according to the flags from the latest bind. If neither flag is set, both icons
                // are hidden. The tap is then reported through onFileClicked.
                uploadingLayout.setOnClickListener {
                    if(isUploading){
                        downloadIcon.visibility = View.GONE
                        uploadIcon.visibility = View.VISIBLE
                    }else if(isDownloading){
                        downloadIcon.visibility = View.VISIBLE
                        uploadIcon.visibility = View.GONE
                    }else{
                        downloadIcon.visibility = View.GONE
                        uploadIcon.visibility = View.GONE
                    }
                    uploadingLayout.visibility = View.GONE
                    chatMediaInterface?.onFileClicked(itemView, data)
                }
            }
        } catch (e: Exception) {
            // Any failure while parsing or binding is logged and swallowed, so one bad message
            // does not crash the list. The row may then show partly bound views.
            Logger.logException(e)
        }
    }
}
