package com.pelrovex.soulbook.chat

import android.app.Activity
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.TooltipCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvavio.Utils.Logger
import com.dorvavio.model.Article
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.utils.AudioRecordUtils
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.utils.PermissionEnum
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import com.ui.chat.utils.DateFormatter
import com.ui.chat.utils.TextFormatter
import `in`.dorvavio.mobile.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Random
import java.util.UUID
import org.json.JSONObject

class ThreadDetailFragment : BaseFragment(), ImageLoader, MessageInput.InputListener,
    MessageInput.TypingListener, MessageInput.AttachmentsListener,
    MessageInput.GifAttachmentListener, MessageInput.CameraAttachmentListener,
    ChatMessageHolders.ChatMediaInterface, ProgressUpdateListener,
    MessagesRecyclerAdapter.MessageSpecificCallbacks, IThreadMamEndListener {

    private var viewModel: ThreadDetailViewModel? = null
    private var binding: FragmentThreadDetailBinding? = null
    private var presenter: ChatDetailPresenter? = null
    private var deleteIcon: String? = null
    private var article: Article? = null

    private var chatId: String? = null
    private var chatTitle: String? = null
    private var contactId2: String? = null
    private var contactName2: String? = null
    private var draftText2: String? = null
    private var mediaPath2: String? = null
    private var lastMessageText: String? = null
    private var mediaPath: String? = null
    private var threadId: String? = null
    private var draftMessage: String = ""
    private var attachmentType: String? = null
    private var isAdmin: Boolean = false
    private var lastMarkerTime: Long = 0L
    private var recordingStarted: Boolean = false
    private var chatType: String? = "0"
    private var attachmentName: String? = null

    private var downloadedMessages: HashMap<String, Boolean> = hashMapOf()
    private var deletableOptions: HashMap<String, Boolean> = hashMapOf()
    private var pendingStates: HashMap<String, Boolean> = hashMapOf()
    private var mutedThreads: HashMap<String, Boolean> = hashMapOf()
    private var mentionMap: HashMap<String, Boolean> = hashMapOf()
    private var selectedMessages: MutableList<MessageAndContact> = mutableListOf()
    private var pendingMessage: MessageAndContact? = null
    private var replyText: String? = null

    private var giphyConfiguration: GiphyConfiguration? = null
    private var attachmentFlag = false

    // Replaces the text of deleted messages with who deleted them, when someone other than the sender did.
    private suspend fun alterDeletedMessageText(messages: List<MessageAndContact>) {
        // Messages not of type "deleted" keep their text. A deleted message with a null deletedBy
        // is also left unchanged.
        messages.forEach { messageAndContact ->
            if (messageAndContact.message.type == "deleted") {
                val deletedBy = messageAndContact.message.deletedBy
                if (deletedBy != null) {
                    // An empty deletedBy, or one equal to the sender, counts as the sender
                    // deleting their own message and gets the plain deletion text.
                    if (deletedBy.isNotEmpty() && deletedBy != messageAndContact.message.sender) {
                        // The name is looked up first from the group member record, then from the
                        // name stored on the message, then falls back to a text without any name.
                        val userName =
                            GroupRepo.getInstance.getMemberEntity(deletedBy)?.name
                        if (userName != null && userName.isNotEmpty()) {
                            messageAndContact.message.message =
                                getString(R.string.admin_message_deletion, userName)
                        } else {
                            val deleteByName = messageAndContact.message.deleteByName
                            if (deleteByName != null && deleteByName.isNotEmpty()) {
                                messageAndContact.message.message =
                                    getString(
                                        R.string.admin_message_deletion,
                                        messageAndContact.message.deleteByName
                                    )
                            } else {
                                messageAndContact.message.message =
                                    getString(R.string.admin_message_delete)
                            }
                        }
                    } else {
                        messageAndContact.message.message = getString(R.string.message_delete)
                    }
                }
            }
        }
    }

    /**
     * Returns local midnight of the message's day, used to group messages under date labels.
     */
    private fun getStartOfDayMillis(messageEntity: MessageEntity): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(messageEntity.timestamp)
        // HOUR only resets the 12-hour field, so a 3 PM time would become 12 PM. HOUR_OF_DAY, set
        // afterwards, is what forces 00:00. For example, 14:25:10.500 becomes 00:00:00.000 of the
        // same day.
        calendar[Calendar.HOUR] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        return calendar.timeInMillis
    }

    private fun resetMessageState() {
        binding!!.headerView.badgeUnreadContainer.visibility = View.GONE
        binding!!.headerView.headerContent.visibility = View.VISIBLE
        // Clearing the value views empties each map entirely, removing the keys too.
        mutedThreads.values.clear()
        deletableOptions.values.clear()
        downloadedMessages.values.clear()
        pendingStates.values.clear()
        selectedMessages.clear()
        // Selection is also cleared in the database, so the in-memory list and the stored
        // selection stay in step.
        unselectMessagesInDb()
        updateMessageCount()
    }

    /**
     * Builds a synthetic list row that only carries a date label. It has an empty message and
     * contact and is never sent.
     */
    private fun createDateMessage(l: Long): MessageAndContact {
        val message = MessageEntity()
        val contactEntity = ContactEntity()
        var messageAndContact = MessageAndContact(message, contactEntity)
        messageAndContact.message.message = formatDateLabel(l)
        messageAndContact.message.type = "date_message_view"
        return messageAndContact
    }

    private fun closeOpenPanels() {
        // The selection header is visible only while messages are selected, so this ends selection
        // mode first.
        if (binding!!.headerView.badgeUnreadContainer.visibility == View.VISIBLE) {
            resetMessageState()
        }
        // Hides the options row and also drops any reply in progress.
        if (binding!!.inputLayInclude.optionsContainer.visibility == View.VISIBLE) {
            binding!!.inputLayInclude.messageInput.hideOptions()
            closeReplyPanel()
            binding!!.inputLayInclude.messageInput.setOptionsVisible(false)
        }
        if (attachmentFlag) {
            binding!!.inputLayInclude.messageInput.resetAttachmentState()
        }
    }

    private fun setReplyPreview(messageAndContact: MessageAndContact) {
        val contactName = messageAndContact.contactName
        val messageText = SoulBookApplication.getInstance().escapeText(messageAndContact.message.message)
        // Reply data: sender name, text, kind and media, separated by "&&&&"
        replyText = "$contactName" + "&&&&" + "$messageText" + "&&&&" + "text" + "&&&&" + "empty"
        val formattedText = SoulBookApplication.getInstance().unescapeText(messageAndContact.message.message)
        binding!!.replyLayout.replyMessageText.text = TextFormatter.formatText(formattedText)
        binding!!.replyLayout.replyMediaPreview.visibility = View.GONE
    }

    private fun formatDateLabel(timeMillis: Long): String {
        // Returned when the fragment is detached and the "today" or "yesterday" string cannot be
        // read.
        val result = ""
        if (DateUtils.isToday(timeMillis)) {
            return activity?.getString(R.string.today) ?: return result
        } else if (DateUtils.isToday(Date(timeMillis).time + DateUtils.DAY_IN_MILLIS)) {
            return activity?.getString(R.string.yesterday) ?: return result
        } else {
            val sdf = DateFormatter.Template.STRING_DAY_MONTH_YEAR.get()
            return DateFormatter.format(Date(timeMillis), sdf)
        }
    }

    private fun reloadData() {
        scrollToLatestMessage()
        removeUnreadChip()
    }

    // Builds a local message for a file that is still uploading and saves it as sent.
    private fun createPendingMessage(
        articleId: String,
        filePath: String,
        fileName: String,
        receiverJid: String
    ): MessageEntity {
        // A random UUID with its dashes removed gives a 32-character hex id.
        val messageId = UUID.randomUUID().toString().replace("-", "")
        val senderName = SDKManager.getInstance().userProfileProvider?.name
        val pendingMessage = MessageEntity(
            messageId,
            receiverJid,
            articleId,
            fileName,
            SDKUtils.getSenderTimeStamp().time,
            "uploading",
            threadId,
            filePath,
            isQuoteEmpty = replyText.isNullOrEmpty(),
            listData = draftMessage,
            replyMessage = SoulBookApplication.getInstance().unescapeText(replyText),
            senderName = senderName,
            addInChatList = XMPPClient.USER,
            contactName = contactName2,
            contactPhoto = contactId2,
            myId = "",
            isMine = 1,
            isFile = false,
            sender = XMPPClient.USER,
            mediaProgress = MessageEntity.MediaState.Uploading.mediaValue,
            retryCount = 0,
            from = articleId,
        )
        // chatType must be non-null here, or this throws. The entity is saved before it is
        // returned, so it already shows in the thread while the upload runs.
        SDKManager.getInstance().messageProcessingService?.mayBeSaveSentMessage(pendingMessage, chatType!!)
        return pendingMessage
    }

    private suspend fun getUnreadMessageChipObject(lastReadTimestamp: Long): MessageAndContact? {
        val unreadCount = getUnreadMessageCount(lastReadTimestamp)
        // A count of -1 means no unread divider is added.
        if (unreadCount == -1) return null
        val message = MessageEntity()
        val contactEntity = ContactEntity()
        val messageAndContact = MessageAndContact(message, contactEntity)
        // The divider row is stamped with the current time, and its text holds the unread count.
        messageAndContact.message.additionalInfo = System.currentTimeMillis().toString()
        messageAndContact.message.type = "unreadMessage"
        messageAndContact.message.message = unreadCount.toString()
        return messageAndContact
    }


    private fun onSingleMessageClick(fragment: ThreadDetailFragment, pos: View) {
        // A message is bound only when exactly one is selected. With none or several selected,
        // nothing happens.
        if (fragment.selectedMessages.size == 1) {
            fragment.pendingMessage = fragment.selectedMessages[0]
            fragment.pendingMessage?.let { fragment.bindMessage(it) }
        }
    }

    private fun updateSenderNameColor(
        activity: Activity,
        message: MessageAndContact
    ) {
        // Only in group chats do other members' names get a per-sender color. One-to-one chats and
        // the user's own messages use the primary color.
        if (chatType == "groupchat") {
            if (getSenderId(message) != SharedPreferenceUtil.getInstance().userId) {
                ChatFileUtils.applyTextColor(binding!!.replyLayout.replySenderName, getSenderId(message))
            } else {
                binding!!.replyLayout.replySenderName.setTextColor(
                    activity.getColor(R.color.colorPrimary)
                )
            }
        } else {
            binding!!.replyLayout.replySenderName.setTextColor(activity.getColor(R.color.colorPrimary))
        }
    }

    private fun requestAudioRecordPermission(permissionEnum: PermissionEnum) {
        requestPermission(object : BaseFragment.RequestPermissionAction {
            override fun onPermissionGranted() {
                // Recording is enabled on every grant, but the recording UI starts only for the
                // audio-record permission.
                binding!!.inputLayInclude.messageInput.setRecordingAllowed(true)
                if (permissionEnum == PermissionEnum.AUIDIORECOID) {
                    activity?.let { activity ->
                        getAudioView(this@ThreadDetailFragment)?.pausePlayback()
                        setAttachmentFlag(this@ThreadDetailFragment, true)
                        binding!!.holdReleaseView.visibility = View.GONE
                        // Keeps the screen on while recording, so the device does not sleep
                        // mid-recording.
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        val slideAnimation: Animation = AnimationUtils.loadAnimation(
                            activity, R.anim.jump
                        )
                        animateView(
                            this@ThreadDetailFragment,
                            binding!!.imageViewDelete,
                            slideAnimation
                        )
                        binding!!.layoutDelete.visibility = View.VISIBLE
                        val slideAnimation1: Animation = AnimationUtils.loadAnimation(
                            activity, R.anim.jump_fast
                        )
                        animateView(
                            this@ThreadDetailFragment,
                            binding!!.imageViewDeleteArrow,
                            slideAnimation1
                        )
                        TooltipCompat.setTooltipText(
                            binding!!.imageViewDelete,
                            getString(R.string.hold_to_record)
                        )
                        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                            ?: Random().nextInt().toString()
                        // The file name follows the pattern AUD_yyyyMMdd_HHmmss.mp3, for example
                        // AUD_20240101_093000.mp3. It is stored first and then read back to start
                        // the recorder.
                        setContactName(this@ThreadDetailFragment, "AUD_$timeStamp.mp3")
                        AudioRecordUtils.startRecording(activity, getContactName2(this@ThreadDetailFragment))
                    }
                }
            }
        })
    }

    private fun extractUrl(text: String): String? {
        // Takes the first "http" occurrence, which also matches "https". Everything before it is
        // dropped.
        val startIndex = text.indexOf("http")
        if (startIndex != -1) {
            var url = text.substring(startIndex)

            // Find the position of the first space character after the URL
            val spaceIndex = url.indexOf(' ')

            // If a space character is found after the URL, truncate the string
            if (spaceIndex != -1) {
                url = url.substring(0, spaceIndex)
            }

            // Find the position of the first newline character after the URL
            val newlineIndex = url.indexOf('\n')

            // If a newline character is found after the URL, truncate the string
            if (newlineIndex != -1) {
                url = url.substring(0, newlineIndex)
            }
            return url
        }

        return null
    }


    private fun onBottomButtonClick(threadDetailFragment: ThreadDetailFragment, view: View) {
        // Forwarding runs only when at least one message is selected.
        if (threadDetailFragment.selectedMessages.size > 0) {
            threadDetailFragment.forwardSelectedMessages()
        }
    }

    private fun setupScrollListener() {
        binding!!.messagesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = binding!!.messagesList.layoutManager as LinearLayoutManager
                // The first visible position is recorded on every scroll event.
                setPendingPosition(
                    this@ThreadDetailFragment,
                    layoutManager.findFirstVisibleItemPosition()
                )
                // The unread count is recomputed 100 ms later. One delayed update is posted per
                // scroll event.
                binding!!.messagesList.postDelayed({
                    setUnreadCount(this@ThreadDetailFragment, getUnreadCount(this@ThreadDetailFragment))
                }, 100)
            }
        })
    }

    private fun checkAndRequestStoragePermissions(permissionEnum: PermissionEnum) {
        requestStoragePermissions(CheckAndRequestStoragePermissionsAction(permissionEnum, this))
    }

    private fun openGroupProfile() {
        try {
            // The group details are passed to the profile screen as a JSON string under
            // "SCREEN_DATA".
            val groupData = JSONObject().apply {
                put("id", threadId)
                put("name", SoulBookApplication.getInstance().unescapeText(contactName2))
                put("photo", contactId2)
                put("LAST_MARKER_TIME", lastMarkerTime)
                put("isAdmin", isAdmin)
            }
            val bundle = Bundle().apply {
                putString("SCREEN_DATA", groupData.toString())
            }
            val fragment = GroupChatProfileFragment().apply { arguments = bundle }
            // The profile is added, not replaced, so this thread stays beneath it and is shown
            // again when back is pressed.
            requireActivity().supportFragmentManager.beginTransaction()
                .addToBackStack(GroupChatProfileFragment::class.java.simpleName)
                .add(R.id.full_screen_container, fragment)
                .commit()
        } catch (e: Exception) {
            // Any failure while building or committing the profile screen is logged. The user
            // stays on the thread.
            Logger.logException(e)
        }
    }

    private fun onResetClick(threadDetailFragment: ThreadDetailFragment, view: View) {
        threadDetailFragment.resetMessageState()
    }
}
