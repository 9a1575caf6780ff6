package com.pelrovex.soulbook.chat

import `in`.dorvavio.mobile.R
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pritelor.android.app.utils.AnalyticsProvider
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.mam.mamTriggers.MamTriggers
import com.evrilor.chatsdk.mam.runner.HybridAlgoRunner
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.service.ChatPushNotificationService
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.extensions.buildPendingIntent
import com.pelrovex.soulbook.chat.utils.AudioRecordUtils
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.utils.PermissionEnum
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.util.CallUtils
import com.pelrovex.soulbook.util.NetworkUtil
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.audioview.AudioService
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import com.ui.chat.utils.AudioFileMetaData
import com.ui.chat.utils.ChatContants
import java.io.File
import java.util.Calendar
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class ThreadDetailFragment : BaseFragment(), ImageLoader,
    MessageInput.InputListener, MessageInput.TypingListener,
    MessageInput.AttachmentsListener,
    MessageInput.GifAttachmentListener,
    MessageInput.CameraAttachmentListener,
    ChatMessageHolders.ChatMediaInterface, ProgressUpdateListener,
    MessagesRecyclerAdapter.MessageSpecificCallbacks,
    IThreadMamEndListener {

    private var audioPathName: String? = null
    private var isAdminOnly = false
    private var hasPendingMamSync = false
    private var isPaused = false
    private var attachmentFlag = false
    private var unreadCount = 0

    private var _binding: FragmentThreadDetailBinding? = null

    private lateinit var threadDetailViewModel: ThreadDetailViewModel
    private lateinit var presenter: ChatDetailPresenter
    private lateinit var chatWrapUtils: ChatWrapUtils
    private lateinit var messageHolders: ChatMessageHolders

    private var threadId: String? = null
    private var mamThreadId: String? = null

    private var replyMediaUrl: String? = null
    private var replyMessage: String? = null
    private var replyUserName: String? = null
    private var replySendDateTime: String? = null
    private var mediaUrl: String? = null
    private var attachmentType: String? = null
    private var attachmentSize: String? = null
    private var chatName: String? = null

    private var composingState = 0
    private var chatType = "0"
    private var isAutoScrollEnabled = true
    private var mutedThreads = HashMap<String, Boolean>()
    private var selectedMessages: List<MessageAndContact> = ArrayList()

    /* -------------------------
        Lifecycle
    ------------------------- */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is registered on attach and removed in onDetach, so threadMamEndCb can
        // arrive while no view exists. It checks _binding for that reason.
        HybridAlgoRunner.registerThreadMamEndListenerOverwrite(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatWrapUtils = ChatWrapUtils()
        presenter = ChatDetailPresenter()
        readArguments()
        isPaused = false
        initThreadDetails()
        // A missing or empty threadId leaves threadDetailViewModel uninitialised. Any later use,
        // such as onCancelUpload, then throws.
        if (!TextUtils.isEmpty(threadId)) {
            threadDetailViewModel = ThreadDetailViewModel(threadId!!)
        }
        // This sync runs only when a mam thread id came with the arguments. When the sync ends,
        // threadMamEndCb stops the refresh indicator.
        mamThreadId?.let {
            HybridAlgoRunner.maybeRun(it, MamTriggers.NORMAL_USER_ACTION)
        }
        messageHolders = ChatMessageHolders()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentThreadDetailBinding.inflate(inflater, container, false)
        initViews()
        initListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When there are unread messages, the list opens at those messages instead of the regular
        // latest-first load.
        if (unreadCount > 0) {
            loadUnreadMessages()
        } else {
            loadMessages()
        }
        setupHeader()
        observeMessages()
        binding.headerView.profileLayout.setOnClickListener { onProfileClick(it) }
        binding.headerView.moreOptionsButton.setOnClickListener { onMoreOptionsClick(it) }
        binding.headerView.backButton.setOnClickListener { onBackClick(it) }
        binding.headerView.deleteButton.setOnClickListener { onDeleteClick(it) }
        binding.headerView.searchButton.setOnClickListener { onSearchClick(it) }
        binding.headerView.closeSelectionButton.setOnClickListener { onCloseSelectionClick(it) }
        binding.headerView.videoCallButton.setOnClickListener { onVideoCallClick(it) }
        binding.headerView.audioCallButton.setOnClickListener { onAudioCallClick(it) }
        binding.headerView.copyButton.setOnClickListener { onCopyClick(it) }
        Utils.hideKeyboard(activity)
    }

    override fun onResume() {
        super.onResume()
        updateOnScreenThread()
        updateConnectionState(NetworkUtil.getNetworkStatus())
        activity?.let {
            ChatPushNotificationService().clearNotifications(it, "")
        }
        ChatMessageHolders.setChatType(chatType)
    }

    override fun onPause() {
        super.onPause()
        // The draft is saved before the try block, so a failure in the other pause steps cannot
        // lose typed text. It is stored even when empty, replacing any older draft.
        SoulBookApplication.getInstance().saveDraftMessage(
            threadId,
            binding.inputLayInclude.messageInput.getInputEditText().text.toString()
        )
        try {
            isPaused = true
            stopAudioPlayback()
            Logger.log("onPause Called ")
            // Clearing the on-screen thread lets incoming messages for this thread raise
            // notifications again while the screen is not visible.
            SDKManager.getInstance().setOnScreenThreadId("")
            SoulBookApplication.getInstance().setChatScreenVisible(false)
            SoulBookApplication.getInstance().setActiveThreadId("")
            // A recording still running when the fragment pauses is cancelled instead of being
            // left open.
            if (attachmentFlag) {
                binding.inputLayInclude.messageInput.cancelRecording()
            }
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        activity?.let {
            it.stopService(Intent(it, AudioService::class.java))
        }
        super.onDestroy()
        // Leaving the chat triggers a sync for "GLOBAL" rather than this thread. The thread itself
        // was synced on entry in onCreate.
        HybridAlgoRunner.maybeRun("GLOBAL", MamTriggers.NORMAL_USER_ACTION)
    }

    override fun onDetach() {
        HybridAlgoRunner.unregisterThreadMamEndListener(this)
        super.onDetach()
    }

    override fun threadMamEndCb() {
        // A sync end may arrive before onCreateView or after the view is gone. Without this check,
        // the binding access would throw on a null view.
        if (_binding == null) {
            Log.d("swipe test mamService", "refresh finished skipping - binding-Not-Initialized - $threadId")
            return
        }
        Log.d(
            "swipe test mamService",
            "refresh finished refreshing - " + binding.swipeRefresh.isRefreshing + " - " + threadId
        )
        finishRefreshing()
    }

    /**
     * The panel counts as active if the typing indicator or the reply bar is visible, or an
     * attachment or recording is in progress.
     */
    fun hasActiveInputPanel(): Boolean {
        return binding.headerView.typingIndicator.visibility == View.VISIBLE ||
                binding.inputLayInclude.replyLayout.visibility == View.VISIBLE ||
                attachmentFlag
    }

    fun hideStatusViews() {
        binding.statusProgress.visibility = View.GONE
        binding.statusLayout.visibility = View.GONE
    }

    override fun onGifClick() {
        checkAndRequestStoragePermissions(PermissionEnum.GIF)
    }

    /* -------------------------
        Timer tasks
    ------------------------- */

    private inner class CheckComposingCondition : TimerTask() {
        override fun run() {
            // TimerTask runs on a background thread after the fragment may have been detached.
            // Returning early avoids requireActivity throwing.
            if (!isAdded || activity == null) return

            val now = Calendar.getInstance().timeInMillis
            val diff = now - lastLoadedTime
            val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(diff)

            // The timer stops itself once more than 10 whole seconds have passed since
            // lastLoadedTime. For example, a 10.9 s gap converts to 10 and does not stop it yet.
            if (elapsedSeconds > 10 && timer != null) {
                timer?.cancel()
                timer = null
            }
        }
    }

    private inner class CheckPausedCondition : TimerTask() {
        override fun run() {
            if (!isAdded || activity == null) return

            // The list refresh touches views, so the check runs on the UI thread. After more than
            // 15 seconds the list is refreshed once, and the timer is then cancelled so it does
            // not refresh again.
            requireActivity().runOnUiThread {
                val now = Calendar.getInstance().timeInMillis
                val diff = now - lastLoadedTime
                val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(diff)

                if (elapsedSeconds > 15 && timer != null) {
                    refreshMessageList()
                    timer!!.cancel()
                    timer = null
                }
            }
        }
    }

    /* -------------------------
        Input listeners
    ------------------------- */

    override fun onInputActivated() {
        binding.inputLayInclude.replyLayout.setVisibility(View.GONE)
        Utils.showKeyboard(binding.inputLayInclude.messageInput.getInputEditText(), requireActivity())
    }

    /* -------------------------
        Audio recording
    ------------------------- */

    override fun onRecordingRequested() {
        val context = activity ?: return
        Utils.requestAudioFocus2(context)

        // When a VoIP call is active, recording is refused after audio focus was already
        // requested. This path does not release that focus again.
        if (CallUtils.rejectIfVoipCallActive(context)) return

        try {
            val bundle = Bundle()
            // The recipient id is masked before it goes to analytics. Any chatType other than
            // "chat" is reported as "group".
            bundle.putString("recipient_id", Utils.maskString(threadId))
            bundle.putString(
                "type",
                if ("chat" == chatType) "individual" else "group"
            )
            AnalyticsProvider.getInstance().event("start_recording_message", bundle)
        } catch (e: Exception) {
            Logger.logException(e)
        }

        // Recording actually starts only through the permission request. The analytics event above
        // is sent even if permission is later denied.
        requestAudioRecordPermission(PermissionEnum.AUIDIORECOID)
    }

    override fun onRecordingCancelled() {
        val activity = activity ?: return
        Utils.releaseAudioFocus(activity)
        binding.inputLayInclude.messageInput.getInputEditText().setText("")
        binding.layoutDelete.visibility = View.GONE
        AudioRecordUtils.resetRecording()

        val pathName = AudioRecordUtils.pathName(activity, audioPathName)
        pathName?.let {
            binding.inputLayInclude.messageInput.setRecordAudioPathUpdate(it)
        }

        attachmentFlag = false

        // A "paused" typing marker is sent only while resumed. After onPause the thread is no
        // longer on screen, so no marker goes out.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            SDKManager.getInstance()
                .getMessageProcessingService()
                ?.sendTypingMarkerMessage("paused", threadId, chatType)
        }
    }

    override fun onRecordingFinished(sendRecording: Boolean) {
        val activity = activity ?: return
        Utils.releaseAudioFocus(activity)

        AudioRecordUtils.resetRecording()
        binding.layoutDelete.visibility = View.GONE
        attachmentFlag = false
        binding.messagesList.reset()

        // When sendRecording is true, the sending path only shows a loader. When it is false, the
        // note is still saved here through saveAudioVoiceNote with its duration and caption. Both
        // cases need audioPathName and a resolved path.
        if (sendRecording) {
            showTemporaryLoader()
        } else {
            audioPathName?.let { audiopath ->
                activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                binding.inputLayInclude.messageInput.setVisibility(View.VISIBLE)

                val pathName = AudioRecordUtils.pathName(activity, audiopath)
                pathName?.let { path ->
                    val data = AudioFileMetaData().apply {
                        setDuration(AudioRecordUtils.getRecordingDuration())
                        setCaption(binding.inputLayInclude.messageInput.getCaption())
                    }

                    saveAudioVoiceNote(path, data)
                }
            }
        }

        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            SDKManager.getInstance()
                .getMessageProcessingService()
                ?.sendTypingMarkerMessage("paused", threadId, chatType)
        }
    }

    /* -------------------------
        Message callbacks
    ------------------------- */

    override fun onMessageLongClick(view: View?, messageAndContact: MessageAndContact) {
        onItemLongClicked(view, messageAndContact)
    }

    override fun onMessageTap(
        view: View?,
        messageAndContact: MessageAndContact
    ) {
        // The view is made unclickable while the tap is handled, which blocks a double tap from
        // running the action twice. It is re-enabled at the end of the block.
        if (activity != null && view != null) {
            view.isClickable = false
            Utils.hideKeyboard(activity)
            // While any message is selected, a tap only toggles selection, whatever the message
            // type.
            if (selectedMessages.size > 0) {
                toggleMessageSelection(view, messageAndContact)
            } else if (messageAndContact.message.type.equals("missedCall", ignoreCase = true)) {
                binding.headerView.audioCallButton.performClick()
            } else if (messageAndContact.message.type == "missedVideoCall") {
                binding.headerView.videoCallButton.performClick()
            } else if (messageAndContact.message.type.equals("groupUpdated", ignoreCase = true)) {
                val subType: CharSequence? = messageAndContact.message.subType
                // Group info opens only for description added or updated events that carry a
                // non-empty description.
                if (!subType.isNullOrEmpty() &&
                    (messageAndContact.message.subType.equals("groupDescriptionAdded", ignoreCase = true) ||
                            messageAndContact.message.subType.equals("groupDescriptionUpdated", ignoreCase = true))
                ) {
                    val description: CharSequence? = messageAndContact.message.description
                    if (!description.isNullOrEmpty()) {
                        binding.headerView.groupInfoLayout.performClick()
                    }
                }
            }
            view.isClickable = true
        }
    }

    override fun onCancelUpload(messageAndContact: MessageAndContact) {
        if (!isAdded) {
            return
        }
        // The message is recorded as cancelled first, before any cleanup, so later steps that fail
        // still leave that record behind.
        SoulBookApplication.getInstance()
            .saveCancelledMessage(messageAndContact.message.messageId, messageAndContact.message.message)
        // The local copy is deleted before the upload is stopped, and its path is forgotten only
        // when the delete returns true. On a failed delete the path stays recorded.
        val filePath = SoulBookApplication.getInstance().getUploadFilePath(messageAndContact.message.messageId)
        if (!filePath.isNullOrEmpty() && FileUtils.deleteFile(requireActivity(), File(filePath))) {
            SoulBookApplication.getInstance().removeUploadFilePath(messageAndContact.message.messageId)
        }
        val uploadId = SoulBookApplication.getInstance().getUploadId(messageAndContact.message.messageId)
        if (uploadId != null) {
            try {
                // The same upload id is used twice: the first pending intent is sent so the upload
                // can react to the cancel, then a second one built for that id is cancelled so it
                // cannot fire again. A CanceledException here is only logged, so the mappings
                // below are removed either way.
                requireActivity().buildPendingIntent(uploadId).send()
                requireActivity().buildPendingIntent(uploadId).cancel()
            } catch (e: PendingIntent.CanceledException) {
                Logger.logException(e)
            }
            SoulBookApplication.getInstance().removeUploadMapping(uploadId, messageAndContact.message.messageId)
            SoulBookApplication.getInstance().removeUploadId(uploadId)
        }
        // The media state is reset to NONE with progress 0, so the bubble stops showing an upload.
        // Like the upload steps above, this relies on threadDetailViewModel, which onCreate sets
        // only for a non-empty threadId.
        threadDetailViewModel.updateMediaState(
            messageAndContact.message.messageId,
            0,
            MessageEntity.MediaState.NONE.mediaValue
        )
    }

    override fun onLinkClick(url: String?) {
        if (activity != null) {
            try {
                val uri = Uri.parse(url)
                // A malformed or unhandled URL throws, for example ActivityNotFoundException. That
                // is caught here and shown as a toast instead of crashing.
                startActivity(Intent("android.intent.action.VIEW", uri))
            } catch (e: Exception) {
                Logger.logException(e)
                Toast.makeText(
                    activity,
                    getString(R.string.error_message_action_view),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /* -------------------------
       Image loading
    ------------------------- */

    override fun loadMediaThumbnail(view: ImageView?, url: String?) {
        try {
            if (requireActivity() != null) {
                val options = RequestOptions()
                    .X(R.drawable.blurred_image).m(R.drawable.blurred_image)
                val diskCacheStrategy = DiskCacheStrategy.a
                val roundedOptions: RequestOptions = options.diskCacheStrategy(diskCacheStrategy)
                    .m0(
                        CenterCrop(),
                        GranularRoundedCorners(
                            ChatContants.dpToPx(9, requireActivity()),
                            ChatContants.dpToPx(9, requireActivity()),
                            ChatContants.dpToPx(8, requireActivity()),
                            ChatContants.dpToPx(9, requireActivity())
                        )
                    )
                // "no_user_image" is a marker value, not a URL. Such entries get the profile
                // placeholder, and null or empty urls get the blurred image.
                if (!TextUtils.isEmpty(url) && !url.equals("no_user_image", ignoreCase = true)) {
                    val builder = Glide.with(requireActivity()).a(roundedOptions).load(url).thumbnail(0.5f)
                    builder.into(view!!)
                } else if (!TextUtils.isEmpty(url) && url.equals("no_user_image", ignoreCase = true)) {
                    val builder = Glide.with(requireActivity())
                        .a(
                            RequestOptions()
                                .X(R.drawable.ic_profile_placeholder)
                                .m(R.drawable.ic_profile_placeholder)
                                .diskCacheStrategy(diskCacheStrategy)
                                .j()
                                .apply(RequestOptions.o0())
                        )
                        .load(R.drawable.ic_profile_placeholder).c().thumbnail(0.5f)
                    builder.into(view!!)
                } else {
                    val builder = Glide.with(requireActivity()).a(roundedOptions)
                        .load(R.drawable.blurred_image).thumbnail(0.5f)
                    builder.into(view!!)
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /* -------------------------
       Progress update listener
    ------------------------- */

    override fun onNewItemsAdded() {
        // The list auto-scrolls to new items only when composingState is 0.
        if (0 == composingState) {
            scrollToLatestMessage()
        }
    }

    companion object {

        fun newInstance(): ThreadDetailFragment = ThreadDetailFragment()
    }
}
