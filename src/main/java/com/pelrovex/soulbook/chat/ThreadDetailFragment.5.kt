package com.pelrovex.soulbook.chat

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.api.model.UserId
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData
import com.evrilor.chatsdk.xmpp.service.ChatMarker
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.DocumentListModel
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.utils.AudioRecordUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.utils.SwipeItemListener
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.constants.ScreenName
import com.pelrovex.soulbook.util.NetworkUtil
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import com.ui.chat.utils.AudioFileMetaData
import `in`.dorvavio.mobile.R
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class ThreadDetailFragment : BaseFragment(), ImageLoader, MessageInput.InputListener, MessageInput.TypingListener,
    MessageInput.AttachmentsListener, MessageInput.GifAttachmentListener, MessageInput.CameraAttachmentListener,
    ChatMessageHolders.ChatMediaInterface, ProgressUpdateListener,
    MessagesRecyclerAdapter.MessageSpecificCallbacks, IThreadMamEndListener {

    private var threadId: String? = null
    private var contactId: String? = null
    private var contactName: String? = null
    private var contactName2: String? = null
    private var replyText: String? = null
    private var contactId2: String? = null
    private var mediaPath: String? = null
    private var deleteIcon: String? = null
    private var isAdminOnly = false
    private var isAttachmentPending = false
    private var messageType: String? = null
    private var selectedMessageIds: ArrayList<String>? = null
    private var selectedMessages: MutableList<MessageAndContact> = mutableListOf()
    private var audioPaths: ArrayList<String>? = null
    private var viewModel: ThreadDetailViewModel? = null
    private var presenter: ChatDetailPresenter? = null
    private var giphyConfiguration: GiphyConfiguration? = null

    private var highlightedMessage2: MessageAndContact? = null
    private var swipeItemListener: SwipeItemListener? = null

    private var messageHolders: ChatMessageHolders? = null

    private var isLoadingMore = false

    private var chatType: String? = "0"
    private var draftMessage = ""

    companion object {
        fun newInstance(): ThreadDetailFragment {
            return ThreadDetailFragment()
        }
    }

    private fun getLastUserActivity() {
        // The last-activity query needs both a thread id and a network connection. It runs on IO,
        // off the main thread.
        threadId?.let { id ->
            if (NetworkUtil.isNetworkAvailable(requireActivity())) {
                CoroutineScope(Dispatchers.IO).launch {
                    XMPPClient.getLastActivity(id)
                }
            }
        }
    }

    private fun isRegularMessageType(type: String): Boolean {
        return type != "groupUpdated" &&
                type != "missedCall" &&
                type != "missedVideoCall" &&
                type != "encryptedMessage" &&
                type != "date_message_view"
    }

    private fun sendContactShare(contactJson: String) {
        try {
            val jsonObject = JSONObject(contactJson)
            val contactName = jsonObject.getString("contactName")

            // With no name the body is just the Contact label. Otherwise it becomes the label, a
            // colon and the name.
            val messageBody = if (contactName.isNullOrEmpty())
                getString(R.string.Contact)
            else
                getString(R.string.Contact) + ":" + contactName

            // The random UUID has its dashes removed, leaving a 32-character hex message id.
            val uid = UUID.randomUUID().toString().replace("-", "")
            val messageProcessingService = SDKManager.getInstance().messageProcessingService
            messageProcessingService?.sendMessage(
                uid,
                messageBody,
                UserId(
                    threadId, this.contactName2, this.contactId2
                ),
                chatType!!,
                "shareContact",
                contactJson,
                isAttachmentPending,
                draftMessage,
                SoulBookApplication.getInstance().unescapeText(this@ThreadDetailFragment.replyText),
                messageType
            )

            // The input is reset only when a pending attachment was part of this send.
            if (isAttachmentPending) resetInputState()
            reloadData()
        } catch (e: Exception) {
            Logger.logError(e.message)
        }
    }

    private suspend fun getMessageCountToDisplay(lastMessageId: Long): Int {
        // -1 means there is no thread to count against. It is not a real count.
        return if (threadId.isNullOrEmpty()) -1
        else MessageRepo.getUnreadCountWhenInsideThread(
            lastMessageId,
            threadId!!,
            XMPPClient.USER
        )
    }

    private fun moveToParentMessage(highlightedMessage: MessageAndContact?, hintData: ReplyHintData) {
        when {

            // A group name in the hint means the parent message lives in another chat. That path
            // is taken even when highlightedMessage is null, and in that case nothing happens.
            !hintData.grpName.isNullOrEmpty() -> {
                highlightedMessage?.let {
                    // A deleted parent has nothing to open, so no navigation happens.
                    if (!it.message.type.equals("deleted", true)) {
                        // The group lookup runs on IO, and the navigation switches back to Main.
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The parent message lives in a group chat: open that group at the message
                            val group = GroupRepo.getGroupByName(hintData.grpName)
                            withContext(Dispatchers.Main) {
                                group?.let { parentGroup ->
                                    openGroupChat(parentGroup, it.message.messageId)
                                }
                            }
                        }
                    }
                }
            }

            // Without a group name the parent is in this thread, so it is scrolled to and
            // highlighted in place.
            highlightedMessage != null -> {
                scrollToHighlightedMessage(
                    highlightedMessage,
                    resources.getColor(R.color.colorAccent),
                    true
                )
            }
        }
    }

    private fun loadDocumentPreviews() {
        val documentList = ArrayList<DocumentListModel>()
        // The pending flag is cleared before the previews are built, even when the list ends up
        // empty.
        isAttachmentPending = false
        deleteIcon?.let {
            documentList.add(createDocumentModel(it))
        }

        // toList() walks a snapshot, so changes to audioPaths during the loop do not affect it.
        audioPaths?.toList()?.forEach { audioPath ->
            documentList.add(createDocumentModel(audioPath))
        }

        // Send validated documents
        if (documentList.isNotEmpty()) {
            checkForValidDocumentsAndSend(documentList)
        }
    }

    private fun countPdfPages(
        document: DocumentListModel,
        context: Context
    ): Int {
        try {
            val file = File(document.documentPath)
            // When the path does not exist on disk, an asset with the same path is copied there
            // first. The page count is then always read from the file.
            if (!file.exists()) {
                context.assets.open(document.documentPath).use { inputStream ->
                    FileOutputStream(file).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var read: Int
                        // read is -1 only at end of stream. Each chunk of up to 1024 bytes is
                        // written with its own length, so a short final read is not padded.
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            outputStream.write(buffer, 0, read)
                        }
                    }
                }
            }
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)?.use { fd ->
                PdfRenderer(fd).use { renderer ->
                    return renderer.pageCount
                }
            }
        } catch (e: Exception) {
            Logger.logError(e.toString())
        }
        // A failure to copy, open or render gives 0 pages instead of an exception.
        return 0
    }

    private fun openGroupChat(contact: GroupEntity, replyMessageId: String?) {
        // If the fragment is detached there is no activity, so nothing is opened.
        val ctx = activity ?: return

        try {
            val json = JSONObject().apply {
                put("id", contact.groupId)
                put("type", "groupchat")
                put("name", contact.name)
                put("photo", contact.image)
                put("online", false)
                put("reply_parent_id", replyMessageId)
            }

            SoulBookApplication.getInstance().openInboxWithBack(
                ctx,
                ScreenName.THREAD_DETAIL,
                json.toString(),
                false
            )
        } catch (e: JSONException) {
            Logger.logException(e)
        }
    }

    private fun sendAudioShare(audioPath: String?, messageType: String) {
        audioPath?.let { path ->
            val message = createPendingMessage(path, "", messageType, "audioSharing")
            loadImageContents(mutableListOf(message))
        }
    }

    private fun getAudioDuration(messageAndContact: MessageAndContact): String {
        // Without stored info the duration defaults to "00:00". Info that is not valid JSON is
        // taken as the duration text itself.
        return if (messageAndContact.message.additionalInfo.isNullOrEmpty()) {
            "00:00"
        } else {
            val audioInfo = messageAndContact.message.additionalInfo!!
            if (isValidJson(audioInfo)) {
                AudioFileMetaData(audioInfo).audioDuration
            } else {
                audioInfo
            }
        }
    }

    private fun openContactChat(replyMessageId: String?) {
        val currentUserId = SharedPreferenceUtil.getInstance().userId
        // This only acts when exactly one message is selected, and never when the sender is the
        // current user. The comparison ignores case.
        if (selectedMessages.size == 1) {
            val messageAndContact = selectedMessages[0]
            // Check if the sender is not the current user
            if (activity != null && !messageAndContact.message.sender.equals(currentUserId, ignoreCase = true)) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("id", messageAndContact.message.sender)
                    jsonObject.put("thread_id", threadId)
                    jsonObject.put("type", "chat")
                    jsonObject.put("name", messageAndContact.contactName)
                    jsonObject.put("photo", messageAndContact.contact?.image)
                    jsonObject.put("online", false)
                    // Reply context is attached only when there is a reply id. selected_group_info
                    // then records this thread and contactName2.
                    if (!TextUtils.isEmpty(replyMessageId)) {
                        jsonObject.put("selected_chat_item", replyMessageId)
                        val groupJson = JSONObject().apply {
                            put("thread_id", jsonObject.getString("thread_id"))
                            put("group_chat_name", contactName2)
                        }
                        jsonObject.put("selected_group_info", groupJson.toString())
                    }
                    SoulBookApplication.getInstance().openInboxWithBack(
                        activity, ScreenName.THREAD_DETAIL, jsonObject.toString(), false
                    )
                } catch (e: JSONException) {
                    Logger.logException(e)
                }
            }
        }
    }

    private fun sendDisplayedMarker(messages: MessageEntity, threadId: String) {
        InboxRepo.getLatestInboxItem()?.let { message ->
            val newMarkerTimestamp = message.lastMarkerMessageTimestamp ?: 0L

            // A marker is sent only for a message newer than the latest inbox item's marker. A
            // missing marker counts as 0, so any positive timestamp qualifies. The seen timestamp
            // is stored before the marker is sent.
            if (newMarkerTimestamp < messages.timestamp) {
                InboxRepo.resetCountAndUpdateSeenMarkerTs(messages.timestamp, threadId)
                ChatMarker.getInstance().sendDisplayed(
                    messages.messageId,
                    threadId,
                    chatType!!
                )
            }
        }
    }

    private fun getMessageIds(): ArrayList<String> {
        val ids = ArrayList<String>(selectedMessages.size)
        selectedMessages.forEach { messages ->
            ids.add(messages.message.messageId)
        }
        return ids
    }

    private fun shareRecordedAudio(activity: FragmentActivity, fragment: ThreadDetailFragment) {
        AudioRecordUtils.stopRecording()
        // The recording is stopped before its path is resolved. The file is then deleted rather
        // than sent.
        val recordedPath = AudioRecordUtils.getRecordedPath(activity, fragment.contactName)
        recordedPath?.let {
            val audioFile = File(it)
            FileUtils.deleteFile(activity, audioFile)
        }
    }

    private fun setHeaderBackground(drawable: Drawable?) {
        // A null drawable falls back to the default pattern. If that also fails to load, the
        // isAdded check stops the loop.
        if (drawable != null) {
            getBinding().l.background = drawable
        } else {
            applyDefaultBackground()
        }
    }

    private suspend fun addListSeparators(
        data: MutableList<MessageAndContact>,
    ): List<MessageAndContact> {
        // A placeholder item is always added to the end of the list. When isAdminOnly is set, it
        // carries the bot notice naming contactName2.
        var messageAndContact = MessageAndContact(MessageEntity(), ContactEntity())
        if (isAdminOnly) {
            messageAndContact =
                MessageAndContact(
                    MessageEntity(
                        message = String.format(
                            getString(R.string.bot_message),
                            contactName2
                        )
                    ), ContactEntity()
                )
        }
        // The appended item is typed "encryptedMessage" in both branches, and isRegularMessageType
        // treats that type as a non-message row.
        messageAndContact.message.type = "encryptedMessage"
        val size = data.size
        data.add(size, messageAndContact)

        // Insert a date separator wherever two neighbouring messages fall on different days
        var i = 0
        var next = i + 1
        // The trailing "encryptedMessage" item is part of the scan, so a date separator can also
        // land before it. Each insertion shifts both indices past the new item, so the separator
        // is never compared again. With n items and k day changes, the loop runs n-1 comparisons
        // and the list grows by k.
        while (next < data.size && i < data.size - 1) {
            val current = data[i].message
            val following = data[next].message

            // Equal timestamps always share a day, so the day conversion is skipped for them.
            if (current.timestamp != following.timestamp) {
                val currentDate = getStartOfDayMillis(current)
                if (currentDate != getStartOfDayMillis(following)) {
                    data.add(next, createDateMessage(currentDate))
                    i++
                    next++
                }
            }
            i++
            next++
        }

        val messageToHighlight = highlightedMessage2

        if (messageToHighlight != null) {

            for (index in data.indices) {
                // An empty messageId would match any row whose id is also empty, so the search
                // stops instead.
                if (messageToHighlight.message.messageId.isEmpty()) break
                val messageId = messageToHighlight.message.messageId
                if (messageId == data[index].message.messageId) {
                    val unreadMessageCount =
                        getUnreadMessageChip(data[index].message.timestamp)
                    // The unread chip goes right after the highlighted message, and only its first
                    // match gets one.
                    if (unreadMessageCount != null) data.add(index + 1, unreadMessageCount)
                    break
                }
            }
        }

        return data
    }

    private fun buildMessagePreview(data: MessageEntity): String {
        return StringBuilder()
            .append((if (data.message.isNullOrEmpty()) null else data.message) ?: "[attachment]")
            .append("\n\n")
            .apply { replace(length - 2, length, "") }
            .toString()
    }

    private fun applyDefaultBackground() {
        // requireActivity would throw when the fragment is not added, so the default is skipped
        // then.
        if (isAdded) {
            setHeaderBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.patterned_background_new))
        }
    }
}
