package com.pelrovex.soulbook.chat

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvavio.Utils.Logger
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.database.service.ChatPrivacySettingService
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.utils.SwipeItemListener
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.constants.ScreenName
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.permission.RequiredPermission
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import `in`.dorvavio.mobile.R
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class ThreadDetailFragment : BaseFragment(), ImageLoader, MessageInput.InputListener,
    MessageInput.TypingListener, MessageInput.AttachmentsListener, MessageInput.GifAttachmentListener,
    MessageInput.CameraAttachmentListener,
    ChatMessageHolders.ChatMediaInterface, ProgressUpdateListener, MessagesRecyclerAdapter.MessageSpecificCallbacks,
    IThreadMamEndListener {

    // ===== View Binding & UI Components =====
    private var _binding: FragmentThreadDetailBinding? = null
    /**
     * Valid only between view creation and _binding being cleared; using it outside that window
     * throws.
     */
    private val binding get() = _binding!!
    private lateinit var threadDetailViewModel: ThreadDetailViewModel
    private lateinit var dialog: BottomSheetDialog

    // ===== Adapter & Adapter Callbacks =====
    private var adapter: MessagesRecyclerAdapter? = null

    private lateinit var chatWrapUtils: ChatWrapUtils
    private var giphyConfiguration: GiphyConfiguration? = null
    private var messageHolders: ChatMessageHolders? = null
    private var chatType: String = "0"
    private var chatTitle: String? = null
    // ===== Data Models & Entities =====
    private var pendingMessage: MessageAndContact? = null
    private var highlightedMessage: MessageAndContact? = null
    private var threadId: String? = null
    private var contactName2: String? = null

    private var presenter: ChatDetailPresenter? = null

    // ===== Arguments & Configuration =====
    private var chatName: String? = null
    private var chatId: String? = null
    private var messageType: String? = null
    private var searchedKeyword: String? = null
    private var currentUserId: String? = null
    private var isLoading = false
    private var hasPendingMamSync = false
    private var isFirstLoad = true

    // ===== Media & File Handling =====
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null
    private var documentLauncher: ActivityResultLauncher<Intent>? = null
    private var filePickerLauncher: ActivityResultLauncher<Intent>? = null

    private lateinit var contactSelectionResultLauncher: ActivityResultLauncher<Intent>
    private var mediaPath: String? = null
    private var attachmentType: String? = null
    private var contactId2: String? = null
    private var swipeItemListener: SwipeItemListener? = null
    private var countDownTimer: CountDownTimer? = null

    // ===== Group & Selection State =====
    private var contactId: String? = null

    private var mediaPath2: String? = null

    private var draftText2: String? = null

    private var downloadedMessages = HashMap<String, Boolean>()
    private var selectedMessageList: MutableList<MessageAndContact> = ArrayList()
    private var pendingMessages: List<MessageAndContact> = emptyList()

    /**
     * Scrolls to and highlights the parent message
     */
    private fun highlightParentMessage(
        selectedMessage: MessageAndContact,
        mHighlightBg: Int,
        fromPlainMessage: Boolean
    ) {
        // Kept even when no highlight happens, so later code can tell which message was last
        // targeted.
        highlightedMessage = selectedMessage

        // The view is looked up again on every animation frame because the row at parentPosition
        // can be recycled or detached while it scrolls; a null view just skips that frame.
        fun updateHighlight(parentPosition: Int, animator: ValueAnimator) {
            val parentView = binding.messagesList.linearLayoutManager.findViewByPosition(parentPosition)
            parentView?.setBackgroundColor((animator.animatedValue as Int))
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // The 100 ms wait lets the list settle before the position is looked up; the lookup
            // uses pendingMessages, so a message absent from it is neither scrolled to nor
            // highlighted.
            delay(100)
            val parentPosition = pendingMessages.indexOf(selectedMessage)
            if (parentPosition != -1) {
                // Deleted and locally deleted messages are never highlighted or scrolled to, even
                // when they are still in the list.
                if (selectedMessage.message.type != "localDeleted" &&
                    selectedMessage.message.type != "deleted"
                ) {
                    if (fromPlainMessage) {
                        val colorTransparent = resources.getColor(android.R.color.transparent)
                        // Fades the row background from mHighlightBg to transparent over 1000 ms,
                        // so the highlight disappears without a second step.
                        ValueAnimator.ofObject(ArgbEvaluator(), mHighlightBg, colorTransparent).apply {
                            duration = 1000
                            addUpdateListener { animator ->
                                updateHighlight(parentPosition, animator)
                            }
                        }.start()
                    }
                    binding.messagesList.scrollToPosition(parentPosition)
                }
            }
        }
    }

    private fun showViewWithAnimation(view: View, animation: Animation) {
        view.visibility = View.VISIBLE
        view.clearAnimation()
        view.startAnimation(animation)
    }

    private fun openDocumentListing(view: View) {
        // onPause is called directly before the document list is added on top, because add()
        // leaves this fragment resumed.
        onPause()
        dialog.dismiss()
        val fragment = DocumentListingFragment()
        val bundle = Bundle().apply { putString("name", contactName2) }
        fragment.arguments = bundle

        val fragmentContainer = requireActivity().supportFragmentManager
        // The listing is added, not replaced, over full_screen_container and put on the back
        // stack, so back returns to this thread with its view intact.
        fragmentContainer.beginTransaction().addToBackStack(DocumentListingFragment::class.java.simpleName)
            .add(R.id.full_screen_container, fragment).commit()
    }

    private fun copySelectedMessage() {
        // Only the first selected message is copied, even when several are selected.
        if (selectedMessageList.isNotEmpty()) {
            val message = getMessagePreview(selectedMessageList[0].message)
            val copiedText = SoulBookApplication.getInstance().getStringUnescaped(message)
            copyToClipboard(activity, copiedText)
            Toast.makeText(activity, getString(R.string.copied_message), Toast.LENGTH_SHORT).show()
            resetMessageState()
        }
    }

    private fun highlightParentMessage(
        selectedMessage: String,
        mHighlightBg: Int,
        fromPlainMessage: Boolean
    ) {
        // The String overload hands the lookup to highlightParentMessageTask on the IO dispatcher;
        // note that its argument order differs from this method's parameters.
        lifecycleScope.launch(Dispatchers.IO) {
            highlightParentMessageTask(
                selectedMessage, fromPlainMessage, mHighlightBg
            )
        }
    }

    private fun performSendMarkerTask() {
        // This runs on its own scope, not on lifecycleScope, so it finishes even if the fragment
        // is destroyed first.
        CoroutineScope(Dispatchers.IO).launch {
            threadId?.let {
                InboxRepo.resetUnreadCount(it)
                val lastMessage = MessageRepo.getLastMessageInThread(it)
                lastMessage?.let { message ->
                    if (message.state == "received") {
                        sendReadMarker(message, it)
                        message.state = "receivedseen"
                        threadDetailViewModel.insertMessage(message)
                    }
                }
            }
        }
    }

    private fun openContactSelection(view: View?) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        // Contact selection opens only when hosted by InboxActivity; the chat is passed as a JSON
        // string in SCREEN_DATA.
        if (requireActivity() is InboxActivity) {
            try {

                val bundle = JSONObject()
                bundle.put("threadId", threadId)
                bundle.put("chatName", chatName)
                val intent: Intent
                intent = Intent(requireActivity(), InboxActivity::class.java)
                intent.putExtra("SCREEN_NAME", ScreenName.CONTACTS_LIST_ALL.name)
                intent.putExtra("SCREEN_DATA", bundle.toString())
                intent.putExtra("isActivityFinish", false)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                contactSelectionResultLauncher.launch(intent)
            } catch (e: JSONException) {
                Logger.logException(e)
            }
        }
    }

    // ===================================================
    // ACTIVITY RESULT LAUNCHERS SETUP
    // ===================================================

    /**
     * Creates activity result launchers for various operations
     */
    private fun createActivityResultLaunchers() {
        // Result launchers must be registered before the fragment is started; registering them
        // later throws.
        parentFragmentManager.setFragmentResultListener("DOCUMENT_SHARING", this) { requestKey, result ->
            onFragmentResult(requestKey, result)
        }
        cameraLauncher = registerResultLauncher { result ->
            handleCameraResult(result)
        }

        documentLauncher = registerResultLauncher { result ->
            handleReceivedMediaResult(result)
        }

        filePickerLauncher = registerResultLauncher { }

        contactSelectionResultLauncher = registerResultLauncher { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                // Only an OK result that carries a "contact" extra changes the contact; a
                // cancelled picker leaves it unchanged.
                result.data?.getStringExtra("contact")?.let { data ->
                    resetContact(data)
                }
            }
        }
    }

    /**
     * Registers a single activity result launcher
     */
    private fun registerResultLauncher(callback: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            callback(result)
        }
    }

    // ===================================================
    // RECYCLERVIEW & ADAPTER SETUP
    // ===================================================

    /**
     * Initializes the RecyclerView and message adapter
     */
    private fun setupMessageList() {

        ChatMessageHolders.setSearchedKeyword(searchedKeyword)
        // currentUserId and messageHolders must be set before this runs, or the non-null
        // assertions throw.
        adapter = MessagesRecyclerAdapter(currentUserId!!, messageHolders!!, this, this, this)

        ChatMessageHolders.setPermissions(
            chatWrapUtils.hasAllPermissions(requireActivity(), *RequiredPermission.getAllPermissions())
        )
        val data = ChatPrivacySettingService.getInstance().getPrivacySettingUpdateTime("elyChatAutoDownload")
        ChatMessageHolders.setPrivacyUpdateTime(data)
        binding.messagesList.setMessagesAdapter(adapter, true)
        // A pending message is bound only for one-to-one chats that already have a title.
        if (chatType.equals("chat", ignoreCase = true) && pendingMessage != null) {
            if (!TextUtils.isEmpty(chatTitle)) {
                bindMessage(pendingMessage!!)
            }
        }
        swipeItemListener = (object : SwipeItemListener(binding.messagesList, hasPendingMamSync) {
            override fun onItemSwiped(position: Int) {
                // pendingMessage is overwritten by every swipe, including ignored ones.
                pendingMessage = adapter!!.getItemSafely(position)
                pendingMessage?.let {
                    it.message.apply {
                        // A swipe to reply is ignored while the message is uploading or a reply is
                        // already open; otherwise it selects the message.
                        if (mediaState == MessageEntity.MediaState.Uploading.getMediaValue() || binding.replyLayout.replyContainer.visibility == View.VISIBLE) {
                            // Swipe is ignored while the message is uploading or the reply container is shown
                        } else  onMessageSelected(it)
                    }
                }
            }
        }).also {
            val canSendMessage = canSendMessage()
            // Swipe to reply is enabled only when the user can send in this chat; this is checked
            // once, when the list is set up.
            it.setSwipeEnabled(canSendMessage)
        }

        (binding.messagesList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false // Disable default item change animations (including blinking)
    }
    /**
     * Loads a link preview after a short delay
     */
    private fun openLinkWithDelay(s: String) {
        val extractedUrl = extractUrl(s)
        if (extractedUrl != null && extractedUrl.isNotEmpty()) {
            val url = Utils.toUrl(s)
            if (isHttpUrl(url)) {
                countDownTimer?.cancel()
                // The timer is a 500 ms debounce: each new call cancels the previous one, so only
                // the last text entered within half a second loads a preview. The 1 ms tick
                // interval is unused because onTick is empty.
                countDownTimer = object : CountDownTimer(500, 1L) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        // The loading text is shown only while no article preview is on screen, so
                        // an existing preview is not covered.
                        if (binding.articleContainer.visibility != View.VISIBLE) {
                            binding.textLoadingPreview.visibility = View.VISIBLE
                        }
                        (if (canSendFile(url?.path)) {
                            url?.path?.let {
                                val name = it.substringAfterLast('/')
                                loadFilePreview(name)
                            }
                        } else {
                            loadLinkPreview(url.toString())
                        })

                    }
                }.start()
            } else hideStatusViews()
        } else hideStatusViews()
    }

    private fun showGroupMenu() {
        // The group menu is shown only when exactly one message is selected.
        if (selectedMessageList.size == 1) {
            val message = selectedMessageList[0]

            activity?.let {
                PopupMenu(it, binding.headerView.moreButton).apply {
                    menuInflater.inflate(R.menu.chat_group_menu_view, menu)
                    menu.findItem(R.id.messageIndividual).apply {
                        title = getString(R.string.message, message.contactName)
                    }

                    setOnMenuItemClickListener { menuItem ->
                        when (menuItem.itemId) {
                            R.id.messageIndividual -> {
                                return@setOnMenuItemClickListener true
                            }

                            R.id.messageAll -> {
                                // chatId must be non-null here, or the assertion throws.
                                presenter?.addRecipients(chatId!!, message.memberAdded, true)
                                return@setOnMenuItemClickListener true
                            }

                            R.id.block -> {
                                Toast.makeText(requireContext(), "Block", Toast.LENGTH_SHORT).show()
                                return@setOnMenuItemClickListener true
                            }
                        }
                        return@setOnMenuItemClickListener false
                    }
                    show()

                }
            }
        }
    }

    companion object {
        fun newInstance(): ThreadDetailFragment {
            return ThreadDetailFragment()
        }
    }
}
