package com.pelrovex.soulbook.chat

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pritelor.android.app.utils.AnalyticsProvider
import com.dorvavio.Utils.Logger
import com.dorvavio.model.PreviewMedia
import com.google.gson.Gson
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.DocumentListModel
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import com.ui.chat.utils.TextFormatter
import io.swagger.client.JsonUtil
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.flow.collectLatest
import org.apache.commons.io.FilenameUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.Date

class ThreadDetailFragment : BaseFragment(),
    ImageLoader,
    MessageInput.InputListener,
    MessageInput.TypingListener,
    MessageInput.AttachmentsListener,
    MessageInput.GifAttachmentListener,
    MessageInput.CameraAttachmentListener,
    ChatMessageHolders.ChatMediaInterface, ProgressUpdateListener,
    MessagesRecyclerAdapter.MessageSpecificCallbacks, IThreadMamEndListener {
    private var _binding: FragmentThreadDetailBinding? = null
    private lateinit var threadDetailViewModel: ThreadDetailViewModel
    private var chatDetailPresenter: ChatDetailPresenter? = null
    private var adapter: MessagesRecyclerAdapter? = null
    private var threadId: String? = null
    private var contactId: String? = null
    private var contactName: String? = null
    private var contactId2: String? = null
    private var isOnline = false
    private var attachmentType: String? = null
    private var hasPendingMamSync = false
    private var isAdminOnly = false
    private var pendingMessage: MessageAndContact? = null
    private var chatId: String? = null
    private var chatTitle: String? = null
    private var chatType: String? = "0"
    private var contactPhone: String? = null
    private var attachmentName: String? = null
    private var previewMediaList: ArrayList<PreviewMedia>? = null
    private lateinit var chatWrapUtils: ChatWrapUtils
    private var deleteIcon: String? = null
    private var hasMessageId = false
    private var isAutoScrollEnabled = true
    private var lastLoadedTime = 0L
    private var unreadCount = 0
    private var mediaPath: String? = null
    private var mediaPath2: String? = null
    private var draftText2: String? = null
    private var lastMessageText: String? = null
    private var attachmentMimeType: String? = null
    private var audioPaths: ArrayList<String>? = null
    private var selectedMessageIds: ArrayList<String>? = null
    private var lastMarkerTime = 0L
    private var replyText: String? = null
    private var isFromThreadSearch = false
    private var searchedKeyword: String? = null
    private lateinit var mediaPreviewResultLauncher: ActivityResultLauncher<Intent>
    private var giphyConfiguration: GiphyConfiguration? = null
    private var contactName2: String? = null
    private var selectedMessages: MutableList<MessageAndContact> = ArrayList()
    private var lastSeenTime2: Long =0
    private var downloadedMessages = HashMap<String, Boolean>()
    private var pendingMessages: List<MessageAndContact>? = null

    private fun setVideoReplyPreview(messageAndContact: MessageAndContact, mediaFile: java.io.File?=null, options: RequestOptions,imageUrl: String?=null) {
       var isGif=false
        // isGif is true only when additionalInfo is non-empty and carries an "isGif" key set to
        // true. A null or empty value skips JSON parsing entirely.
        if(!TextUtils.isEmpty(messageAndContact.message.additionalInfo ?: ""))
          // The reply preview holds, in order, contact name, message, type label and thumbnail,
          // with the caption appended only when non-empty. The type label is localized for a GIF
          // and is the literal "video" otherwise.
          isGif =JSONObject(messageAndContact.message.additionalInfo ?: "").has("isGif") && JSONObject(messageAndContact.message.additionalInfo ?: "").getBoolean("isGif")
        // Reply preview fields are joined with "&&&&"
        replyText = "${messageAndContact.contactName}&&&&${messageAndContact.message.message}&&&&${if (isGif) getString(R.string.gif) else "video"}&&&&${messageAndContact.message.mediaThumbnail}"
        // A null or empty caption falls back to the GIF or video label in the preview text.
        messageAndContact.message.caption?.let {
            if (it.isNotEmpty()) {
                replyText = "$replyText&&&&${messageAndContact.message.caption}"
                binding.replyLayout.replyMessageText.setText(TextFormatter.formatText(it))
            } else
                binding.replyLayout.replyMessageText.setText(if(isGif)getString(R.string.gif) else resources.getString(R.string.video))
        } ?: binding.replyLayout.replyMessageText.setText(if(isGif)getString(R.string.gif) else resources.getString(R.string.video))
        // Without an attached activity the icon and thumbnail are left unchanged, but the
        // visibility changes below still apply.
        activity?.let {
            binding.replyLayout.replyTypeIcon.setImageDrawable(it.getDrawable(if(isGif)R.drawable.ic_gifbutton else R.drawable.ic_video_reply))
            // A file and a URL can both be given. Each request targets the same ImageView, and
            // Glide replaces an earlier request on a view with the later one, so the URL wins.
            if(mediaFile!=null)
               Glide.with(it)
                .a(options)
                .load(mediaFile)
                .K0(.5f)
                .into(binding.replyLayout.replyThumbnail)
            if(imageUrl!=null)
                Glide.with(it)
                    .a(options)
                    .load(imageUrl)
                    .K0(.5f)
                    .into(binding.replyLayout.replyThumbnail)
        }
        binding.replyLayout.replyTypeIcon.visibility = View.VISIBLE
        binding.replyLayout.replyMediaFrame.visibility = View.VISIBLE
        binding.replyLayout.replyNoMediaView.visibility = View.GONE

    }
    /**
     * The count stays 0 when the adapter is null, even if messages are selected.
     */
    private fun updateMessageCount() {
        var count = 0
        if (adapter != null && selectedMessages.isNotEmpty()) {
            count = selectedMessages.size
        }
        MessagesRecyclerAdapter.updateCount(count)
    }

    private fun parseScreenArguments(){
        // requireArguments() throws when the fragment has no arguments. Catching it turns that
        // case into null, so parsing is skipped and every field keeps its default.
        val screenArguments: Bundle? = try {
            requireArguments()
        } catch (e: Exception) {
            null
        }
        val screenData = screenArguments?.getString("SCREEN_DATA")

        if (screenData != null) {
            try {
                val jsonObject = JSONObject(screenData)
                threadId = jsonObject.getString("id")
                chatType = jsonObject.getString("type")
                // The JID domain depends only on whether the type string contains "chat". Any
                // other type gets the MUC domain.
                contactId = "$threadId@" + if (chatType!!.contains("chat")) XMPPClient.XMPP_DOMAIN else XMPPClient.MUC_DOMAIN
                contactName2 = jsonObject.getString("name")

                if (jsonObject.has("THREAD_CATEGORY")) {
                    attachmentType = jsonObject.getString("THREAD_CATEGORY")
                }
                if (jsonObject.has("photo")) {
                    contactId2 = jsonObject.getString("photo")
                }
                if (jsonObject.has("online")) {
                    isOnline = jsonObject.getBoolean("online")
                }
                if (jsonObject.has("message_id")) {
                    contactPhone = jsonObject.getString("message_id")
                    hasMessageId = true
                }
                if (jsonObject.has("is_profile_available")) {
                    isAutoScrollEnabled = jsonObject.getBoolean("is_profile_available")
                }
                if (jsonObject.has("user_handle_name")) {
                    attachmentName = jsonObject.getString("user_handle_name")
                }
                if (jsonObject.has("searched_message_key_word")) {
                    searchedKeyword = jsonObject.getString("searched_message_key_word")
                }
                if (jsonObject.has("IS_FROM_THREAD_SEARCH")) {
                    isFromThreadSearch = jsonObject.getBoolean("IS_FROM_THREAD_SEARCH")
                }
                if (jsonObject.has("SHARED_TEXT_MESSAGE")) {
                    mediaPath = jsonObject.getString("SHARED_TEXT_MESSAGE")
                }
                if (jsonObject.has("SHARED_DOCUMENT_DETAILS")) {
                    lastMessageText = jsonObject.getString("SHARED_DOCUMENT_DETAILS")
                }
                if (jsonObject.has("SHARED_MEDIA_TYPE")) {
                    attachmentMimeType = jsonObject.getString("SHARED_MEDIA_TYPE")
                }
                if (jsonObject.has("SHARED_SINGLE_MEDIA_MESSAGE")) {
                    deleteIcon = jsonObject.getString("SHARED_SINGLE_MEDIA_MESSAGE")
                }
                if (jsonObject.has("SHARED_MEDIA_CAPTION_MESSAGE")) {
                    mediaPath2 = jsonObject.getString("SHARED_MEDIA_CAPTION_MESSAGE")
                }
                if (jsonObject.has("SHARED_DOCUMENT_DETAILS")) {
                    draftText2 = jsonObject.getString("SHARED_DOCUMENT_DETAILS")
                }
                if (jsonObject.has("LAST_MARKER_TIME")) {
                    lastMarkerTime = jsonObject.getLong("LAST_MARKER_TIME")
                }
                if (jsonObject.has("unread_count")) {
                    unreadCount = jsonObject.getInt("unread_count")
                    // An analytics failure is caught here so it cannot abort the rest of the
                    // argument parsing. The thread id is masked before it is logged.
                    try {
                        val bundle = Bundle()
                        bundle.putString("notification_id", threadId?.let {
                            Utils.maskString(it)
                        })
                        bundle.putInt("read_message_count", unreadCount)
                        AnalyticsProvider.getInstance().event("click_unread_message", bundle)
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }
                // Both flags are derived from threadId rather than from the JSON. If "id" was
                // missing they keep their defaults, because the throw happens first.
                hasPendingMamSync =
                    SDKManager.getInstance().adminUsers.contains(threadId)
                isAdminOnly =
                    SoulBookApplication.botThreadIds.contains(threadId)
                // The item is only deserialized when the value is non-empty. A blank string leaves
                // pendingMessage null, and the group info is then ignored as well.
                if (jsonObject.has("selected_chat_item") && !TextUtils.isEmpty(jsonObject.getString("selected_chat_item"))) {
                    pendingMessage = Gson().fromJson(jsonObject.getString("selected_chat_item"),
                        MessageAndContact::class.java)
                    if (jsonObject.has("selected_group_info"))
                        chatTitle = jsonObject.getString("selected_group_info")
                }
                // An empty reply_parent_id is treated as absent.
                if (jsonObject.has("reply_parent_id") && !TextUtils.isEmpty(jsonObject.getString("reply_parent_id")))
                    chatId = jsonObject.getString("reply_parent_id")
                if (jsonObject.has("SHARED_MULTIPLE_MEDIA_MESSAGE")) {
                    val arrayAsString = jsonObject.getString("SHARED_MULTIPLE_MEDIA_MESSAGE")
                    if (jsonObject.has("SHARED_DOCUMENT_DETAILS")) {
                        draftText2 = jsonObject.getString("SHARED_DOCUMENT_DETAILS")
                        // The ids are read from SHARED_DOCUMENT_DETAILS only when multiple media
                        // were shared as well. The same key is also read earlier into draftText2
                        // and lastMessageText.
                        selectedMessageIds = Gson().fromJson(draftText2, ArrayList<String>()::class.java)
                    }
                    audioPaths = Gson().fromJson(arrayAsString,
                        ArrayList<String>()::class.java)
                }
                if (jsonObject.has("SHARED_MULTIPLE_MEDIA_WITH_CAPTION_MESSAGE"))
                    previewMediaList =
                        JsonUtil.deserializeToList(jsonObject.getString("SHARED_MULTIPLE_MEDIA_WITH_CAPTION_MESSAGE"),
                            PreviewMedia::class.java) as ArrayList<PreviewMedia>?
                lastLoadedTime = SDKUtils.getSenderTimeStamp().time + 50000L

            } catch (e: JSONException) {
                Logger.logException(e)
            }
        }
    }

    /**
     * Nothing is launched when the fragment has no activity.
     */
    private fun openMediaPreview(pickType: String?, trackedMediaList:  ArrayList<String>? =null, receiverName: String?=null) {
        activity?.let {
            val intent = Intent(it, ChatMediaPreviewActivity::class.java)
            intent.action=pickType
            receiverName?.let { name->
                intent.putExtra("receiver_name",name)
            }
            trackedMediaList?.let {
                intent.putStringArrayListExtra("media_list", it)
            }
            // The text currently typed in the composer is passed along as the initial caption for
            // the preview.
            intent.putExtra("input_caption_text",binding.inputLayInclude.messageInput.inputEditText.text.toString())
            mediaPreviewResultLauncher.launch(intent)
        }
    }
    private fun finishRefreshing() {
        // The refresh flag is cleared on the UI thread, so this may be called from a background
        // thread. It does nothing once the fragment is detached.
        if (isAdded && activity != null && binding.swipeRefresh.isRefreshing) {
            Log.d("swipe test", "refresh updated")
            activity?.runOnUiThread {
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Handles the visibility of the composer input and of the header chat actions.
     */
    private fun updateComposerVisibility() {

        // Blocking rules apply only to one-to-one chats. hasPendingMamSync takes precedence over
        // the blocked-state check.
        if (chatType == "chat") {
            when {
                hasPendingMamSync -> {
                    binding.inputLayInclude.blockedMessageLayout.visibility = View.VISIBLE
                    binding.inputLayInclude.messageInput.visibility = View.GONE
                    binding.headerView.headerMenuView.visibility = View.GONE
                    binding.inputLayInclude.blockedMessageText.text= getString(R.string.message_cannot_sent)
                    binding.inputLayInclude.blockedMessageText.setTextColor(Color.parseColor("#2d354c"))
                }
                isAutoScrollEnabled -> {
                    updateBlockedState()
                }
            }
        }
        // The action view and divider always share the same visibility.
        binding.headerView.chatActionView.visibility = if (isChatEnabled()) View.VISIBLE else View.GONE
        binding.headerView.chatActionDivider.visibility = if (isChatEnabled()) View.VISIBLE else View.GONE
    }

    private fun getSelectedDocuments(bundle: Bundle?): ArrayList<DocumentListModel>? {
        // From API 33 the typed getParcelable overload is used. Older versions fall back to the
        // deprecated getParcelableArrayList.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelable("selected_documents", java.util.ArrayList::class.java) as ArrayList<DocumentListModel>?
        } else {
            @Suppress("DEPRECATION")
            bundle?.getParcelableArrayList("selected_documents")
        }
    }

    private fun loadData() {
        // This guards the lateinit view model, because touching it uninitialized would throw. It
        // also skips setup when the fragment is not added.
        if (::threadDetailViewModel.isInitialized && isAdded) {

            // collectLatest cancels an unfinished image load when a newer message list arrives.
            lifecycleScope.launchWhenStarted {
                threadDetailViewModel.messages.collectLatest { messages ->
                    loadImageContents(messages)
                }
            }
            threadDetailViewModel.groupDetail.observe(viewLifecycleOwner){ groupDetails->
                groupEntity=groupDetails
                // The composer is shown and the progress bar hidden on every emission, including a
                // null group.
                binding.inputLayInclude.composerLayout.visibility=View.VISIBLE
                binding.progressBar.visibility = View.GONE
                groupDetails?.let {  groupDetail->
                    setRecording(this, groupDetail.groupAdmin)
                    draftText = getString(R.string.join_group_copy_txt,
                        SoulBookApplication.getInstance().formatDisplayName(groupDetail.name),
                        SoulBookApplication.getInstance().formatDisplayName(groupDetail.name),groupDetail.shortLink)
                    // A null member list is replaced with an empty list.
                    groupMembers= threadDetailViewModel.groupMembers.value ?: ArrayList()
                    // The size is cached only when the group id is non-empty and at least one
                    // member is known, so an empty list never overwrites a stored size.
                    if (!TextUtils.isEmpty(groupDetail.groupId) && groupMembers.isNotEmpty())
                        SoulBookApplication.groupSizeMap[groupDetail.groupId] = groupMembers.size
                    updateGroupInfo(this, groupDetail)
                    handleMessageUpdate(this, groupDetail.name, groupDetail.image, "groupchat")
                    getSwipeItemListener(this)?.setSwipeEnabled(isAtBottom(this))
                    refreshGroupState(this)
                }
            }
        }
    }

    private fun createDocumentModel(mediaPath: String): DocumentListModel {
        val mediaFile = File(mediaPath)
        val fileName = FilenameUtils.b(mediaFile.name)
        val lastModifiedDate = Date(mediaFile.lastModified())
        val fileSize = chatWrapUtils.formatFileSize(mediaFile.length())
        // The page count is left empty when the model is built from a path.
        val pageCount = ""
        return DocumentListModel(
            fileName, lastModifiedDate, fileSize, pageCount, mediaFile.absolutePath
        )
    }

    /**
     * These helpers expose private state and behavior of a given fragment instance to code outside
     * the class.
     */
    companion object {
        fun getLastActivityTime(fragment: ThreadDetailFragment): Long = fragment.lastSeenTime2

        fun submitMessages(fragment: ThreadDetailFragment, it: List<MessageEntity>) { fragment.loadImageContents(it) }

        fun setUnreadCount(fragment: ThreadDetailFragment, value: Int) {
            fragment.setFabVisibility(value)
        }

        fun updateGroupInfo(fragment: ThreadDetailFragment, groupDetail: GroupEntity) {
            fragment.updateGroupControls(groupDetail)
        }

        fun getPendingMessages(fragment: ThreadDetailFragment): List<MessageAndContact>? = fragment.pendingMessages

        fun reloadMessages(fragment: ThreadDetailFragment) {
            fragment.showAttachmentDialog()
        }

        fun getDocumentPosition(fragment: ThreadDetailFragment, documentModel: DocumentListModel, context: Context): Int {
            return fragment.countPdfPages(documentModel, context)
        }

        /**
         * This returns the live map, so callers see and cause changes in the fragment's own state.
         */
        fun getMediaDownloadStates(fragment: ThreadDetailFragment): HashMap<String, Boolean> = fragment.downloadedMessages
    }
}
