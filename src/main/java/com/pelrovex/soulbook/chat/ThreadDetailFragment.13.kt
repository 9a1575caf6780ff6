package com.pelrovex.soulbook.chat

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorvavio.Utils.Logger
import com.dorvavio.model.Article
import com.google.gson.Gson
import com.evrilor.chatsdk.api.model.UserId
import com.evrilor.chatsdk.api.service.MessageProcessingService
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.ImageContent
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.uploadservice.DownloadMediaFileData
import com.pelrovex.soulbook.chat.uploadservice.FileDownloadService
import com.pelrovex.soulbook.chat.utils.AudioRecordUtils
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.util.AppDialog
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.audioview.AudioView2
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import com.ui.chat.utils.ChatContants
import `in`.dorvavio.mobile.R
import org.apache.commons.io.FilenameUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Timer
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThreadDetailFragment : BaseFragment(), MessageInput.InputListener, MessageInput.TypingListener, MessageInput.AttachmentsListener,
    MessagesRecyclerAdapter.MessageSpecificCallbacks, ChatMessageHolders.ChatMediaInterface, MessageInput.GifAttachmentListener,
    MessageInput.CameraAttachmentListener, ImageLoader, ProgressUpdateListener, IThreadMamEndListener {

    private lateinit var binding: FragmentThreadDetailBinding
    private lateinit var threadDetailViewModel: ThreadDetailViewModel
    private lateinit var presenter: ChatDetailPresenter
    private var threadId: String? = null
    private var isRecording: Boolean = false
    private var selectedMessages: MutableList<MessageAndContact> = arrayListOf()
    private var isOnline = false
    private var attachmentType: String? = null
    private var isAttachmentPending: Boolean = false
    private var typingTimer: Timer? = null
    private var contactId2: String? = null
    private var contactName2: String? = null
    private lateinit var chatWrapUtils: ChatWrapUtils
    private var mediaPath: String? = null
    private var messageType: String? = null
    private var onlineStatus: String? = ""
    private var chatType: String? = "0"
    private var adapter: MessagesRecyclerAdapter? = null
    private var linkSummary: Article? = null
    private var isAdminOnly = false
    private var attachmentFlag = false
    private var isBlocked = false
    private var giphyConfiguration: GiphyConfiguration? = null
    private var lastLoadedTime: Long = 0
    private var draftMessage: String? = ""
    private var replyText: String? = null
    private var currentUserId: String? = null
    private var audioView: AudioView2? = null
    private var hasPendingMamSync: Boolean = false
    private var hasPendingOpen: Boolean = false
    private var unreadCount: Int = 0
    private var lastMarkerTime: Long = 0
    private var isAutoScrollEnabled = true
    private var mentionMap: HashMap<String, Boolean> = HashMap()
    var groupMembers: List<GroupMemberEntity> = ArrayList()

    override fun onSubmit(input: CharSequence?): Boolean {
        // The link preview is dropped once the sent text no longer contains the previewed url, so
        // a stale preview is never attached to unrelated text.
        if (linkSummary != null && !linkSummary!!.url.isNullOrEmpty() && !input.toString().contains(linkSummary!!.url)) {
            linkSummary = null
        }
        // Clears the value cached under this thread id once the message is submitted.
        SoulBookApplication.getInstance().putCachedValue(threadId, "")
        val userid: UserId = UserId(threadId, contactName2, contactId2)
        var text = input.toString().trim()
        val uniqueId = UUID.randomUUID().toString().replace("-", "")
        var msgAttributesJson: String? = null
        // The link preview is attached only the first time an id is seen
        if (mentionMap[uniqueId] == null) {
            mentionMap[uniqueId] = true
            // When a preview is present, it is serialized as the message attributes and the
            // message is sent with type "linkDescription". Otherwise it is sent as "text".
            msgAttributesJson = if (linkSummary != null) {
                Gson().toJson(linkSummary)
            } else {
                null
            }
            hideStatusViews()
        }
        getBinding().inputLayInclude.messageInput.clearInput()
        val service: MessageProcessingService? = SDKManager.getInstance().getMessageProcessingService()
        // chatType is non-null here because it starts as "0" and this fragment never assigns null
        // to it.
        service?.sendMessage(uniqueId, text, userid, chatType!!, if (msgAttributesJson.isNullOrEmpty()) "text" else "linkDescription",
            msgAttributesJson, isAttachmentPending, draftMessage, SoulBookApplication.getInstance().unescapeText(replyText), this.messageType)
        // A pending attachment is sent together with this text, so the input state is reset only
        // after the send call has been made.
        if (isAttachmentPending) {
            resetInputState()
        }
        reloadData()
        return true
    }

    override fun onStopTyping() {
        if (activity != null && isAdded) {
            var service: MessageProcessingService? = SDKManager.getInstance().getMessageProcessingService()
            service?.sendTypingMarkerMessage("paused", threadId, chatType)
            Log.d("chat state", "paused sent")
            typingTimer?.cancel()
            typingTimer = null
        }
    }

    override fun onReplyClick(view: View?, messageAndContact: MessageAndContact) {
        if (activity != null) {
            // While any message is selected, a tap on a reply acts as a selection toggle instead
            // of jumping to the quoted message.
            if (selectedMessages.size > 0) {
                if (view != null) onMessageTap(view, messageAndContact)
            } else {
                val id = messageAndContact.message.replyToMessageId
                // Deleted messages keep no reply target to jump to, so they are skipped even when
                // a reply id is present.
                if (!id.isNullOrEmpty() && !messageAndContact.message.type.equals("deleted", true)) {
                    CoroutineScope(Dispatchers.b()).launch {
                        onReplyClick2(messageAndContact, this@ThreadDetailFragment)
                    }
                }
            }
        }
    }

    override fun onRecordingBlocked() {
        activity?.let {
            AppDialog.showMessageOnUiThread(it, getString(R.string.cannot_record_during_call))
        }
    }

    override fun onAudioPlayed(messageAndContact: MessageAndContact) {
        // The played marker is sent once per message and only in one-to-one chats. The local state
        // is updated and stored first, so a replay does not send it again.
        if (!messageAndContact.message.audioPlayedState.equals("audio_played", true) && chatType.equals("chat", true)) {
            messageAndContact.message.audioPlayedState = "audio_played"
            SDKManager.getInstance().getAudioPlayedMessages()?.put(messageAndContact.message.messageId, true)
            messageAndContact.message.subType = "audioPlayed"
            threadDetailViewModel.insertMessageAndContact(messageAndContact)
            // The receipt gets its own new id, and the played message's id is passed separately as
            // the reference.
            val messageId = java.util.UUID.randomUUID().toString().replace("-", "")
            if (chatType.equals("chat", true)) {
                threadId?.let { threadId ->
                    SDKManager.getInstance().getMessageProcessingService()
                        ?.sendAudioPlayedMessage(messageId, messageAndContact.message.messageId, threadId)
                }
            }
        }
    }


    override fun loadImageWithCaption(imageView: ImageView?, url: String?, caption: String?) {
        try {
            // requireActivity() throws instead of returning null, so this check is always true. A
            // detached fragment ends up in the catch block, where the error is logged.
            if (requireActivity() != null) {
                Glide.with(requireActivity())
                    .a(
                        RequestOptions()
                            .X(R.drawable.ic_profile_placeholder)
                            .m(R.drawable.ic_profile_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.a)
                            .j()
                            .apply(RequestOptions.o0())
                    )
                    .load(url)
                    .K0(0.5f)
                    .into(imageView!!)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun loadImageWithPlaceholder(imageView: ImageView?, domain: String?, url: String?) {
        try {
            // Without a domain, only absolute http or https urls are loaded. Relative paths are
            // skipped because they could not be resolved.
            val fullUrl: String? = if (domain.isNullOrEmpty()) {
                if (url != null && url.startsWith("http")) url else null
            } else Utils.buildUrl(domain, url)
            if (fullUrl.isNullOrEmpty()) return
            // Only the top-right and bottom-right corners are rounded, with a 9 dp radius.
            val radius: Float = ChatContants.dpToPx(9, requireActivity()).toFloat()
            Glide.with(requireActivity())
                .a(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.a)
                        .X(R.drawable.placeholdergeneric)
                        .m(R.drawable.placeholdergeneric)
                        .m0(CenterCrop(), GranularRoundedCorners(0f, radius, radius, 0f))
                )
                .load(fullUrl)
                .into(imageView!!)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun updateProgress(messageEntity: MessageEntity, uploadedImageSize: Int, dataImageSize: Int) {
        // Progress applies only to messages of this thread that have no cached file name yet.
        if (SoulBookApplication.getInstance().getCachedName(messageEntity.messageId) == null && messageEntity.threadTitle.equals(threadId)) {
            if (adapter != null) {
                // If the chat is no longer requested, the partially handled media file is deleted
                // instead of showing progress.
                if (SoulBookApplication.getInstance().getChatRequested()) {
                    threadDetailViewModel.updateProgress(messageEntity.messageId, uploadedImageSize, dataImageSize)
                } else {
                    deleteMediaFile(messageEntity)
                }
            }
        }
    }

    fun downloadImage(imageContent: ImageContent, messageAndContact: MessageAndContact) {
        if (imageContent.url != null &&
            imageContent.objectId != null &&
            SoulBookApplication.getInstance().getCachedName(messageAndContact.message.messageId) == null &&
            isAdded &&
            activity != null) {
            var attachment: File = File("")
            val extension = getAttachmentExtension(messageAndContact)
            val downloadDir = File(ChatWrapUtils().getDownloadDir().path)
            // The current time in milliseconds is appended so that two messages with the same body
            // get separate files. For example, body "abc" with extension "jpg" gives
            // "<dir>/abc_1700000000000.jpg".
            val filePath: String =
                downloadDir.path + File.separator + messageAndContact.message.message + "_" + Calendar.getInstance()
                    .timeInMillis + "." + extension
            attachment = File(filePath)
            // The file name is built from the message body, which comes from the other party. A
            // body containing ".." or separators could otherwise point the download outside the
            // download directory, so nothing is cached or fetched in that case.
            if (!isInsideDirectory(attachment, downloadDir)) {
                return
            }
            // The path is cached under the message id before the download starts. The guard above
            // skips any message that already has a cached name, so repeated calls for the same
            // message do not start a second download.
            SoulBookApplication.getInstance().putCachedImage(messageAndContact.message.messageId, attachment.absolutePath)
            var fileDownloadService: FileDownloadService = FileDownloadService()
            fileDownloadService.downloadFile((DownloadMediaFileData(imageContent, messageAndContact, attachment)))
        }
    }

    /**
     * Resolves both paths to canonical form, so ".." segments and symbolic links are followed
     * before the comparison is made.
     */
    private fun isInsideDirectory(file: File, dir: File): Boolean {
        return try {
            // The separator is appended so that a sibling such as "downloads2" does not pass as
            // being inside "downloads". The directory itself also fails, since nothing follows its
            // separator. If resolving the path fails, the file is treated as outside.
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: java.io.IOException) {
            false
        }
    }

    override fun onLinkClicked(sharedLink: String?) {
        if (activity != null && selectedMessages.isEmpty()) {
            if (sharedLink != null) {
                // Everything after the first '/' is used as the group key. For example, "g/abc"
                // gives "abc". A link with no '/' gives an index of -1, so the whole string is
                // used.
                val slug = sharedLink.substring(sharedLink.indexOf('/') + 1)
                if (slug != null) {
                    (activity as InboxActivity).joinGroupByKey(slug)
                }
            }
            // Set even when the link is null, so the pending open is recorded for every link tap
            // made while nothing is selected.
            hasPendingOpen = true
        }
    }

    fun showLinkPreview(linkSummary: Article) {
        getBinding().textLoadingPreview.setVisibility(View.GONE)
        val linkText = getBinding().inputLayInclude.messageInput.getInputEditText().text.toString()
        // Trims every character at or below the space character, which covers control characters
        // as well as whitespace.
        val trimmedLinkText = linkText.trim { it <= ' ' }
        this.linkSummary = linkSummary
        if (activity != null && checkLinkPreview(trimmedLinkText)) {
            getBinding().articleContainer.setVisibility(View.VISIBLE)
            showLinkImage(linkSummary)
            showLinkTitle(linkSummary)
            showLinkDomain(linkSummary)
        }
    }

    fun resetInputViews() {
        if (getBinding().headerView.selectionLayout.getVisibility() == View.VISIBLE) {
            resetMessageState()
        }
        if (getBinding().inputLayInclude.attachmentLayout.getVisibility() == View.VISIBLE) {
            getBinding().inputLayInclude.messageInput.hideAttachmentLayout()
            resetAttachmentState()
            getBinding().inputLayInclude.messageInput.setAttachmentOpen(false)
        }
        // attachmentFlag marks the recording view as being in use, and that view is reset only in
        // that case.
        if (attachmentFlag) {
            getBinding().inputLayInclude.messageInput.resetRecordView()
        }
    }

    fun setLinkPreviewVisible(visible: Boolean) {
        // The flag is stored in isBlocked.
        this.isBlocked = visible
    }

    override fun onAudioRecordingMilliSecUpdate(ms: Long) {
        // Sends a recording marker only after more than one second has passed and while the screen
        // is resumed. The duration is still updated on every tick.
        if (ms > 1000 && this.lifecycle.currentState == Lifecycle.State.RESUMED) {
            // Sending the marker is network work, so it runs off the main thread and is cancelled
            // with the fragment's lifecycle.
            lifecycleScope.launch(Dispatchers.b()) {
                var service: MessageProcessingService? = SDKManager.getInstance().getMessageProcessingService()
                service?.sendAudioRecordingMarkerMessage("audio_record", threadId, chatType)
            }
        }
        AudioRecordUtils.updateRecordingDuration(ms)
    }

    override fun onPlaybackStopped() {
        if (attachmentFlag) audioView?.stopPlaying()
    }

    fun shareMessage() {
        if (selectedMessages.isNotEmpty()) {
            // Only the first selected message is shared. Its file and MIME type are taken from the
            // message type.
            val contact = selectedMessages[0]
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
            }
            var mediaType: String? = null
            var file: File? = null
            val message: String? = contact.message.message
            val caption: String? = if (contact.message.caption.isNullOrEmpty()) null else contact.message.caption
            when (contact.message.type) {
                "image", "externalShareImage" -> {
                    file = chatWrapUtils.getMediaFile(message)
                    mediaType = "image/jpeg"
                }
                "video", "externalShareVideo" -> {
                    file = chatWrapUtils.getMediaFile(message)
                    mediaType = "video/mp4"
                }
                "audioVoiceNotes", "audioSharing" -> {
                    file = chatWrapUtils.getAudioFile(message)
                    mediaType = "audio/mp3"
                }
                "documentSharing" -> {
                    try {
                        val messageObject = JSONObject(contact.message.additionalInfo)
                        val message_name: String = SoulBookApplication.getInstance().unescapeText(messageObject.getString("doc_name"))
                        val messagePlain = if (message.isNullOrEmpty()) null else message
                        // The stored document name is the original name without its extension plus
                        // "_" and the last four characters of the message body. For example,
                        // "report.pdf" with body "xyz1234" gives "report_1234".
                        val filenameWithoutExtension = FilenameUtils.h(message_name)
                        val lastFourDigits = FileUtils.getLastFourChars(messagePlain ?: "")
                        val documentFileName = "${filenameWithoutExtension}_${lastFourDigits}"
                        file =
                            if (SDKUtils.getSenderId(contact) == currentUserId) {
                                ChatFileUtils.findSentDocumentFile(documentFileName)
                            } else {
                                ChatFileUtils.findDocumentFile(documentFileName)
                            }
                        mediaType = ChatFileUtils.getMimeType(file!!.path)
                    } catch (e: JSONException) {
                        Logger.logException(e)
                    }
                }
            }
            // When no file is found for the message type, nothing is shared.
            file?.let {
                activity?.let { activity ->
                    val fileUri: Uri = FileProvider.getUriForFile(
                        activity,
                        String.format("%s%s", "in.dorvavio.mobile", ".provider"),
                        it
                    )
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                    caption?.let { shareIntent.putExtra(Intent.EXTRA_TEXT, it) }
                    shareIntent.type = mediaType
                    startChooser(shareIntent)
                }
            }
        }
    }
}
