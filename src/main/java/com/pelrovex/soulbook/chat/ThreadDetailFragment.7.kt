package com.pelrovex.soulbook.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.dorvavio.Utils.Logger
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.DocumentListModel
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.util.AppDialog
import com.pelrovex.soulbook.util.AppProgressLoader
import com.pelrovex.soulbook.util.CallUtils
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.audioview.AudioView2
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ThreadDetailFragment : BaseFragment(), ImageLoader, MessageInput.InputListener,
    MessageInput.TypingListener, MessageInput.AttachmentsListener,
    MessageInput.GifAttachmentListener, MessageInput.CameraAttachmentListener,
    ChatMessageHolders.ChatMediaInterface,
    ProgressUpdateListener, MessagesRecyclerAdapter.MessageSpecificCallbacks,
    IThreadMamEndListener {

    private var binding: FragmentThreadDetailBinding? = null
    private var viewModel: ThreadDetailViewModel? = null
    private var presenter: ChatDetailPresenter? = null
    private var threadId: String? = null
    private var contactName2: String? = null
    private var contactId2: String? = null
    private var chatType: String = "0"

    private var adapter: MessagesRecyclerAdapter? = null
    private var isLoaded: Boolean = false
    private var finishOnBack: Boolean = false
    private var giphyConfiguration: GiphyConfiguration? = null
    private var messageHolders: ChatMessageHolders? = null
    private var audioView: AudioView2? = null
    private var isAttachmentPending: Boolean = false
    private var attachmentFlag = false
    private var sharedText: String? = null
    private var mediaPath: String? = null
    private var attachmentMimeType: String? = null
    private lateinit var attachmentDialog: BottomSheetDialog

    private var isGroupMember: Boolean = false
    private var groupEntity: GroupEntity? = null
    private var isAdminOnly: Boolean = false

    private var isBlocked: Boolean = false

    private var lastMessageText: String? = null
    private var replyText: String? = null
    private var messageType: String? = null
    private var lastSeenTime2: Long = 0
    private var draftMessage: String = ""
    private var lastMarkerTime: Long = 0
    private var hasPendingMamSync = false

    /**
     * Input and blocked banners are mutually exclusive; the status view is hidden in both
     * branches, and last activity is requested only for unblocked users.
     */
    private fun updateBlockedState() {
        if (isUserBlocked()) {
            getBinding().inputLayout.setVisibility(View.GONE)
            getBinding().blockedLayout.setVisibility(View.VISIBLE)

            getBinding().toolbarLayout.statusView.setVisibility(View.GONE)
            // The contact name fills both placeholders of the blocked message string.
            getBinding().blockedMessageText.setText(
                getString(
                    R.string.blocked_message,
                    contactName2, contactName2
                )
            )
        } else {
            requestLastUserActivity()
            getBinding().inputLayout.setVisibility(View.VISIBLE)
            getBinding().blockedLayout.setVisibility(View.GONE)

            getBinding().toolbarLayout.statusView.setVisibility(View.GONE)
        }

        updateSendButtonVisibility()
    }

    private fun openChatProfile() {
        try {
            // Profile data is passed as one JSON string under SCREEN_DATA; keys must match what
            // ChatProfileFragment reads.
            val bundle = JSONObject()
            bundle.put("id", threadId)
            bundle.put(
                "name",
                SoulBookApplication.getInstance().unescapeText(contactName2)
            )
            bundle.put("customer_service", isBroadcast())
            // The photo field carries the contact id, not an image path.
            bundle.put("photo", contactId2)
            bundle.put("profileUpdatedAt", lastSeenTime2)
            bundle.put("LAST_MARKER_TIME", lastMarkerTime)

            val profileArgs = Bundle()
            profileArgs.putString("SCREEN_DATA", bundle.toString())

            val profileFragment = ChatProfileFragment()
            profileFragment.setArguments(profileArgs)

            // The profile is added over the chat, not replacing it, so going back returns to this
            // screen.
            requireActivity().supportFragmentManager.beginTransaction()
                .addToBackStack(ChatProfileFragment::class.java.simpleName)
                .add(R.id.full_screen_container, profileFragment).commit()
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Keeps only documents that pass FileUtils.isUnder100Mb; an empty input list or a list with no
     * passing files sends nothing and leaves the preview layouts as they are.
     */
    private fun checkForValidDocumentsAndSend(documentListModels: ArrayList<DocumentListModel>) {
        val filteredFiles = ArrayList<DocumentListModel>()
        var maxFilesExceeded = false
        for (model in documentListModels) {
            if (FileUtils.isUnder100Mb(model.documentPath)) {
                filteredFiles.add(model)
            } else {
                maxFilesExceeded = true
            }
        }
        // Oversized files are dropped but the rest still go out, so one alert covers every
        // rejected file in the batch.
        if (maxFilesExceeded) {
            AppDialog.showMessageOnUiThread(
                activity,
                getString(R.string.max_document_alert_message)
            )
        }
        if (filteredFiles.isNotEmpty()) {
            // Get activity reference safely
            val activityContext = activity
            if (activityContext == null) {
                // Activity is not available, cannot proceed with message sending
                return
            }

            // The activity is captured before launching so the IO work never touches the
            // fragment's activity property; building messages needs a context even if the fragment
            // detaches meanwhile.
            CoroutineScope(Dispatchers.IO).launch {
                val outboundList = ArrayList<MessageEntity>(filteredFiles.size)
                for (model in filteredFiles) {
                    val message = buildDocumentMessage(model, activityContext)
                    outboundList.add(message)
                }
                submitMessages(outboundList)
                // UI changes must run on the main thread; the activity check guards against the
                // fragment having been detached while messages were built and submitted.
                withContext(Dispatchers.Main) {
                    // Only proceed if fragment is still attached
                    if (activity != null) {
                        getBinding().documentPreviewLayout.setVisibility(View.GONE)
                        getBinding().mediaPreviewLayout.setVisibility(View.GONE)
                        getBinding().messagesLayout.setVisibility(View.VISIBLE)
                        getBinding().messageInputLayout.inputContainer.setVisibility(View.VISIBLE)

                        loadData()
                        updateMessageInput()
                        updateMessageViews2()
                        updateSendButtonVisibility()
                        AppDialog.dismissProgressDialog()
                    }
                }
            }
        }
    }

    private fun handleBackNavigation() {
        if (activity != null) {
            Utils.hideKeyboard(requireActivity())

            // When the screen was opened to finish on back, the whole activity closes instead of
            // opening a profile.
            if (finishOnBack) {
                SoulBookApplication.getInstance().setAudioCallActive(true)
                activity?.finish()
            } else if (!hasPendingMamSync && "chat" == chatType && !isUserBlocked()) {
                // onPause is called directly so the chat screen stops its foreground work before
                // the profile fragment is added on top.
                onPause()
                openChatProfile()
            } else if ("groupchat" == chatType && isGroupMember) {
                onPause()
                openGroupProfile()
            }
        }
    }

    private fun showTemporaryLoader() {
        getBinding().loaderView.setVisibility(View.VISIBLE)
        // The loader hides after a fixed one second regardless of whether any loading has
        // finished.
        Handler(Looper.getMainLooper()).postDelayed({
            //hide the loader view
            getBinding().loaderView.setVisibility(View.GONE)
        }, 1000)
    }

    /**
     * One-to-one chats always count as membership; for groups a missing entity counts as not a
     * member.
     */
    private fun updateGroupMembership() {
        isGroupMember = if ("chat" == chatType) true
        else groupEntity?.isMember() ?: false
    }

    /**
     * Playback stops only when the message currently playing appears in the list as deleted or
     * locally deleted; other messages and idle players are ignored.
     */
    private fun stopAudioIfDeleted(messages: List<MessageAndContact>) {
        audioView?.let { playingAudioView ->
            if (!playingAudioView.isPlaying()) return
            val deleted = messages.any { message ->
                message.message.messageId == playingAudioView.playingMessageId &&
                        (message.message.type == "deleted" ||
                                message.message.type == "localDeleted")
            }
            if (deleted) {
                playingAudioView.stopPlayback()
            }
        }
    }

    private fun resetPendingAttachment() {
        isAttachmentPending = false
        draftMessage = ""
        replyText = null
        messageType = null
    }

    /**
     * A tap on an already selected message goes to selection handling; any other tap behaves like
     * a long press.
     */
    private fun handleMessageClick(view: View, contact: MessageAndContact) {
        if (contact.message.isSelected) {
            processSelectedMessage(contact)
        } else {
            onItemLongClicked(view, contact)
        }
    }

    private fun showAttachmentDialog() {

        val layoutInflater =
            getLayoutInflater()
        val dialogView = layoutInflater.inflate(R.layout.chat_attachment_popup, null)
        // A new dialog is created on every call and replaces the stored reference.
        attachmentDialog = BottomSheetDialog(
            requireActivity()
        )
        attachmentDialog.setContentView(dialogView)
        attachmentDialog.show()
        val camera: LinearLayout? = attachmentDialog.findViewById(R.id.ll_camera)
        camera?.setVisibility(View.VISIBLE)
        // The camera opens only when no VoIP call is active; rejectIfVoipCallActive handles the
        // active-call case itself.
        camera?.setOnClickListener({ view ->
            if (!CallUtils.rejectIfVoipCallActive(
                    requireActivity()
                )
            ) {
                openMediaChooser()
            }
        })
        val gallery: LinearLayout? = attachmentDialog.findViewById(R.id.ll_gallery)
        gallery?.setOnClickListener({ view ->
            openMediaPreview("gallery_pick")
        })

        val documents: LinearLayout? = attachmentDialog.findViewById(R.id.ll_document_sharing)
        documents?.setVisibility(View.VISIBLE)
        documents?.setOnClickListener({ view: View? ->
            openDocumentListing(view)
        })

        val contacts: LinearLayout? = attachmentDialog.findViewById(R.id.ll_contact_sharing)
        contacts?.setVisibility(View.VISIBLE)
        contacts?.setOnClickListener({ view: View? ->
            openContactSelection(view)
        })
    }

    /**
     * Clears the draft, reply text and message type as well as the visible input and reply views.
     */
    private fun resetInputState() {
        resetPendingAttachment()
        getBinding().messageInputLayout.messageInput.resetInput()
        getBinding().replyLayout.replyContainer.setVisibility(View.GONE)
        getBinding().replyOverlay.setVisibility(View.GONE)
    }
    private fun handleSharedAttachment() {
        val prefs: SharedPreferenceUtil = SharedPreferenceUtil.getInstance2()
        // The shared-file flag is set before the mime type is checked, so a share is handled at
        // most once even when it carries no usable type.
        if (prefs.isExternalFileShared()) {
            return
        }

        prefs.setExternalFileShared(true)
        // A null or empty mime type ends handling here.
        if (attachmentMimeType == null || attachmentMimeType!!.isEmpty()) {
            return
        }

        // The pending flag is cleared before dispatching so the send paths see no outstanding
        // attachment.
        isAttachmentPending = false
        val mimeType = attachmentMimeType
        // Mime types not listed here fall through silently, leaving the attachment unsent but
        // already marked as handled.
        when (mimeType) {
            "image_video" -> {
                sendMediaMessages()
            }

            "audio/*" -> {
                sendExternalAudioMessages()
            }

            "text/plain" -> {
                parseLinkPreview()
            }

            "application/pdf", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/*", "application/vnd.ms-excel", "application/msword", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> {
                loadDocumentPreviews()
            }
        }
    }
    private fun initGiphy() {
        giphyConfiguration = GiphyConfiguration()
        giphyConfiguration!!.configure(requireActivity(), "YOUR_GIPHY_API_KEY")
    }

    private fun hideProgressLoader() {
        // Nothing is dismissed if the fragment is no longer attached to an activity.
        activity?.let { AppProgressLoader.getInstance().dismissOnUiThread(it) }
    }


    private fun copyToClipboard(context: Context?, text: String?) {
        // A null context leaves the clipboard untouched.
        if (context != null) {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The text serves as both the clip label and its content.
            val clip = ClipData.newPlainText(text, text)
            clipboard.setPrimaryClip(clip)
        }
    }
}
