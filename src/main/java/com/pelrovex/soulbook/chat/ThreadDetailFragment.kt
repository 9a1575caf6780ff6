package com.pelrovex.soulbook.chat

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dorvavio.model.Article
import com.dorvavio.model.PreviewMedia
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.tokenmanager.InvalidTokenException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.ImageContent
import com.pelrovex.soulbook.chat.model.MemberData
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.utils.SwipeItemListener
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.constants.ErrorCodes
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager
import com.ui.chat.audioview.AudioView2
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import java.io.File
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ThreadDetailFragment : BaseFragment(), ImageLoader,
    MessageInput.InputListener, MessageInput.TypingListener,
    MessageInput.AttachmentsListener, MessageInput.GifAttachmentListener,
    MessageInput.CameraAttachmentListener, ChatMessageHolders.ChatMediaInterface,
    ProgressUpdateListener, MessagesRecyclerAdapter.MessageSpecificCallbacks, IThreadMamEndListener {

    private lateinit var threadDetailViewModel: ThreadDetailViewModel
    private var _binding: FragmentThreadDetailBinding? = null
    /**
     * Throws when read before the view is created or after _binding is cleared, so callbacks that
     * can outlive the view check activity, isAdded or _binding first.
     */
    private val binding: FragmentThreadDetailBinding
        get() = _binding!!
    private var chatType = "0"
    var chatTitle: String? = null
    var lastSeenTime = 0L
    var duration = 0L
    var capturedImageFile: File? = null
    var capturedVideoFile: File? = null
    private var adapter: MessagesRecyclerAdapter? = null
    var lastMessageText: String? = null
    private lateinit var detailPresenter: ChatDetailPresenter
    var searchedKeyword: String? = null
    private var isLoaded: Boolean = false
    var composingState = ""
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null
    private var audioLauncher: ActivityResultLauncher<Intent>? = null
    private var documentLauncher: ActivityResultLauncher<Intent>? = null
    private var filePickerLauncher: ActivityResultLauncher<Intent>? = null
    var contactName: String? = null
    var attachmentName: String? = null
    var attachmentType: String? = null
    var attachmentMimeType: String? = null
    var draftText: String = ""
    var attachmentFlag = false
    var attachmentDialog: BottomSheetDialog? = null
    var deletableOptions: HashMap<String, Boolean> = HashMap()
    private var downloadedMessages: HashMap<String, Boolean> = HashMap()
    var isAdmin = false
    private lateinit var giphyConfiguration: GiphyConfiguration
    val maxDeleteMessageCount = 5
    private var pendingMessage: MessageAndContact? = null
    private var createThreadJson: String? = null
    private var replyText: String? = null
    private var isMessageFieldFocused = false
    var isOnline = false
    var lastSeenTime2 = 0L
    private var downloaddedMessageId: ArrayList<String>? = null
    private var onlineStatus: String? = ""
    private var currentUserId: String? = null
    var isAttachmentPending = false
    private var swipeItemListener: SwipeItemListener? = null
    var messageType: String? = null
    var lastLoadedTime = 0L
    private var typingTimer: Timer? = null
    var draftText2: String? = null
    var chatName: String? = null
    private var audioView: AudioView2? = null
    private var previewMediaList: ArrayList<PreviewMedia>? = null
    private var memberDataList: ArrayList<MemberData>? = null
    private var deletedMsgIds: ArrayList<String>? = null
    private var isGroupMember = false
    var isUserUnBlocked = false
    private var hasPendingOpen = false
    private var lastMarkerTime = 0L
    private var isAdminOnly = false
    var isAutoScrollEnabled: Boolean = true
    var unreadCount: Int = 0
    private var previousFirstVisibleOffset: Int = 0
    private var pendingStates = HashMap<String, Boolean>()
    var contactPhone: String? = null
    var contactId: String? = null
    var contactName2: String? = null
    private var groupEntity: GroupEntity? = null
    private var groupMembers: List<GroupMemberEntity> = arrayListOf()
    var mutedThreads: HashMap<String, Boolean> = HashMap()
    private var mentionMap: HashMap<String, Boolean> = HashMap()
    var deleteIcon: String? = null
    private var selectedMessages: List<MessageAndContact> = ArrayList()

    private var chatId: String? = null
    private var highlightedMessage: MessageAndContact? = null
    private var selectedContact: MessageAndContact? = null
    private var isHighlighted = false

    private var threadId: String? = null
    var isBlocked = false
    private var hasPendingMamSync = false
    var mediaPath: String? = null
    var mediaPath2: String? = null
    var countDownTimer: CountDownTimer? = null

    private lateinit var chatWrapUtils: ChatWrapUtils

    private var messageHolders:ChatMessageHolders?=null

    private var pendingMessages: List<MessageAndContact> = ArrayList()



    var article: Article? = null


    companion object {
        fun newInstance() = ThreadDetailFragment()
    }

    // Repeats the header call action once the requested permission is granted.
    val permissionAction = object : RequestPermissionAction {
        override fun onPermissionGranted() {
            // Acts only when both header call buttons are visible. isLoaded then picks the video
            // call over the voice call.
            if (activity != null && binding.headerView.callButton.visibility == View.VISIBLE
                && binding.headerView.videoCallButton.visibility == View.VISIBLE) {
                if (isLoaded)
                    binding.headerView.videoCallButton.performClick()
                else
                    binding.headerView.callButton.performClick()
            }
        }
    }

    private fun showAudioPreview(selectMessage: MessageAndContact) {
        val message = "Audio (${getAudioDuration(selectMessage)})"

        // replyText holds four fields joined by "&&&&": sender name, preview text, body or media
        // kind, and the literal "empty". For example, "Ann&&&&Audio (0:12)&&&&<body>&&&&empty".
        replyText = "${selectMessage.contactName}&&&&${message}&&&&${selectMessage.message.message}&&&&${"empty"}"

        binding.replyLayout.replyMessageText.text = message


        binding.replyLayout.replyImage.visibility = View.GONE
        binding.replyLayout.replyTypeIcon.visibility = View.GONE

    }


    private fun deleteMediaFile(messageEntity: MessageEntity?) {
        if (activity != null) {
            if (adapter != null) {
                messageEntity?.let {
                    // Resets the message's media state to NONE with zero progress before the file
                    // is removed, so the row no longer shows it as downloaded.
                    threadDetailViewModel.updateProgress(it.messageId, 0, MessageEntity.MediaState.NONE.mediaValue)
                }
                val path: File = chatWrapUtils.getMediaPath(messageEntity?.message)
                // The delete is attempted only when the path is an existing regular file. Only a
                // delete that reports failure is logged.
                if (path.isFile && !FileUtils.deleteFile(
                        activity,
                        path
                    )
                ) {
                    AnalyticsManager.getInstance().logEvent("Chat", "File_deletion_failed")
                }
            }
        }
    }

    override fun setMediaProgressBar(
        progressBar: ProgressBar?,
        downloadIcon: ImageView?,
        retryButton: ImageView?,
        mediaLoadAction: ImageView?,
        messages: MessageEntity,
        imgUrl: String?
    ) {
        progressBar?.visibility = View.VISIBLE
        if (retryButton != null) {
            retryButton.visibility = View.GONE
        }
        if (mediaLoadAction != null) {
            mediaLoadAction.visibility = View.GONE
        }
        if (downloadIcon != null) {
            downloadIcon.visibility = View.GONE
        }
        downloadDataOfMedia(messages, imgUrl)
    }

    override fun retryFileDownload(message: MessageEntity) {
        // The progress bar starts only if the row is currently bound on screen. The presenter
        // retry runs either way.
        binding.rvContent.findViewHolderForItemId(message.id)?.let {
            startProgressBar(message)
        }

        detailPresenter.retryFileDownload(message)
    }

    override fun onError(genError: NetworkError) {
        try {
            // requireActivity() throws when the fragment is detached, hence the isAdded check.
            // Anything else thrown while handling the error is only printed.
            if (isAdded) {
                ErrorCodes.handleNetworkError(requireActivity(), genError)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onException(exception: Exception) {
        if (exception is InvalidTokenException) {
            if (isAdded) {
                ErrorCodes.handleTokenError(requireActivity(), exception.networkError)
            }
        }
    }

    override fun maxMediaError() {
        if (activity != null) {
            // Closes the open attachment panel before the toast about the attachment limit
            // appears.
            if (binding.attachment.activeLay.isVisible) {
                binding.attachment.activeLay.visibility = View.GONE
            }
            EvriLorUtils.showToast(
                activity, resources.getString(
                    `in`.dorvavio.mobile.R.string.max_media_count_error,
                    Constants.MAX_ATTACHMENT_COUNT.toString()
                ), true
            )
        }
    }
    private fun updateChatLayout() {
        if (chatType == "chat") {
            binding.chatListLay.visibility = View.VISIBLE
            binding.unblockLay.visibility = View.GONE
            binding.headerView.videoCallButton.visibility = View.GONE
            binding.groupMemberLay.visibility = View.GONE
            AnalyticsManager.getInstance().logScreen(requireActivity(), "Chat_IndividualChat")
        } else if (chatType == "groupchat") {
            binding.headerView.videoCallButton.visibility = View.GONE
            binding.groupMemberLay.visibility = View.GONE
        }
        updateSendButtonVisibility()
    }

    private fun showAudioReply(selectMessage: MessageAndContact) {
        val medias = "audio"
        val message = if (selectMessage.message.additionalInfo != null) {
            "Audio (${selectMessage.message.additionalInfo})"
        } else
            "Audio"

        // Same four-field format as the audio preview. The media kind "audio" goes in the third
        // field instead of the message body.
        replyText = "${selectMessage.contactName}&&&&${message}&&&&${medias}&&&&${"empty"}"
        activity?.let {
            binding.replyLayout.replyTypeIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    it,
                    `in`.dorvavio.mobile.R.drawable.ic_mic_reply
                )
            )
        }
        binding.replyLayout.replyMessageText.text = message
        binding.replyLayout.replyImage.visibility = View.GONE
        binding.replyLayout.replyTypeIcon.visibility = View.VISIBLE

    }

    private fun updateMemberCount() {
        if (activity != null) {
            binding.headerView.selectionToolbar.visibility = View.VISIBLE
            binding.headerView.defaultToolbar.visibility = View.GONE
            binding.headerView.selectedCountText.text = selectedMessages.size.toString()
            binding.headerView.selectionActionsLayout.visibility = View.VISIBLE
            binding.headerView.titleLayout.visibility = View.GONE
            binding.headerView.searchButton.visibility = View.GONE
            binding.headerView.menuButton.visibility = View.GONE
            // The info button is hidden in one-to-one chats, and whenever more than one message is
            // selected.
            if (chatType.equals("chat", ignoreCase = true) || selectedMessages.size > 1) {
                binding.headerView.infoButton.visibility = View.GONE
            }
            if (selectedMessages.size==1)
           // With exactly one selection, the views are updated for that single message.
           updateMessageViews(selectedMessages[0])
            // The delete button is shown only while mutedThreads has no entries.
            if (mutedThreads.values.isEmpty())
            binding.headerView.deleteButton.visibility = View.VISIBLE
            else
            binding.headerView.deleteButton.visibility = View.GONE
        }
    }

    private fun isChatEnabled(): Boolean {
        // startsWith("chat") accepts "chat" but not "groupchat". Any pending MAM sync, a block or
        // admin-only mode also disables input.
        return chatType.startsWith("chat") && !hasPendingMamSync &&
                !isUserBlocked() && !isBroadcast() && !isAdminOnly
    }

    private fun isBroadcast(): Boolean {
        return false
    }


    private fun isUserBlocked(): Boolean {
        return isBlocked
    }

    private fun updateSendButtonVisibility() {
        // isBroadcast() always returns false, so this branch runs exactly when isChatEnabled() is
        // false.
        if ((!isChatEnabled() && !isBroadcast()) ) {
            binding.messageEditText.isEnabled = false
            // Clears any typed text while input is disabled.
            binding.messageEditText.setText("")
            binding.messageInputLay.visibility = View.GONE
            binding.unblockLay.visibility = View.VISIBLE
            binding.replyLayout.root.visibility = View.GONE
            binding.actionBarLay.root.visibility = View.GONE
            // unblockLay stays visible only for a blocked single chat where isGroupMember is set.
            // In every other disabled case it is hidden again after being shown above.
            if(chatType== ThreadUtils.SINGLE_CHAT&&isGroupMember&&isUserBlocked()) {
                binding.unblockLay.visibility = View.VISIBLE
                binding.userUnBlockedHint.visibility = if (isUserUnBlocked) View.VISIBLE else View.GONE
                // The hint text is set every time, but it is visible only once the user has
                // unblocked.
                binding.userUnBlockedHint.text = "You unblocked $chatName"
            }else{
                binding.unblockLay.visibility = View.GONE
        }
        } else {
            // The text is not restored when input is enabled again; the field simply becomes
            // editable.
            binding.messageEditText.isEnabled = true
            binding.messageInputLay.visibility = View.VISIBLE
            binding.userUnBlockedHint.visibility = View.GONE
            binding.unblockLay.visibility = View.GONE
        }

    }


    fun downloadImage(imageContent: ImageContent, contact: MessageAndContact) {
        imageContent.data?.apply {
            ImageUtils.getBase64Image(imageContent.data)?.apply {
                val fileExtn =
                    ImageUtils.getExtension(imageContent.data) ?: FileUtils.JPEG_FILE_EXTENSION
                // Written to the app cache directory. createTempFile adds its own unique
                // characters after the timestamp prefix, so names don't collide within the same
                // millisecond.
                val dir: File = requireContext().cacheDir
                val file: File = File.createTempFile(
                    "temp_${System.currentTimeMillis()}",
                    ".$fileExtn",
                    dir
                )
                // The file is written only when the data decodes to a bitmap.
                ImageUtils.getBitmapFromBase64(imageContent.data)?.apply {

                    // GIF data is saved from the encoded source so every frame is kept. Other
                    // formats are re-saved from the decoded bitmap.
                    if (fileExtn.equals(
                            FileUtils.GIF_FILE_EXTENSION
                        )
                    ) {
                        ImageUtils.saveGDIF(imageContent.data!!, file)
                    } else {
                        ImageUtils.saveBitmap(this, file)
                    }

                    lifecycleScope.launch(Dispatchers.Main) {
                    }
                }
            }
        }
    }

    private fun showContactReply(replyContact: MessageAndContact) {
        val medias = "text"
        val message = SoulBookApplication.getInstance().escapeText(replyContact.message.message)
        replyText = "${replyContact.contactName}&&&&${message}&&&&${medias}&&&&${"empty"}"

        // When additionalInfo carries contact JSON, the "contact" entry overrides the plain text
        // reply built above. getString throws if "contactName" is absent.
        if (!replyContact.message.additionalInfo.isNullOrEmpty()) {
            val jsonObject = JSONObject(replyContact.message.additionalInfo!!)
            val contactName = jsonObject.getString("contactName")

            // Falls back to the bare "contact" label when the JSON name is empty.
            val contactMessage = if (!contactName.isNullOrEmpty()) {
                "${getString(`in`.dorvavio.mobile.R.string.contact)}: $contactName"
            } else {
                getString(`in`.dorvavio.mobile.R.string.contact)
            }
            binding.replyLayout.replyMessageText.text = contactMessage
            replyText =
                "${replyContact.contactName}&&&&${contactMessage}&&&&${"contact"}&&&&${"empty"}"
        }
        activity?.let {
            binding.replyLayout.replyTypeIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    it,
                    `in`.dorvavio.mobile.R.drawable.ic_contact_reply
                )
            )
        }
        binding.replyLayout.replyImage.visibility = View.GONE
        binding.replyLayout.replyTypeIcon.visibility = View.VISIBLE
    }

    private fun updateNamesInAdminDeletedMsgs(){
        CoroutineScope(Dispatchers.IO).launch {
            val deletedMsgsModified =
                pendingMessages
                    .filter { it.message.type == "deleted" &&
                            it.message.deletedBy.isNullOrEmpty().not() && it.message.sender != it.message.deletedBy
                    }

            for (oneMsg in deletedMsgsModified) {
                // Skips the entry if deletedBy became null since the filter ran.
                val deletedBy = oneMsg.message.deletedBy ?: continue
                val nameInDeletedBy = GroupRepo.getInstance.getMemberEntity(deletedBy)?.name.orEmpty()
                // Rewrites only when a non-empty member name is found and it differs from the
                // stored name, ignoring case. This avoids needless inserts.
                if (nameInDeletedBy.isNotEmpty() && !nameInDeletedBy.equals(oneMsg.message.deleteByName, ignoreCase = true)) {
                    oneMsg.message.deleteByName = nameInDeletedBy
                    // Inserts the updated message back into the message store with the new deleter
                    // name.
                    MessageRepo.insert(oneMsg)
                }
            }
        }
    }

    private fun fetchLatestReadMsgAndLoadData() {
        CoroutineScope(Dispatchers.IO).launch {
            // A null threadId is queried as an empty string instead of failing.
            val oldestUnreadMsg =
                MessageRepo.getTheOldestUnreadMessage(threadId.orEmpty())
            selectedContact = oldestUnreadMsg
            setLinkPreviewVisible(true)
            // The load touches views, so it goes back to the main thread after the database read.
            withContext(Dispatchers.Main) {
                loadLatestReadMessages(this@ThreadDetailFragment)
            }
        }
    }

    // Loads the chat background image off the main thread and applies it to the root view.
    private fun downloadAndSetBackground(backgroundUrl: String) {
        // Tied to the fragment lifecycle, so the job is cancelled when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // use closes the stream even when decoding fails. decodeStream returns null for
                // data that is not an image.
                val bitmap = URL(backgroundUrl).openStream().use { BitmapFactory.decodeStream(it) }
                withContext(Dispatchers.Main) {
                    // The view may be gone by the time the download finishes. A null bitmap leaves
                    // the current background unchanged.
                    if (_binding != null && bitmap != null) {
                        binding.root.background = BitmapDrawable(resources, bitmap)
                    }
                }
            } catch (e: Exception) {
                // Network and decoding errors are only printed, leaving the background as it was.
                e.printStackTrace()
            }
        }
    }

    private fun isGroupChatLink(link: String?): Boolean {
        // A plain substring test; any link containing "/gc/" counts, wherever it appears.
        return link != null && link.contains("/gc/")
    }

    private fun loadImageContent(contact: MessageAndContact) {
        detailPresenter.downloadFile(contact, object : Callback<ImageContent> {
            override fun onSuccess(response: ImageContent, statusCode: Int) {
                // Saving starts from the callback; the decoded data is written to the cache.
                downloadImage(response, contact)
            }

            override fun onError(error: NetworkError) {
                // Same detached-fragment guard as onError above.
                if (isAdded()) {
                    ErrorCodes.handleNetworkError(requireActivity(), error)
                }
            }

            override fun onException(exception: Exception) {
                // Exceptions other than InvalidTokenException are dropped here.
                if (exception is InvalidTokenException) {

                    if (isAdded()) {
                        ErrorCodes.handleTokenError(
                            requireActivity(),
                            exception.getNetworkError()
                        )
                    }

                }
            }
        })

    }




}
