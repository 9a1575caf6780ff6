package com.pelrovex.soulbook.chat

import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dorvavio.Utils.Logger
import com.dorvavio.model.Article
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.data.MessageModelConstant
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.service.BlockingService
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.util.NetworkUtil
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.audioview.AudioView2
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import `in`.dorvavio.mobile.BuildConfig
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.Timer

class ThreadDetailFragment : BaseFragment(), ImageLoader, MessageInput.InputListener,
    MessageInput.TypingListener, MessageInput.AttachmentsListener,
    MessageInput.GifAttachmentListener, MessageInput.CameraAttachmentListener,
    ChatMessageHolders.ChatMediaInterface, ProgressUpdateListener,
    MessagesRecyclerAdapter.MessageSpecificCallbacks, IThreadMamEndListener {

    private var binding: FragmentThreadDetailBinding? = null
    private lateinit var viewModel: ThreadDetailViewModel
    private lateinit var presenter: ChatDetailPresenter
    private lateinit var adapter: MessagesRecyclerAdapter
    private lateinit var chatWrapUtils: ChatWrapUtils
    private lateinit var giphyConfiguration: GiphyConfiguration
    private lateinit var messageHolders: ChatMessageHolders

    private var threadId: String? = null
    private var contactId2: String? = null
    private var chatType: String = "0"

    private var audioView: AudioView2? = null

    private var mediaPath: String? = null
    private var mediaPath2: String? = null

    private var composingState: Int = 0

    private var onlineStatus: String = ""

    private var selectedMessages: List<MessageAndContact> = arrayListOf()
    private var highlightedMessage: MessageAndContact? = null
    private var groupMembers: List<GroupMemberEntity> = arrayListOf()
    private var isGroupMember: Boolean = false
    private var currentUserId: String? = null
    private var groupEntity: GroupEntity? = null
    private var pendingMessages: MutableList<MessageAndContact> = arrayListOf()
    private var pendingLoad: Boolean = false
    private var contactName: String? = null
    private var contactName2: String? = null
    private var duration: Long = 0
    private var typingTimer: Timer? = null

    private var attachmentFlag: Boolean = false

    private var capturedImageFile: File? = null
    private var capturedVideoFile: File? = null

    private lateinit var cameraMediaCaptureResultLauncher: ActivityResultLauncher<Intent>

    // Dismisses the dialog.
    private fun dismissDialog4(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun ignoreDialogChoice(dialog: DialogInterface, which: Int, allow: Boolean) {
    }

    // Removes the unread-messages chip from the message list.
    private fun removeUnreadChip() {
        highlightedMessage = null
        // Removes every "unreadChip" entry, ignoring case. It also clears the highlighted message
        // so a later load does not jump back to it.
        pendingMessages.removeIf { it.message.type.equals("unreadChip", ignoreCase = true) }
    }

    // Deletes the selected messages for this user and removes their local media files.
    private fun deleteSelectedMessages(fragment: ThreadDetailFragment, activity: FragmentActivity, dialog: DialogInterface, which: Int) {
        // Guards access to the lateinit chatWrapUtils and adapter path. If the adapter is not
        // initialised, nothing is deleted.
        if (fragment::adapter.isInitialized) {

            val messages = arrayListOf<String>() // Create a list to store all the messages to be deleted

            fragment.selectedMessages.let { selectedMessages ->
                for (selectedMessage in selectedMessages) {
                    val message = selectedMessage.message
                    if (message.type.equals(
                            "video",
                            ignoreCase = true
                        ) ||
                        message.type.equals(
                            "image",
                            ignoreCase = true
                        ) ||
                        message.type.equals(
                            "externalShareImage",
                            ignoreCase = true
                        ) ||
                        message.type.equals(
                            "externalShareVideo",
                            ignoreCase = true
                        ) ||
                        message.type.equals(
                            "audioVoiceNotes",
                            ignoreCase = true
                        ) ||
                        message.type.equals(
                            "documentSharing",
                            ignoreCase = true
                        )
                    ) {
                        val file = fragment.chatWrapUtils.findMediaFile(message.message)
                        file?.let {
                            if (it.isFile) {
                                FileUtils.deleteFile(activity, it)
                            }
                        }
                    }

                    // Every selected message id is queued for deletion, media or not. File removal
                    // above applies only to the six media types and only when the found path is a
                    // regular file.
                    message.let { messages.add(it.messageId) }
                }

                // The database delete runs only when threadId is set, while resetMessageState and
                // dialog.cancel always run. Resetting this way also clears the selection when the
                // adapter was never initialised.
                fragment.threadId?.let {
                    MessageRepo.deleteMsgForMe(
                        it, messages
                    )
                }

            }
        }
        fragment.resetMessageState()
        dialog.cancel()
    }

    // Starts the request to delete the messages.
    private fun onClearConfirmed(dialog: DialogInterface, which: Int) {
        requestDeleteMessages()
    }

    // Looks up the thread's contact and starts the call when the network is available.
    private fun invokeMakingCallProcess(isAudioType: Boolean) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            CoroutineScope(Dispatchers.IO).launch {
                // The lookup runs on the IO dispatcher, and makeCall is then posted to Main. An
                // empty string is passed when threadId is null.
                val contactEntity = ContactRepo.getInstance().getContactById(threadId ?: "")
                CoroutineScope(Dispatchers.Main).launch { makeCall(contactEntity, isAudioType) }
            }
        } else showOfflineDialog()
    }

    // Shows the link preview's title, followed by its text.
    private fun showLinkTitle(linkSummary: Article) {
        if (isGroupChatUrl(linkSummary.url)) {
            getBinding().articleTitle.text = Html.fromHtml(
                "${getString(R.string.open_link_to_join_group)}${linkSummary.url}",
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            if (!linkSummary.title.isNullOrEmpty()) {
                var linkText = linkSummary.title.uppercase(Locale.getDefault())
                if (!linkSummary.text.isNullOrEmpty()) {
                    // Adds ": " only when the uppercased title has visible characters. For
                    // example, title "News" with text "Hi" gives "NEWS: Hi".
                    if (linkText.trim().isNotEmpty()) linkText += ": "
                    linkText += linkSummary.text
                }
                getBinding().articleTitle.text = Html.fromHtml(
                    SoulBookApplication.getInstance().unescapeText(linkText),
                    Html.FROM_HTML_MODE_LEGACY
                )
                getBinding().articleTitle.visibility = View.VISIBLE
            } else {
                getBinding().articleTitle.visibility = View.GONE
            }
        }
    }

    // Shows the link preview's image.
    private fun showLinkImage(linkSummary: Article) {
        // The image is shown only when a first image URL exists and domain is null or empty.
        // Otherwise the else branch hides the image or shows the group placeholder.
        if (!linkSummary.imageUrls?.firstOrNull().isNullOrEmpty() && linkSummary.domain.isNullOrEmpty()) {
            val url: String = Utils.getImageUrl(linkSummary.domain, linkSummary.imageUrls[0])
            getBinding().articlePhoto.visibility = View.VISIBLE
            if (isGroupChatUrl(linkSummary.url)) {
                getBinding().articlePhoto.loadCircularImage(
                    url,
                    R.drawable.ic_placeholdergroup
                )
            } else {
                getBinding().articlePhoto.loadImage(
                    url,
                    R.drawable.placeholdergeneric
                )
            }
        } else {
            if (isGroupChatUrl(linkSummary.url)) {
                getBinding().articlePhoto.visibility = View.VISIBLE
                getBinding().articlePhoto.setImageResourcePlaceholder(R.drawable.ic_placeholdergroup)
            } else {
                getBinding().articlePhoto.visibility = View.GONE
                // With the image hidden, the close button is pinned to the parent's right edge
                // with zero margins, taking the image's place.
                val closeView = getBinding().articleClose
                val paramsClose =
                    getBinding().articleClose.layoutParams as RelativeLayout.LayoutParams
                paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                paramsClose.setMargins(0,0,0,0)
                closeView.layoutParams = paramsClose
            }
        }
    }

    // Shows or hides the link preview's domain name.
    private fun showLinkDomain(linkSummary: Article) {
        if (isGroupChatUrl(linkSummary.url)) {
            getBinding().articleDomainName.visibility = View.GONE
        } else {
            if (!linkSummary.domain.isNullOrEmpty()) {
                getBinding().articleDomainName.text =
                    Html.fromHtml(linkSummary.domain, Html.FROM_HTML_MODE_LEGACY)
                getBinding().articleDomainName.visibility = View.VISIBLE
            } else {
                getBinding().articleDomainName.visibility = View.GONE
            }
        }
    }

    // Opens attachement chooser
    private fun openMediaChooser() {
        activity?.let {
            withPermission(object : BaseFragment.RequestPermissionAction {
                override fun onGranted() {
                    // Intents to capture images and videos
                    val cameraImageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    val cameraVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

                    // Chooser over the content picker
                    val pickIntent = Intent(Intent.ACTION_CHOOSER)
                    val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
                    getContentIntent.addCategory(Intent.CATEGORY_OPENABLE)

                    // Combine intents for chooser
                    val initialIntents = arrayOf(cameraImageIntent, cameraVideoIntent)
                    pickIntent.putExtra(Intent.EXTRA_INTENT, getContentIntent)
                    pickIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents)

                    // Check if the camera is available
                    if (cameraImageIntent.resolveActivity(requireActivity().packageManager) != null) {
                        try {
                            // Create files for captured media
                            capturedImageFile = FileUtils().createImageFile(requireActivity())
                            capturedVideoFile = FileUtils().createVideoFile(requireActivity())

                            // Generate URIs for captured media
                            val imageUri = FileProvider.getUriForFile(
                                requireActivity(),
                                "${BuildConfig.APPLICATION_ID}.provider",
                                capturedImageFile ?: FileUtils().createImageFile(requireActivity())
                            )
                            val videoUri = FileProvider.getUriForFile(
                                requireActivity(),
                                "${BuildConfig.APPLICATION_ID}.provider",
                                capturedVideoFile ?: FileUtils().createVideoFile(requireActivity())
                            )

                            // Set URIs to intents
                            cameraImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                            cameraVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)

                            // Launch the intent
                            cameraMediaCaptureResultLauncher.launch(pickIntent)
                        } catch (e: IOException) {
                            // An IO failure while creating the files is only printed, and no
                            // chooser is shown.
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    // This method checks if the user has blocked this chat.
    private fun isUserBlocked(): Boolean {
        // Returns false when threadId is null.
        threadId?.let { return BlockingService.getInstance().isBlocked(it) }
        return false
    }

    // This method checks if the contact of this chat has blocked the user.
    private fun isBlockedByOther(): Boolean {
        // Returns false when threadId is null.
        threadId?.let { return BlockingService.getInstance().isBlockedMe(it) }
        return false
    }

    // Shows in the header that the contact or a group member is typing, recording or has paused.
    private fun handleTypingState(msg: String, remoteJid: String, nickName: String) {
        var typingState = getString(R.string.is_typing)
        Logger.debug(msg + "typing" + remoteJid + " userName " + nickName)
        val isCurrentChat = threadId.equals(remoteJid, true)
        if (isCurrentChat) {
            // Stores the time of the latest typing event for the current thread. Events for other
            // threads change nothing here, because the whole block runs only when threadId matches
            // remoteJid, ignoring case.
            duration = Calendar.getInstance().timeInMillis
            if (msg.contains("audio_record")) {
                typingState = getString(R.string.audio_recording)
            } else if (msg.contains("paused")) {
                // A "paused" event puts the header back to the stored online status instead of a
                // typing label. An "audio_record" event takes precedence because it is checked
                // first.
                typingState = onlineStatus
            }
            if (chatType == "chat") {
                getBinding().headerView.headerText.text = typingState
            } else if (chatType == "groupchat" && !nickName.equals(currentUserId, ignoreCase = true)) {
                if (groupMembers.isNotEmpty()) {
                    for (member in groupMembers) {
                        if (member.memberId.equals(nickName, ignoreCase = true)) {
                            val memberName = member.name
                            getBinding().headerView.headerText.text =
                                String.format("%s %s", memberName, typingState)
                        }
                    }
                } else {
                    // With no member list loaded, the header shows the bare typing state with no
                    // name. If members are loaded but none matches nickName, the header text stays
                    // as it was.
                    getBinding().headerView.headerText.text = typingState
                }
            }
            updateSendButtonVisibility()
            // Starts the one-second paused check only on the first "typing" or "audio_record"
            // event while no timer exists, so repeated events never stack timers. A later event
            // whose text contains "paused" cancels the timer and clears it, so the next typing
            // event can start a fresh one.
            if (typingTimer == null && (msg.contains("typing") || msg.contains("audio_record"))) {
                typingTimer = Timer()
                typingTimer!!.schedule(
                    CheckPausedCondition(),
                    0,
                    1000L
                )
            } else if (typingTimer != null) if (msg.contains("paused")) {
                typingTimer!!.cancel()
                typingTimer = null
            }
        }
    }

    // Whether the user may post in this thread.
    private fun canSendMessage(): Boolean {
        if(chatType.equals("chat", true)){
            return true
        } else  if (chatType.equals("groupchat", true)) {
            groupEntity?.let {
                // Posting in a group is allowed in two cases: an admin-only group where this user
                // is an admin, or a group open to all participants. Any other group type returns
                // false, as does a null groupEntity, and a chatType that is neither "chat" nor
                // "groupchat", ignoring case.
                if(( it.groupType == MessageModelConstant.GroupType.ONLY_ADMIN.typeValue && it.groupAdmin) || it.groupType == MessageModelConstant.GroupType.ALL_PARTICIPANTS.typeValue){
                    return true
                }
            }
        }
        return false
    }

    // Update the group controls based on membership and admin rights
    private fun updateGroupControls(groupEntity: GroupEntity) {
        isGroupMember = groupEntity.isMember
        // Sets the default layout first so a non-member returns early with only the not-member bar
        // shown and the header not clickable. The posting rules below apply only to members.
        getBinding().chatBottomBar.notMemberLayout.visibility = if (!groupEntity.isMember) View.VISIBLE else View.GONE
        getBinding().chatBottomBar.messageInputLayout.visibility =  if (groupEntity.isMember) View.VISIBLE else View.GONE
        getBinding().chatBottomBar.adminOnlyLayout.visibility = View.GONE
        getBinding().headerView.headerLayout.isClickable = groupEntity.isMember
        if (!groupEntity.isMember) {
            return
        }
        // Members may post unless the group is admin-only and they are not an admin
        if((groupEntity.groupType == MessageModelConstant.GroupType.ONLY_ADMIN.typeValue && groupEntity.groupAdmin) || groupEntity.groupType == MessageModelConstant.GroupType.ALL_PARTICIPANTS.typeValue) {
            getBinding().chatBottomBar.adminOnlyLayout.visibility = View.GONE
            getBinding().chatBottomBar.messageInputLayout.visibility = View.VISIBLE
        } else {
            getBinding().chatBottomBar.adminOnlyLayout.visibility = View.VISIBLE
            getBinding().chatBottomBar.messageInputLayout.visibility = View.GONE
        }
        getBinding().chatBottomBar.notMemberLayout.visibility =  View.GONE
    }

    // Unselect messages in the database
    private fun unselectSelectedMsgInDb() {
        // Runs on the IO dispatcher in lifecycleScope, so the work is cancelled when the
        // fragment's lifecycle is destroyed. Does nothing when threadId is null.
        lifecycleScope.launch(Dispatchers.IO) {
            threadId?.let { MessageRepo.clearSelectedMessages(it) }
        }
    }
}
