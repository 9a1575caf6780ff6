package com.pelrovex.soulbook.chat

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import com.dorvavio.Utils.Logger
import com.dorvavio.model.Article
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.data.MessageModelConstant
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.GroupUserList
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.extensions.isWallpaperName
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.menu.NavigationBarTracker
import com.pelrovex.soulbook.util.AppProgressLoader
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import com.ui.chat.utils.AudioFileMetaData
import com.ui.chat.utils.ChatContants
import `in`.dorvavio.mobile.R
import org.apache.commons.io.FilenameUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThreadDetailFragment : BaseFragment(), ImageLoader, MessageInput.InputListener, MessageInput.TypingListener, MessageInput.AttachmentsListener, MessageInput.GifAttachmentListener, MessageInput.CameraAttachmentListener, ChatMessageHolders.ChatMediaInterface, ProgressUpdateListener, MessagesRecyclerAdapter.MessageSpecificCallbacks, IThreadMamEndListener {

    private var groupEntity: GroupEntity? = null
    private var chatId: String? = null
    private var timer: Timer? = null
    private var contactPhone: String? = null
    private var currentSenderId: String? = null
    private var highlightedMessage2: MessageAndContact? = null
    private var hasMessageId: Boolean = false
    private var isScrollPending: Boolean = false
    private var isTyping: Boolean = false
    private var hasPendingMamSync: Boolean = false
    private var isBlocked: Boolean = false
    private var lastSeenTime: Long = 0
    private var lastSeenTime2: Long = 0
    private var highlightedMessage: MessageAndContact? = null
    private var mediaList: ArrayList<String>? = null
    private var _binding: FragmentThreadDetailBinding? = null
    private lateinit var threadDetailViewModel: ThreadDetailViewModel
    private lateinit var detailPresenter: ChatDetailPresenter
    private lateinit var chatWrapUtils: ChatWrapUtils
    private var threadId: String? = null
    private var contactName2: String? = null
    private var mediaPath2: String? = null
    private var contactId2: String? = null
    private var mediaPath: String? = null
    private var attachmentType: String? = null
    private var draftText2: String? = null
    private var chatType: String? = "0"
    private var downloadedMessages = HashMap<String, Boolean>()
    private var pendingDownloads = HashMap<String, Boolean>()
    private var pendingUploads = HashMap<String, Boolean>()
    private var mutedThreads = HashMap<String, Boolean>()
    private var selectedMessages: MutableList<MessageAndContact> = ArrayList()
    private var permissionAction: BaseFragment.RequestPermissionAction? = null

    private fun loadMessageWithThreadId() {
        initGroupChat()
        updateChatLayout()
        resetMessageState()
        handleSharedAttachment()
        Logger.debug("load message typing")
        CoroutineScope(Dispatchers.IO).launch {
            // With no thread id there is nothing to observe, so the coroutine ends before
            // subscribing to any repository flow.
            val id = threadId ?: return@launch
            Logger.debug("get presence typing $id")

            // collect on a Flow suspends until that flow completes, so the inbox collection below
            // starts only after the presence flow ends; both run on the IO dispatcher.
            InboxRepo.getFlowUserPresenceData(id).collect { presence ->
                presence?.let { collectPresence(it) }
            }

            InboxRepo.getFlowInboxEntity(id).collect {
            }
        }
        // Called on every load so the navigation bar tracker sees this activity as resumed even
        // when the load is triggered without a lifecycle resume.
        NavigationBarTracker().onActivityResumed(requireActivity())
    }

    private fun userCredentialUpdate(senderName: String?, senderPhone: String?, senderAvatar: String?) {
        try {
            if (activity != null) {
                // Update name
                if (!TextUtils.isEmpty(senderName)) {
                    contactName2 = SoulBookApplication.getInstance().unescapeText(senderName)
                    binding.headerView.contactNameText.text = contactName2
                }

                // Update avatar
                contactId2 = senderPhone
                // The avatar is reloaded even when senderPhone is null, using an empty id and the
                // second last-seen value.
                loadAvatar(senderPhone ?: "", lastSeenTime2)

                // Reload the stored contact and show it
                if (!TextUtils.isEmpty(contactId2)) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // The stored contact is looked up by thread id, not by the sender phone
                        // just saved; a null thread id is passed as an empty string.
                        val contact = ContactRepo.getInstance().getContactById(threadId ?: "")
                        // The lookup runs on IO, but showContactDetails touches views, so its
                        // result is handed to the main dispatcher.
                        CoroutineScope(Dispatchers.Main).launch {
                            showContactDetails(contact)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while updating the header is logged and swallowed, so a partial update
            // can remain on screen.
            Logger.logException(e)
        }
    }

    /**
     * Maps a message type to a file extension: image types give "jpg", video "mp4", both audio
     * kinds "mp3", and documents the "doc_type" field of additionalInfo. Unknown types and a null
     * message give an empty string.
     */
    private fun getAttachmentExtension(contact: MessageAndContact?): String {
        var ext = ""
        when (contact?.message?.type) {
            "externalShareImage", "image" -> ext = "jpg"
            "externalShareVideo", "video" -> return "mp4"
            "audioSharing", "audioVoiceNotes" -> return "mp3"
            "documentSharing" -> {
                try {
                    // Null or malformed additionalInfo, or a missing "doc_type" key, throws here;
                    // the error is logged and an empty extension returned.
                    val json = JSONObject(contact?.message?.additionalInfo)
                    val docType: String = json.getString("doc_type")
                    ext = docType
                } catch (e: Exception) {
                    Logger.logException(e)
                    return ""
                }
            }
        }
        return ext
    }

    private fun initGroupChat() {
        binding.inputLayInclude.inputContainer.visibility = View.VISIBLE
        // Group chats hide the input box and show progress until the group details arrive, since
        // who may post is not yet known.
        if (chatType.equals("groupchat", ignoreCase = true)) {
            binding.progressBar.visibility = View.VISIBLE
            binding.inputLayInclude.inputContainer.visibility = View.GONE
            threadDetailViewModel.fetchGroupDetails(threadId, requireActivity())
        }
    }

    private fun scrollToLatestMessage() {
        // Position 0 is treated as the newest message, so the list is expected to be laid out in
        // reverse order.
        binding.messagesList.scrollToPosition(0)
    }

    private fun downloadAndPreviewVideo(videoUrl: String) {

        // The wait dialog is shown before the download starts; the callback here does not dismiss
        // it.
        AppProgressLoader.getInstance().showPleaseWait(context)

        FileUtils.downloadVideo(videoUrl, context, object : FileUtils.DownloadVideoCallback {
            override fun onVideoDownloaded(file: File) {
                triggerRefresh()
                binding.inputLayInclude.messageInput.showGifPanel(false)
                forwardMessage(ChatMediaPreviewActivity.GIF, arrayListOf(file.path), getCurrentMediaPath())
            }
        })
    }

    private fun fetchGroupInviteArticle(groupLink: String) {
        detailPresenter.getGroupUsersByLink(groupLink, object : Callback<GroupUserList?> {
            override fun onSuccess(result: GroupUserList?, responseCode: Int) {
                result?.let {
                    val article = Article().apply {
                        title = it.name
                        domain = this@ThreadDetailFragment.activity!!.getString(R.string.group_chat_invite)
                        // An empty or null group image gives an empty url list rather than a list
                        // holding a blank entry.
                        imageUrls = if (!it.image.isNullOrEmpty()) arrayListOf(it.image) else arrayListOf()
                        url = it.shortLink
                    }
                    showLinkPreview(article)
                }
            }

            // On a network error or exception no preview is shown; only the status views are
            // hidden.
            override fun onError(error: NetworkError) {
                hideStatusViews()
            }

            override fun onException(exception: Exception) {
                hideStatusViews()
            }
        })
    }

    private fun applyWallpaper() {
        activity?.let { act ->
            val wallPaper = SharedPreferenceUtil.getInstance2().chatWallpaperName
            if (!wallPaper.isNullOrEmpty()) {
                val wallpaperFile = chatWrapUtils.findWallpaper(act, wallPaper)
                // The stored file must exist, be a regular file and look like an image before it
                // is used as the background.
                if (wallpaperFile != null && wallpaperFile.isFile && FileUtils.isImageFile(wallpaperFile.absolutePath)) {
                    // The drawable is loaded from a fixed path under the app's storage directory:
                    // <storage>/<app name>/Media/Private/Wallpaper/<name>.
                    val absolutePath = SoulBookApplication.getInstance().getStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/Media/Private/Wallpaper/" + wallPaper
                    setHeaderBackground(Drawable.createFromPath(absolutePath))
                } else {
                    // Not stored locally: show the default background, then fetch it if the name qualifies
                    if (wallPaper.isWallpaperName()) {
                        applyDefaultBackground()
                        downloadBackground(wallPaper)
                    } else {
                        applyDefaultBackground()
                    }
                }
            } else {
                // With no wallpaper name saved, the default background is used.
                applyDefaultBackground()
            }
        }
    }

    /**
     * Only one pending highlight is applied per call, in this priority: the contact phone target
     * while a scroll is pending, then a group chat id, then a saved message id. Each branch clears
     * its own flag or id so the highlight is not repeated.
     */
    private fun applyPendingHighlight() {
        if (!contactPhone.isNullOrEmpty() && isScrollPending) {
            highlightParentMessage(contactPhone!!, Color.parseColor("#D6D6D6"), true)
            isScrollPending = false
            hasMessageId = false
        } else if (chatType.equals("groupchat", ignoreCase = true) && !chatId.isNullOrEmpty()) {
            highlightParentMessage(chatId!!, resources.getColor(R.color.colorAccent), true)
            chatId = null
        } else if (!highlightedMessage2?.message?.messageId.isNullOrEmpty() && hasMessageId) {
            highlightParentMessage(highlightedMessage2?.message?.messageId!!, 0, false)
            hasMessageId = false
        }
    }

    /**
     * Sets which header actions are offered for the current selection. Per-type rules run first;
     * the rules for forwarding, an empty selection, multi-select and pending sync run afterwards
     * and override them.
     */
    private fun updateMessageViews(contact: MessageAndContact) {
        binding.headerView.selectionLayout.visibility = View.VISIBLE
        binding.headerView.toolbarLayout.visibility = View.GONE
        binding.headerView.selectedCountText.text = selectedMessages.size.toString()
        binding.headerView.copyButton.visibility = View.VISIBLE
        binding.headerView.shareButton.visibility = View.GONE
        binding.headerView.replyButton.visibility = View.VISIBLE
        binding.headerView.forwardButton.visibility = View.VISIBLE
        binding.headerView.deleteButton.visibility = View.VISIBLE
        binding.headerView.editButton.visibility = View.GONE

        val userId = getSenderId(contact)

        // Reply privately needs a group chat, exactly one selected message, and a sender other
        // than the signed-in user.
        if (chatType.equals("groupchat") && selectedMessages.size == 1 && !userId.equals(SharedPreferenceUtil.getInstance2().userId)) {
            binding.headerView.replyPrivatelyButton.visibility = View.VISIBLE
        } else {
            binding.headerView.replyPrivatelyButton.visibility = View.GONE
        }

        // In admin-only groups a non-admin cannot reply; this check comes first, so the later type
        // checks are skipped for such users.
        if (groupEntity != null && groupEntity?.groupType == MessageModelConstant.GroupType.ONLY_ADMIN.typeValue && !groupEntity?.groupAdmin!!) {
            binding.headerView.replyButton.visibility = View.GONE
        } else if (!contact.message.state.isNullOrEmpty() && contact.message.state.equals("uploading", ignoreCase = true)) {
            binding.headerView.replyButton.visibility = View.GONE
            binding.headerView.forwardButton.visibility = View.GONE
            binding.headerView.forwardButton.visibility = View.GONE
            binding.headerView.editButton.visibility = View.GONE
            binding.headerView.copyButton.visibility = View.GONE
            binding.headerView.shareButton.visibility = View.GONE
            binding.headerView.replyPrivatelyButton.visibility = View.GONE
            binding.headerView.deleteButton.visibility = View.GONE
            // Marks the message so forwarding is turned off below; nothing shown here removes the
            // mark, so it stays until mutedThreads is cleared elsewhere.
            mutedThreads[contact.message.messageId] = true
        } else if (contact.message.type == "image" || contact.message.type == "video" || contact.message.type == "externalShareImage" || contact.message.type == "externalShareVideo") {
            binding.headerView.copyButton.visibility = View.GONE
            val media = chatWrapUtils.findMediaFile(contact.message.message)
            // Share is offered only when the media file already exists on the device.
            if (media?.exists() == true) {
                binding.headerView.shareButton.visibility = View.VISIBLE
                downloadedMessages[contact.message.messageId] = true
            }
        } else if (contact.message.type == "documentSharing") {
            binding.headerView.copyButton.visibility = View.GONE
            try {
                val additionalInfo = contact.message.additionalInfo
                var json: JSONObject? = null
                if (additionalInfo != null) {
                    json = JSONObject(additionalInfo)
                }
                if (json != null && json.has("doc_name")) {
                    val docName = SoulBookApplication.getInstance().unescapeText(json.getString("doc_name"))
                    val doc = FilenameUtils.h(docName) + "_" + ChatContants.getFileNameFromUrl(contact.message.message ?: "")
                    if (chatWrapUtils.findDocument(getString(R.string.app_name), doc).exists()) {
                        binding.headerView.shareButton.visibility = View.VISIBLE
                        downloadedMessages[contact.message.messageId] = true
                    }
                }
            } catch (e: JSONException) {
                Logger.logException(e)
            }
        } else if (contact.message.type == "audioVoiceNotes" || contact.message.type == "audioSharing") {
            binding.headerView.copyButton.visibility = View.GONE
            val audioFile = chatWrapUtils.findAudioFile(contact.message.message)
            if (audioFile?.exists() == true) {
                binding.headerView.shareButton.visibility = View.VISIBLE
                downloadedMessages[contact.message.messageId] = true
            }
        } else if (contact.message.type.equals("deleted", ignoreCase = true)) {
            binding.headerView.copyButton.visibility = View.GONE
            binding.headerView.shareButton.visibility = View.GONE
            binding.headerView.replyButton.visibility = View.GONE
            binding.headerView.editButton.visibility = View.GONE
            binding.headerView.forwardButton.visibility = View.GONE
            binding.headerView.replyPrivatelyButton.visibility = View.GONE
            mutedThreads[contact.message.messageId] = true
        } else run {
            // Own text messages still sending cannot be replied to, forwarded, deleted or shared;
            // return@run skips the text check below.
            if (!currentSenderId.isNullOrEmpty() && !userId.isNullOrEmpty() && userId == currentSenderId) {
                if ((contact.message.type ?: "").contains("text") && (contact.message.state ?: "").contains("sending")) {
                    binding.headerView.replyButton.visibility = View.GONE
                    binding.headerView.forwardButton.visibility = View.GONE
                    binding.headerView.deleteButton.visibility = View.GONE
                    binding.headerView.shareButton.visibility = View.GONE
                    return@run
                }
            }

            if (contact.message.type.equals("linkDescription", ignoreCase = true) || contact.message.type.equals("text", ignoreCase = true)) {
                binding.headerView.shareButton.visibility = View.GONE
            }
        }

        // Forwarding is offered only while no selected message is uploading or deleted
        if (mutedThreads.values.isEmpty()) {
            binding.headerView.forwardButton.visibility = View.VISIBLE
        } else {
            binding.headerView.forwardButton.visibility = View.GONE
        }

        // Deselecting the last message leaves selection mode.
        if (selectedMessages.size == 0) {
            resetMessageState()
        }

        // Reply, copy, share and reply privately apply to one message only, so they are hidden
        // when more than one is selected.
        if (selectedMessages.size > 1) {
            binding.headerView.replyButton.visibility = View.GONE
            binding.headerView.copyButton.visibility = View.GONE
            binding.headerView.shareButton.visibility = View.GONE
            binding.headerView.replyPrivatelyButton.visibility = View.GONE
        }

        // While the archive sync is still pending, reply and delete stay hidden.
        if (hasPendingMamSync) {
            binding.headerView.replyButton.visibility = View.GONE
            binding.headerView.deleteButton.visibility = View.GONE
        }
    }

    private fun saveAudioVoiceNote(filePath: String?, data: AudioFileMetaData) {
        filePath?.let {
            // A null path skips sending, but input is still reset and data reloaded.
            loadImageContents(arrayListOf(createPendingMessage(filePath, data.duration, data.size, "audioVoiceNotes")))
        }
        resetInputState()
        reloadData()
    }
}
