package com.pelrovex.soulbook.chat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pritelor.android.telecomUtil.AndroidTelecomUtil
import com.dorvavio.Utils.Logger
import com.dorvavio.model.Article
import com.google.gson.Gson
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.DorvavioContactDetails
import com.pelrovex.soulbook.chat.model.ImageContent
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.uploadservice.NotificationHelper
import com.pelrovex.soulbook.chat.uploadservice.UploadMediaFileData
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.protocols.binary.BinaryUploadRequest
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.utils.PermissionEnum
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.constants.ScreenName
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.util.CallUtils
import com.pelrovex.soulbook.util.NetworkUtil
import com.pelrovex.soulbook.util.ReuploadDialog
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.audioview.AudioView2
import com.ui.chat.commons.ImageLoader
import com.ui.chat.commons.models.ContactShare
import com.ui.chat.messages.MessageInput
import com.ui.chat.utils.TextFormatter
import `in`.dorvavio.mobile.R
import java.util.Calendar
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

class ThreadDetailFragment() : BaseFragment(), ImageLoader,
    MessageInput.InputListener, MessageInput.TypingListener, MessageInput.AttachmentsListener,
    MessageInput.GifAttachmentListener, MessageInput.CameraAttachmentListener,
    ChatMessageHolders.ChatMediaInterface, ProgressUpdateListener,
    MessagesRecyclerAdapter.MessageSpecificCallbacks, IThreadMamEndListener {
    private var binding: FragmentThreadDetailBinding? = null
    private lateinit var threadDetailViewModel: ThreadDetailViewModel

    private var presenter: ChatDetailPresenter? = null

    private lateinit var chatWrapUtils: ChatWrapUtils

    private var giphyConfiguration: GiphyConfiguration? = null

    private var threadId: String? = null

    private var contactId: String? = null
    private var contactPhone: String? = null
    private var contactName: String? = null
    private var chatTitle: String? = null
    private var mediaType: String? = null
    private var replyText: String? = null
    private var currentUserId: String? = null
    private var lastSeenTime: Long = 0
    private var messageType: String? = null
    private var audioView: AudioView2? = null
    private var article: Article? = null

    private var chatName: String? = null
    private var mediaPath: String? = null
    private var mediaPath2: String? = null
    private var attachmentName: String? = null

    private var isBlocked = false
    private var hasMessageId = false
    private var isReplyPending = false
    private var isFirstLoad = false
    private var isAttachmentPending = false
    private var lastLoadedTime: Long = 0

    private var chatType: String = "0"

    private var replyMessageId: String = ""

    private var isAutoScrollEnabled: Boolean = true


    /**
     * Shows the reply preview for the given message above the message input.
     *
     * @param message The message being replied to.
     */
    private fun bindMessage(message: MessageAndContact) {
        val messageType: String?
        if (message.message.state.isNullOrEmpty()) return
        // Nothing is previewed while the message is still uploading, or while a non-text message
        // is still in the sending state. Only text can be replied to before the server has it.
        if (message.message.state.orEmpty().contains("uploading") ||
            (message.message.type != "text" && message.message.state == "sending")
        )
            return

        val activity = activity ?: return

        with(requireBinding().replyToLayout) {
            iTextMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            iTextMsg.visibility = View.VISIBLE
            iTextMsgH2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            replyTypeIcon.visibility = View.GONE

            ibClickFrame.visibility = View.VISIBLE
            replyHeaderAlphaAv.visibility = View.GONE
            tvReplyOrginalName.visibility = View.GONE
            repLayoutSv.visibility = View.VISIBLE
            requireBinding().replyContainer.visibility = View.VISIBLE
            requireBinding().replylayout.expand()
        }
        replyMessageId = message.message.messageId
        if (replyMessageId.isNotEmpty()) {
            var isPersonal = false
            // A message counts as the user's own when its sender id matches the stored user id.
            // Own messages are labelled with the "you" string instead of the contact name.
            if (this.getSenderId(message) != SharedPreferenceUtil.getInstance2().getUserId()) {
                requireBinding().replyToLayout.iTextMsg.text = message.contactName
            } else {
                requireBinding().replyToLayout.iTextMsg.text = getString(R.string.you)
                isPersonal = true
            }
            updateSenderNameColor(activity, message)

            messageType = message.message.type
            this.messageType = messageType
            var handled = false
            // Only these types have a dedicated reply binder. Any type not matched here falls
            // through to the media handling below.
            when (messageType) {
                "text" -> {
                    handled = true
                    bindPlainTextReply(message)
                }

                "audioVoiceNotes" -> {
                    handled = true
                    bindVoiceNoteReply(message)
                }

                "audioSharing" -> {
                    handled = true
                    bindAudioReply(message)
                }

                "shareContact" -> {
                    handled = true
                    bindContactReply(message)
                }

                "externalShareArticle" -> {
                    handled = true
                    bindEShareArticle(message)
                }

                "documentSharing" -> {
                    handled = true
                    bindDocumentReply(isPersonal, message)
                }

                "linkDescription" -> {
                    handled = true
                    bindLinkReply(message)
                }
            }
            // For unmatched types the message body is treated as a media path. A local file is
            // checked first, and its extension decides between image and video. Without a local
            // file, the type name and the server thumbnail decide instead.
            if (!handled) {
                if (message.message.message != null) {
                    val file = chatWrapUtils.getMediaFile(message.message.message!!)
                    // The blurred drawable is the placeholder and the error image. Corners are
                    // rounded to a radius of 10 after a centre crop.
                    val options =
                        RequestOptions()
                            .X(R.drawable.blurred_image)
                            .m(R.drawable.blurred_image)
                            .diskCacheStrategy(DiskCacheStrategy.a)
                            .m0(CenterCrop(), RoundedCorners(10))

                    when {
                        FileUtils.isImageFile(file.absolutePath) -> {
                            showImagePreview(message, file, options)
                        }
                        FileUtils.isVideoFile(file.absolutePath) -> {
                            showVideoPreview(message, file, options)
                        }

                        message.message.type.orEmpty().contains("image") ||
                                message.message.type.orEmpty().contains("externalShareImage") -> {
                            showImagePreview(message, options = options, thumbnailUrl = message.message.mediaThumbnail)
                        }

                        message.message.type.orEmpty().contains("video") ||
                                message.message.type.orEmpty().contains("externalShareVideo") -> {
                            showVideoPreview(message, options = options, thumbnailUrl = message.message.mediaThumbnail)
                        }

                        else -> {
                            bindPlainTextReply(message)
                        }
                    }

                    requireBinding().replyToLayout.replyMediaLayout.visibility = View.VISIBLE
                } else {
                    bindPlainTextReply(message)
                }
            }

            // The reply text is first extended with the group details after the "&&&&" separator.
            // The group name is then shown if the title parses as JSON holding "group_chat_name".
            // The title is cleared afterwards, so the group details are appended only once.
            if (!replyText.isNullOrEmpty() && !chatTitle.isNullOrEmpty()) {
                // The group details are appended to the reply text after a "&&&&" separator.
                replyText = replyText + "&&&&" + chatTitle
                try {
                    val jsonObj = JSONObject(chatTitle)
                    if (jsonObj.has("group_chat_name")) {
                        val str_group_name = jsonObj.getString("group_chat_name")

                        if (!str_group_name.isNullOrEmpty()) {
                            requireBinding().replyToLayout.tvReplyOrginalName.text = str_group_name
                            requireBinding().replyToLayout.tvReplyOrginalName.visibility = View.VISIBLE
                            ChatFileUtils.setNameColor(
                                requireBinding().replyToLayout.tvReplyOrginalName, message.message.sender
                            )
                        }
                    }
                } catch (ex: JSONException) {
                    Logger.logException(ex)
                }
                chatTitle = null
            }

            // The reply is marked pending before wrapping, so the next send carries it. Wrapping
            // happens after the group suffix is added, so the suffix is part of the wrapped text.
            isReplyPending = true
            replyText = chatWrapUtils.wrapReplyText(replyText, getSenderId(message))
            onReplyStarted()
        }
    }

    private fun updateSendButtonVisibility() {
        // Last seen is shown only for a one-to-one chat. The contact must not be blocked or hiding
        // last seen, the chat must not be a broadcast, and there must already be text to show.
        requireBinding().toolbar.lastSeenText.visibility =
            (if ((chatType == "chat") && !isUserBlocked() && !isLastSeenHidden() && requireBinding().toolbar.lastSeenText.text.toString().isNotEmpty() && !isBroadcast()) View.VISIBLE else View.GONE)
    }

    override fun hideLoadingIndicator() {
        requireBinding().loaderImage.clearAnimation()
        requireBinding().loaderImageOverlay.clearAnimation()
        requireBinding().loaderContainer.visibility = View.GONE
        requireBinding().loaderImage.visibility = View.GONE
    }

    override fun reuploadMessage(messageAndContact: MessageAndContact) {
        ReuploadDialog(messageAndContact.message, object : ReuploadDialog.Callback {
            override fun onReupload(messageEntity: MessageEntity) {
                SoulBookApplication.getInstance().clearMediaProgress(messageEntity.messageId)
                // A selected message is deselected first, so the reuploaded entity is not stored
                // in a selected state.
                if (messageEntity.isSelected) {
                    resetSelection()
                    messageEntity.isSelected = false
                }
                // With a network, the entity is resubmitted and marked Uploading. Without one, it
                // is sent through the failed-message path instead. Either way, the resulting media
                // state is copied onto the wrapper and stored.
                if (NetworkUtil.isNetworkAvailable(requireActivity())) {
                    submitMessages(listOf(messageEntity))
                    messageEntity.mediaState = MessageEntity.MediaState.Uploading.mediaValue
                } else {
                    dispatchMessageEntity(messageEntity)
                }
                messageAndContact.message.mediaState = messageEntity.mediaState
                MessageRepo.insert(messageAndContact)
            }
        }).show(childFragmentManager, "")
    }

    /**
     * Returns the saved phone contact name for [memberPhone] in a group chat,
     * otherwise [groupName] or, when that is empty, [defaultName].
     */
    override suspend fun getDisplayName(
        defaultName: String?, groupName: String?, memberPhone: String?, isGroupChat: Boolean
    ): String? {
        // Outside a group, or when there is no member phone, the group name wins over the default
        // name. In a group, a saved phone contact name takes priority, and a blank contact name
        // counts as no contact.
        return if (!isGroupChat || memberPhone.isNullOrEmpty()) {
            if (groupName.isNullOrEmpty()) defaultName else groupName
        } else {
            val contact = ContactsSyncRepository.getInstance().getPhoneContact(memberPhone)
            val displayName = contact?.let { if (it.contactName.isNullOrEmpty()) null else it.contactName }
            if (displayName.isNullOrEmpty()) {
                // Without a saved contact name this gives the group name, or the default name when
                // the group name is empty. It is the same rule as the non-group branch.
                defaultName.takeIf { groupName.isNullOrEmpty() } ?: groupName
            } else {
                displayName
            }
        }
    }

    fun updateCallButtons() {
        // During an active VoIP call, both call buttons are greyed out and call actions are
        // disabled in the input. Otherwise the tint is cleared and call actions are re-enabled.
        if (AndroidTelecomUtil.isActiveVOIPCall()) {
            requireBinding().toolbar.callButton.imageTintList = ColorStateList.valueOf(Color.parseColor("#c4c4c4"))
            requireBinding().toolbar.videoCallButton.imageTintList = ColorStateList.valueOf(Color.parseColor("#c4c4c4"))
            requireBinding().inputLayout.messageInput.disableCallActions()
        } else {
            requireBinding().toolbar.callButton.imageTintList = null
            requireBinding().toolbar.videoCallButton.imageTintList = null
            requireBinding().inputLayout.messageInput.enableCallActions()
        }
        requireBinding().inputLayout.messageInput.updateCallState(CallUtils.getCallState(context))
    }

    override fun resetPermission() {
        activity ?: return
        requestPermission(PermissionEnum.NONE)
    }

    /**
     * Sets up the thread for messaging.
     */
    fun setupThread() {
        // The active thread is registered with the application and with the SDK before read
        // receipts are sent. This way the receipts and later incoming messages are tied to this
        // thread.
        SoulBookApplication.getInstance().setActiveThreadFragment(this)
        SDKManager.getInstance().setOnScreenThreadId(threadId);
        sendReadReceipts()
        updateComposerVisibility()

        with(requireBinding().inputLayout) {
            messageInput.updateCallState(CallUtils.getCallState(context))
        }
        updateCallButtons()


        val restoredText: String? = SoulBookApplication.getInstance().getDraftMessage(this.threadId)
        // A saved draft is restored, with the cursor placed at its end. For example, a
        // 12-character draft leaves the selection at 12.
        if (restoredText != null) {
            requireBinding().inputLayout.messageInput.inputEditText!!.setText(TextFormatter.format(restoredText))
            requireBinding().inputLayout.messageInput.inputEditText!!.setSelection(requireBinding().inputLayout.messageInput.inputEditText!!.text!!.length)

        }
        applyWallpaper()
    }

    override fun onAudioViewReady(audioView: AudioView2?) {
        if (CallUtils.isCallInProgress(context) && audioView != null) {
            audioView.pausePlayback()
        }
        Utils.hideKeyboard(requireActivity())
        this.audioView = audioView
    }

    override fun shareContact(
        view: View?,
        messageAndContact: MessageAndContact,
        communityId: String?,
    ) {
        try {
            val additionalInfo = messageAndContact.message.additionalInfo
            val contactObj = Gson().fromJson(additionalInfo, ContactShare::class.java)
            val contactDetails = contactObj.dorvavioContactDetails
            val currentUserId = SharedPreferenceUtil.getInstance2().getUserId()
            var contactId: String? = null
            var contactName: String?
            var contactPhoto: String? = null
            // A share with a mobile number carries the fuller contact details, which include a
            // last name. When the last name is empty, the name alone is used rather than "name
            // null" or "name ".
            if (contactObj.mobileNumber != null && !contactObj.mobileNumber.isNullOrEmpty()) {
                val contactModel = Gson().fromJson(
                    contactDetails,
                    DorvavioContactDetails::class.java
                )
                contactId = contactModel.id
                if (communityId.isNullOrEmpty()) {
                    contactName =
                        String.format("%s %s", contactModel.name, contactModel.lastName)
                    if (contactModel.lastName.isNullOrEmpty()) contactName = null
                    if (contactName == null) contactName = contactModel.name
                } else contactName = communityId
                contactPhoto = contactModel.profilePicture
            } else {
                val contactModel = Gson().fromJson(
                    contactDetails,
                    ContactEntity::class.java
                )
                // A shared contact that is the current user gets no name, so the check below
                // returns early.
                if (contactModel != null && (contactModel.id != currentUserId)) {
                    contactId = contactModel.id
                    if (communityId.isNullOrEmpty()) {
                        contactName = contactModel.name
                    } else contactName = communityId
                    contactPhoto = contactModel.image
                } else {
                    contactName = null
                }
            }
            // Nothing opens without both an id and a name, or when the contact is the user
            // themself. The id comparison ignores case.
            if (TextUtils.isEmpty(contactId)
                || TextUtils.isEmpty(contactName)
                || contactId.equals(SharedPreferenceUtil.getInstance2().getUserId(), ignoreCase = true)
            ) return
            val connectType = "chat"
            // communityId, when given, is used as the chat name.
            val chat = JSONObject()
            chat.put("id", contactId)
            chat.put("type", connectType)
            chat.put("name", contactName)
            chat.put("photo", contactPhoto)
            chat.put("online", false)
            SoulBookApplication.getInstance().openChat(
                requireActivity(),
                ScreenName.THREAD_DETAIL,
                chat.toString(),
                true
            )
            // The current screen is finished after the new chat opens, so that chat replaces it.
            requireActivity().finish()
        } catch (ex: JSONException) {
            Logger.logException(ex)
        }

    }

    override fun onMessageSelectedForDownload(messageAndContact: MessageAndContact) {
        // Tapping download on a selected message only toggles the selection. A download starts
        // only for an unselected message.
        if (messageAndContact.message.isSelected) {
            onMessageTap(messageAndContact)
        } else {
            SoulBookApplication.getInstance().clearMediaProgress(messageAndContact.message.messageId)
            // With no network, or when the fragment is detached, the message goes to
            // failed-message handling instead of a download.
            if (isAdded && NetworkUtil.isNetworkAvailable(requireActivity())) {
                requestStoragePermission(
                    object : BaseFragment.RequestPermissionAction() {
                        override fun onPermissionGranted() {
                            ChatMessageHolders.setDownloadStarted(true)
                            downloadMedia(messageAndContact)
                            // Progress is reset to 0 and the state set to Downloading as soon as
                            // permission is granted.
                            threadDetailViewModel.updateMediaState(
                                messageAndContact.message.messageId,
                                0,
                                MessageEntity.MediaState.Downloading.mediaValue
                            )
                        }
                    }
                )
            } else {
                handleFailedMessage(messageAndContact.message)
            }
        }

    }

    /**
     * Updates the last online/active status of the contact.
     *
     * @param lastSeen The last online time for a user, in seconds.
     */
    fun updateLastSeen(lastSeen: Long) {
        lastSeenTime = lastSeen
        // The gap in seconds is turned into milliseconds. For example, now = 1000 s and lastSeen =
        // 940 s gives 60 s, so timeValue is 60000. A last-seen time at or after the current time
        // hides the label.
        val last = Calendar.getInstance().timeInMillis / 1000 - lastSeen
        val timeValue = last * 1000
        Logger.debug("timeValue --> ", "last: $timeValue")
        if (activity != null) {
            if (timeValue > 0) {
                // Callers may run off the main thread, so the label is updated on the UI thread.
                requireActivity().runOnUiThread { updateLastSeenText(timeValue, this@ThreadDetailFragment) }
            } else {
                requireBinding().toolbar.lastSeenText.visibility = View.GONE
            }
        }

    }

    /**
     * The connection state was updated.
     *
     * @param state The connection state.
     */
    fun updateConnectionState(state: Int) {
        // Any state other than 0 or 1 is shown as waiting for network.
        requireBinding().toolbar.statusLayout.visibility = View.VISIBLE
        requireBinding().toolbar.connectionLayout.visibility = View.GONE
        when (state) {
            0 -> {
                requireBinding().toolbar.statusLayout.visibility = View.VISIBLE
                requireBinding().toolbar.connectionLayout.visibility = View.GONE
            }

            1 -> {
                requireBinding().toolbar.statusLayout.visibility = View.GONE
                requireBinding().toolbar.connectionLayout.visibility = View.VISIBLE
                requireBinding().toolbar.connectionStatusText.text = getString(R.string.connecting)
            }

            else -> {
                requireBinding().toolbar.statusLayout.visibility = View.GONE
                requireBinding().toolbar.connectionLayout.visibility = View.VISIBLE
                requireBinding().toolbar.connectionStatusText.text = getString(R.string.waiting_for_network)
            }
        }
    }

    fun getSenderId(messageAndContact: MessageAndContact): String? {
        // An empty contact id falls back to the message's sender field.
        return messageAndContact.contact?.id.takeIf { !it.isNullOrEmpty() }
            ?: messageAndContact.message.sender
    }

    fun uploadFile(imageContent: ImageContent?, messageEntity: MessageEntity) {
        if (imageContent?.url != null && imageContent.objectId != null) {
            // An upload is skipped while one is already pending for this message id, so a repeated
            // call does not start a duplicate upload.
            if (SoulBookApplication.getInstance().getPendingUpload(messageEntity.messageId) == null) {
                Logger.debug("image upload --- > ", "sendImageMessage: get object id")
                this.isReplyPending = messageEntity.isReply
                val data =
                    UploadMediaFileData(imageContent, messageEntity.message, chatType, messageEntity)
                try {
                    val request = BinaryUploadRequest(
                        requireActivity(),
                        imageContent.url,
                        UUID.randomUUID().toString()
                    ).setMethod("PUT")
                        .setNotificationConfig { _: Context, uploadId: String ->
                            NotificationHelper(requireActivity()).getUploadConfig(
                                uploadId, R.string.uploading
                            )
                        }
                    // The PUT carries the block blob type header that Azure Blob Storage requires
                    // for a single-request upload.
                    request.addHeader("x-ms-blob-type", "BlockBlob")
                    request.addHeader("Content-Type", "mimeType")
                    val json = Gson().toJson(data)
                    request.setUploadData(json)
                    request.setUploadType("chat")
                    messageEntity.message?.let { request.setFileToUpload(it) }
                    request.startUpload()
                } catch (exc: Exception) {
                    // A failure while building or starting the upload is only logged. The input is
                    // still reset below.
                    Logger.logException(exc)
                }
                resetInputState()
            }
        }
    }

    override fun openMessageMenu() {
        checkPermission(PermissionEnum.MENUOPTIONS)
    }

    override fun onResumeRefresh() {
        // The media chooser opens only while the activity is alive and no call is in progress.
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            if (!CallUtils.isCallInProgress(context)) {
                openMediaChooser()
            }
        }
    }
}
