package com.pelrovex.soulbook.chat;

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.dorvavio.Utils.Logger
import com.dorvavio.model.Article
import com.dorvavio.model.PreviewMedia
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.google.gson.Gson
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.UserPresence
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.DocumentListModel
import com.pelrovex.soulbook.chat.model.ForwardMessageModel
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.constants.ScreenName
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.util.AppDialog
import com.pelrovex.soulbook.util.TimeUtils
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import com.ui.chat.utils.ChatContants
import com.ui.chat.utils.TextFormatter
import `in`.dorvavio.mobile.R

import java.io.File
import java.net.URL
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.TimeZone
import java.util.Timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONObject

class ThreadDetailFragment : BaseFragment(), ImageLoader,
    MessageInput.InputListener, MessageInput.TypingListener,
    MessageInput.AttachmentsListener, MessageInput.GifAttachmentListener,
    MessageInput.CameraAttachmentListener, ChatMessageHolders.ChatMediaInterface,
    ProgressUpdateListener, MessagesRecyclerAdapter.MessageSpecificCallbacks,
    IThreadMamEndListener {
    private lateinit var _binding: FragmentThreadDetailBinding
    private lateinit var threadDetailViewModel: ThreadDetailViewModel
    private lateinit var detailPresenter: ChatDetailPresenter

    private var adapter: MessagesRecyclerAdapter? = null
    private var isReplyActive: Boolean = false
    private var mediaPath: String? = null
    private var mediaPath2: String? = null
    private var attachmentName: String? = null
    private var chatType = "0"
    private var contactName: String? = null
    private var typingTimer: Timer? = null
    private var draftMessage: String = ""
    private var lastSeenTime2: Long = 0

    private var giphyConfiguration: GiphyConfiguration? = null
    private var mutedThreads = HashMap<String, Boolean>()
    private var selectedMessages = mutableListOf<MessageAndContact>()
    private var threadId: String? = null
    private var replyText: String? = null
    private var isOnline: Boolean = false
    private var article: Article? = null
    private var isLoaded: Boolean = false
    private var currentUserId: String? = null
    private var highlightedMessage2: MessageAndContact? = null
    private var pendingMessage: MessageAndContact? = null


    /*
    * It will show the document layout on reply view layout
    * */
    private fun showDocumentPreview(isSend: Boolean, messageAndContact: MessageAndContact) {
        try {
            var thumbnailPath = ""
            // additionalInfo must hold JSON with "doc_name" and "doc_type"; a null value becomes
            // "" and the JSONObject constructor throws, so the catch below leaves the reply view
            // untouched.
            val docObject = JSONObject(messageAndContact.message.additionalInfo ?: "")
            val documentName = docObject.getString("doc_name")
            val unescapeJsonText = SoulBookApplication.getInstance().unescapeText(documentName)
            val docType = docObject.getString("doc_type")
            // Only PDF documents get a thumbnail path; other types keep "" and end up as "empty".
            if (docType.isNotEmpty() && docType.contains("pdf")) {
                thumbnailPath =
                    if (docObject.has("doc_local_path")) {
                        docObject.getString("doc_local_path")
                    } else {
                        docObject.getString("doc_name")
                    }
            }

            // "empty" marks a missing thumbnail in the reply payload, so the path field is never
            // blank between separators.
            if (thumbnailPath.isEmpty()) {
                thumbnailPath = "empty"
            }
            // The reply payload is four fields joined by "&&&&": contact name, escaped text, kind
            // and thumbnail path. For example "Ann&&&&report.pdf&&&&document&&&&empty". Any reader
            // of replyText splits on this separator, so field order must stay fixed.
            replyText = messageAndContact.contactName + "&&&&" + SoulBookApplication.getInstance()
                .escapeText(unescapeJsonText) + "&&&&document&&&&" + thumbnailPath
            getBinding().replyLayout.tvReplyText.text = unescapeJsonText
            getBinding().replyLayout.replyThumbnailLayout.visibility = View.GONE
            activity?.let { context ->
                if (!thumbnailPath.equals("empty", true)) {
                    var file: File? = null
                    // Sent and received documents are looked up in different places, so the
                    // direction flag decides which lookup is used.
                    if (isSend) {
                        file = ChatFileUtils.findSentDocumentFile(ChatContants.extractFileName(thumbnailPath))
                    } else {
                        file = ChatFileUtils.findDocumentFile(ChatContants.extractFileName(thumbnailPath))
                    }
                    if (file != null && file.isFile) {

                        ChatFileUtils.loadPdfThumbnail(context, file.absolutePath)?.let {
                            getBinding().replyLayout.replyThumbnailLayout.visibility = View.VISIBLE
                            getBinding().replyLayout.replyPlaceholder.visibility = View.GONE
                            val options =
                                RequestOptions()
                                    .placeholder(R.drawable.blurred_image)
                                    .m(R.drawable.blurred_image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .m0(CenterCrop(), RoundedCorners(10))
                            Glide.with(context)
                                .a(options)
                                .load(it)
                                .thumbnail(0.5f)
                                .into(getBinding().replyLayout.ivReplyThumbnail)
                        }

                    }
                    // The thumbnail area is shown whenever a path exists, even if the file was not
                    // found or no PDF thumbnail was produced. In that case the Glide placeholder
                    // is not applied, and whatever the view last held stays visible.
                    getBinding().replyLayout.replyThumbnailLayout.visibility = View.VISIBLE
                    getBinding().replyLayout.replyPlaceholder.visibility = View.GONE
                }
                getBinding().replyLayout.ivReplyType.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_doc_reply
                    )
                )

            }
            // The type icon is made visible even when activity is null and the drawable was not
            // set.
            getBinding().replyLayout.ivReplyType.visibility = View.VISIBLE
        } catch (ex: Exception) {
            Logger.logException(ex)
        }
    }

    /**
     * Handles failed message scenarios with appropriate UI feedback.
     * Shows a toast for documents or an offline dialog otherwise, and resets the media state.
     */
    private fun handleFailedMessage(messageEntity: MessageEntity) {
        // Without this check, requireActivity and getString would throw once the fragment is
        // detached.
        if (isAdded) {
            // Failed document messages get a short toast. Every other type is treated as a
            // connectivity failure and shows the offline dialog.
            if (messageEntity.type?.equals(
                    "documentSharing", true
                ) == true
            ) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.error_download_msg),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                try {
                    AppDialog.showDialog(
                        context,
                        getString(R.string.no_connection_title),
                        getString(R.string.currently_offline_message)
                    ) { dialogInterface, i -> dismissDialog(dialogInterface, i) }
                } catch (ex: Exception) {
                    Logger.logException(ex)
                }
            }
            // Progress goes back to 0 with media state NONE so the message can be retried.
            threadDetailViewModel.updateProgress(messageEntity.messageId, 0, MessageEntity.MediaState.NONE.mediaValue)
        }
    }

    private fun getBinding(): FragmentThreadDetailBinding {
        return _binding
    }


    /**
     * Forwards the selected messages to other users or groups.
     * Creates a new ForwardMessageModel with selected message information
     * and opens the forward chat user screen. Resets message state after forwarding.
     */
    private fun forwardSelectedMessages() {
        val forwardModel = ForwardMessageModel()
        forwardModel.threadId = threadId
        forwardModel.forwardType = ForwardMessageModel.ForwardMessageType.forwardMessage.forwardMessageType
        val selectedMessageIds = ArrayList<String>()
        for (messageAndContact in selectedMessages) {
            selectedMessageIds.add(messageAndContact.message.messageId)
        }
        forwardModel.messageIds = selectedMessageIds
        // Forwarding opens only while attached, but the selection is reset either way.
        activity?.let {
            SoulBookApplication.getInstance().createFullscreenFragment(
                it.supportFragmentManager,
                ScreenName.FORWARDCHATUSER,
                Gson().toJson(forwardModel)
            )
        }
        // Clears the selection after the forward screen is requested.
        resetMessageState()
    }

    /**
     * Validates if the given string is a valid JSON format.
     * Uses SDKUtils to check JSON validity and handles exceptions.
     */
    private fun isValidJson(json: String?): Boolean {
        return try {
            SDKUtils.isJsonValid(json)
        } catch (ex: Exception) {
            Logger.logException(ex)
            false
        }
    }

    /**
     * Handles reply to a text message.
     * Formats the message text with proper escaping and displays it in the reply layout.
     * Messages containing "/gc/" are kept unescaped.
     */
    private fun showTextReply(messageAndContact: MessageAndContact) {
        // Text containing "/gc/" goes into the payload as is. Everything else is escaped so that
        // it cannot break the "&&&&" fields.
        val messageText = when {
            messageAndContact.message.message?.contains("/gc/") == true ->
                messageAndContact.message.message
            else ->
                SoulBookApplication.getInstance().escapeText(messageAndContact.message.message)
        }
        replyText = messageAndContact.contactName + "&&&&" + messageText +
                "&&&&text&&&&empty"
        // The display shows the unescaped original, while the payload keeps the escaped form.
        getBinding().replyLayout.tvReplyText.text =
            TextFormatter.formatText(SoulBookApplication.getInstance().unescapeText(messageAndContact.message.message))
        getBinding().replyLayout.replyThumbnailLayout.visibility = View.GONE
        getBinding().replyLayout.ivReplyType.visibility = View.GONE
    }


    /**
     * Checks if the given link matches the current displayed link preview.
     * Returns true if the preview is for the given link, false otherwise.
     */
    private fun checkLinkPreview(link: String): Boolean {
        // A preview counts as current only if the link contains its url and it has a domain or a
        // title.
        article?.let {
            if (!it.url.isNullOrEmpty()) {
                if (link.contains(it.url.orEmpty())
                    && (!it.domain.isNullOrEmpty() ||
                            !it.title.isNullOrEmpty())
                )
                    return true
            }
        }
        // On any mismatch the cached article is dropped and the preview bar is hidden, so a stale
        // preview never shows.
        article = null
        getBinding().articleContainer.visibility = View.GONE
        return false
    }

    /**
     * Displays image content in the reply preview layout.
     * Loads either local file or network image with caption if available.
     */
    private fun showImageReply(
        messageAndContact: MessageAndContact,
        imagePath: File? = null,
        options: RequestOptions,
        imageUrl: String? = null
    ) {
        // The image payload's fourth field is the media thumbnail. When there is a caption it is
        // added as a fifth field.
        replyText =
            messageAndContact.contactName + "&&&&" + messageAndContact.message.message + "&&&&image&&&&" + messageAndContact.message.mediaThumbnail
        val msgText = messageAndContact.message.caption
        // The second check repeats the first; a non-empty caption is what adds the fifth field.
        if (!msgText.isNullOrEmpty() && msgText?.isNotEmpty() == true) {
            replyText = replyText + "&&&&" + messageAndContact.message.caption
            getBinding().replyLayout.tvReplyText.text =
                TextFormatter.formatText(messageAndContact.message.caption)

        } else {
            getBinding().replyLayout.tvReplyText.setText(R.string.image)
        }
        activity?.let { context ->
            getBinding().replyLayout.ivReplyType.setImageDrawable(context.getDrawable(R.drawable.ic_image_reply))
            // If both a file and a URL are given, both loads run into the same view, and the URL
            // request replaces the file request.
            imagePath?.let {
                Glide.with(context).a(options)
                    .load(it)
                    .thumbnail(0.5f)
                    .into(getBinding().replyLayout.ivReplyThumbnail)
            }
            imageUrl?.let {
                Glide.with(context).a(options)
                    .load(it)
                    .thumbnail(0.5f)
                    .into(getBinding().replyLayout.ivReplyThumbnail)
            }
        }
        getBinding().replyLayout.ivReplyType.visibility = View.VISIBLE
        getBinding().replyLayout.replyThumbnailLayout.visibility = View.VISIBLE
        getBinding().replyLayout.replyPlaceholder.visibility = View.GONE
    }

    /**
     * Creates and saves a document message entity asynchronously.
     * Builds document JSON and creates message entity with document sharing type.
     */
    private suspend fun getAndSaveDocumentMessage(
        documentListModel: DocumentListModel,
        applicationContext: Context
    ): MessageEntity {
        // Runs on the IO dispatcher because reading the document and saving the entity must stay
        // off the main thread. The caller suspends until the entity is ready.
        return CoroutineScope(Dispatchers.IO).async {
            var position: Int? = getDocumentPosition(documentListModel, applicationContext)
            // A page position only applies to PDFs. Other documents get null, which is stored as
            // 0.
            if (FileUtils.getFileExtensionLower(documentListModel.documentPath) != "pdf") {
                position = null
            }
            val json = buildDocumentJson(
                documentListModel,
                position ?: 0
            )
            createMessageEntity(
                documentListModel.documentPath,
                "", json.toString(), "documentSharing"
            )
        }.await()
    }

    /**
     * Creates a media message entity from preview media.
     * Determines the message type from the media type.
     */
    private fun createMediaMessage(previewMedia: PreviewMedia): MessageEntity {
        var messageTypeName = ""
        var additionalInfo = ""
        // Media type 1 is an image; 2 and 3 are videos, and 3 is also flagged with isGif in
        // additionalInfo. Any other value leaves the type name and info empty.
        when (previewMedia.mediaType) {
            1 -> {
                // A caption marks the media as an external share, which changes the message type
                // name.
                messageTypeName = if (!previewMedia.caption.isNullOrEmpty()) "externalShareImage"
                else "image"
            }

            2, 3 -> {
                messageTypeName = if (!previewMedia.caption.isNullOrEmpty()) "externalShareVideo"
                else "video"
                if (previewMedia.mediaType == 3) {
                    val info = JSONObject()
                    info.put("isGif", true)
                    additionalInfo = info.toString()
                }
            }
        }

        return createPendingMessage(
            previewMedia.filePath, previewMedia.caption,
            additionalInfo, messageTypeName
        )
    }

    /**
     * Checks if the given URL is a valid HTTP/HTTPS URL.
     * Returns true if URL starts with 'http' protocol.
     */
    private fun isHttpUrl(url: URL?): Boolean {
        if (url == null) return false
        // This is a plain prefix test, so both "http" and "https" pass, as would any other scheme
        // that starts with "http".
        return url.toString().startsWith("http")
    }

    /**
     * Handles typing presence updates and state management.
     * Updates UI based on user typing status and dispatches presence updates.
     */
    private fun handleTypingPresence(presence: UserPresence?) {
        presence?.let {
            when {
                // Typing-style states are forwarded as they are. The comparison is exact and
                // case-sensitive, unlike the availability check below.
                it.message == "audio_record" || it.message == "paused" ||
                        it.message == "typing" || it.message == "composing" -> {
                    postStateUpdate(it.message, it.threadId, it.userId)
                }

                it.message.equals("available", true) || it.message.equals(
                    "unavailable", true
                ) -> {
                    // Availability changes reset the thread's typing state to "paused" before the
                    // presence is dispatched.
                    InboxRepo.updateTypingState(
                        it.threadId,
                        "paused",
                        ""
                    )
                    dispatchPresence(it.message, it.threadId)
                }

                else -> {
                    // Any other message is a last-seen timestamp
                    try {
                        InboxRepo.updateTypingState(
                            it.threadId,
                            "paused",
                            ""
                        )
                        // toLong throws on text that is not numeric; the catch logs the error, and
                        // by then the typing state has already been reset.
                        updateLastSeen(it.message.toLong())
                    } catch (ex: Exception) {
                        Logger.logException(ex)
                    }
                }
            }
        }

    }

    /**
     * Fetches link preview data for the given link URL.
     * Makes API call to get link summary and shows preview.
     */
    private fun fetchLinkPreview(link: String) {
        detailPresenter.getLinkSummary(link, object : Callback<Article> {
            override fun onSuccess(response: Article, statuscode: Int) {
                showLinkPreview(response)
            }

            // Both failure paths hide the status views instead of showing an error.
            override fun onError(error: NetworkError) {
                hideStatusViews()
            }

            override fun onException(exception: Exception) {
                hideStatusViews()
            }
        })
    }

    /**
     * Handles reply to a plain text message.
     * Formats the message text and displays it in the reply layout.
     */
    private fun showPlainTextReply(messageAndContact: MessageAndContact) {
        replyText = messageAndContact.contactName + "&&&&" + SoulBookApplication.getInstance()
            .escapeText(messageAndContact.message.message) + "&&&&text&&&&empty"
        getBinding().replyLayout.tvReplyText.text =
            TextFormatter.formatText(SoulBookApplication.getInstance().unescapeText(messageAndContact.message.message))
        getBinding().replyLayout.replyThumbnailLayout.visibility = View.GONE
        getBinding().replyLayout.ivReplyType.visibility = View.GONE
    }

    /**
     * Loads user or group avatar image with appropriate placeholder.
     * Uses Glide for image loading with timestamp-based caching for updates.
     */
    private fun loadAvatar(imageUrl: String?, timestamp: Long) {
        // Only "chat" threads use the profile placeholder; every other chatType falls back to the
        // group placeholder. The default value "0" counts as a group.
        val defaultAvatar =
            if (chatType.equals("chat", true)) {
                R.drawable.ic_profile_placeholder
            } else {
                R.drawable.ic_group_placeholder
            }
        val avatarOptions = RequestOptions()
            .placeholder(defaultAvatar)
            .m(defaultAvatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.circleCropTransform())
        if (!TextUtils.isEmpty(imageUrl)) {
            // requireActivity throws when the fragment is detached.
            Glide.with(requireActivity())
                .a(avatarOptions)
                .load(imageUrl)
                .signature(ObjectKey(timestamp))
                .thumbnail(0.5f)
                .into(getBinding().headerView.ivProfile)

        } else {
            Glide.with(requireActivity())
                .a(avatarOptions)
                .load(defaultAvatar)
                .thumbnail(0.5f)
                .into(getBinding().headerView.ivProfile)
        }
    }


    companion object {
        /**
         * Shows the last-seen text of the contact in the header, or "online" when it was just now.
         */
        private fun updateLastSeenText(time: Long, fragment: ThreadDetailFragment) {
            // Sets the GMT zone on the shared formatter, which affects every other user of that
            // singleton.
            TimeUtils.getInstance().isoUtcFormat.timeZone =
                TimeZone.getTimeZone("GMT")
            // The time is epoch milliseconds taken from the presence message.
            val date = Date(time)
            fragment.activity?.let {
                val lastOnlineText = TimeUtils.getInstance().getLastOnlineText(
                    date, it
                )
                // "Just now" is treated as online. The online flag and the header text come from
                // the same test, so they always agree.
                fragment.isOnline = lastOnlineText.contains(fragment.getString(R.string.just_now))
                fragment.getBinding().headerView.tvLastSeen.text = if (lastOnlineText.contains(
                        fragment.getString(R.string.just_now)
                    )
                ) fragment.getString(R.string.online) else lastOnlineText
                // The send button depends on online status, so it is refreshed after isOnline
                // changes.
                fragment.updateSendButtonVisibility()
            }
        }

        /**
         * Dismisses the currently showing dialog.
         *
         * @param dialogInterface The interface of the dialog to dismiss
         * @param i The button that was clicked
         */
        private fun dismissDialog(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }
}
