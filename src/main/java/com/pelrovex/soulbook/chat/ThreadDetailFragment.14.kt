package com.pelrovex.soulbook.chat

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorvavio.Utils.Logger
import com.dorvavio.model.ContactSyncData
import com.dorvavio.model.PreviewMedia
import com.google.gson.Gson
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.database.model.MessageModel
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.MemberData
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.contactsyncquick.fragment.InviteContactFragment
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.util.AppDialog
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.commons.ImageLoader
import com.ui.chat.commons.models.ContactShare
import com.ui.chat.messages.MessageInput
import com.ui.chat.utils.ChatContants
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import org.json.JSONObject
import java.io.File
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class ThreadDetailFragment : BaseFragment(), ImageLoader, MessageInput.InputListener,
    MessageInput.TypingListener,MessageInput.AttachmentsListener,
    MessageInput.GifAttachmentListener, MessageInput.CameraAttachmentListener,
    ChatMessageHolders.ChatMediaInterface, ProgressUpdateListener,
    MessagesRecyclerAdapter.MessageSpecificCallbacks,
    IThreadMamEndListener {

    private var _binding: FragmentThreadDetailBinding? = null

    private var messageHolders: ChatMessageHolders? = null

    private var threadId: String? = null
    private var chatType: String? = "0"
    private var contactId2: String? = null
    private val maxDeleteMessageCount: Int
    private var viewModel: ThreadDetailViewModel? = null

    private var attachmentFlag: Boolean = false
    private var chatName: String? = null
    private var attachmentName: String? = null
    private var mediaPath: String? = null

    private var multiSelectMessage: Boolean = false
    private var selectedMessages = mutableListOf<MessageAndContact>()

    private var adapter: MessagesRecyclerAdapter? = null
    private var memberDataList: ArrayList<MemberData>? = null
    private var previewMediaList: ArrayList<PreviewMedia>? = null
    private var isGroupMember: Boolean = false
    private var mediaPath2: String? = null
    private var attachmentType: String? = null
    private var hasPendingOpen: Boolean = false
    private var deleteIcon: String? = null
    private var isBlocked: Boolean = false

    private lateinit var chatWrapUtils: ChatWrapUtils
    private var giphyConfiguration: GiphyConfiguration? = null
    private var presenter: ChatDetailPresenter? = null
    private var duration: Long = 0
    private var typingTimer: Timer? = null
    private var draftText2: String? = null
    private var chatTitle: String? = null

    private var chatId: String? = null
    private var selectedMessageIds: ArrayList<String>? = null
    private var audioPaths: ArrayList<String>? = null

    // Stops the typing timer once more than 10 seconds have passed since typing started
    private inner class CheckComposingCondition : TimerTask() {
        /**
         * This runs on the Timer's background thread about once a second. It only clears
         * typingTimer, which lets the next startTyping call send a fresh "typing" marker.
         */
        override fun run() {
            // The task can fire after the fragment is detached. This check skips work in that
            // state, but the timer itself is left running.
            if (isAdded && activity != null) {
                // Example: typing started at 10 000 ms and the tick runs at 21 500 ms, so elapsed
                // is 11 500 ms. That converts to 11 whole seconds, which is over 10, so the timer
                // is cancelled. At exactly 10.9 s the whole-second value is still 10, so it keeps
                // running.
                val elapsed = Calendar.getInstance().timeInMillis - duration
                if (TimeUnit.MILLISECONDS.toSeconds(elapsed) > 10 && typingTimer != null) {
                    typingTimer?.cancel()
                    typingTimer = null
                }
            }
        }
    }

    /**
     * Long-press toggles a message in or out of the selection. This is only allowed for group
     * members, when no open is pending, and for regular message types.
     */
    override fun onMessageViewLongClick(view: View?, messageAndContact: MessageAndContact) {
        if(view?.context != null) {
            updateGroupMembership()
            if (isGroupMember) {
                if (!hasPendingOpen && adapter != null && isRegularMessageType(messageAndContact.message?.type.toString())) {
                    val state = messageAndContact.message?.state
                    // Not allowed delete for sending message
                    if (state != null && state.isNotEmpty() && !state.contains(
                            "uploading") &&
                        (messageAndContact.message.type == "text" || messageAndContact.message.state != "sending")
                    ) {
                        // The selection is capped at maxDeleteMessageCount. Reaching the cap shows
                        // a toast instead of selecting.
                        if (selectedMessages.size < maxDeleteMessageCount) {
                            // The MessageRepo lookup and update run off the main thread. Only the
                            // UI notification below switches back to Main.
                            lifecycleScope.launch(Dispatchers.Default) {
                                val isMessageFromCurrentUser = SharedPreferenceUtil.getInstance().userId.equals(
                                    getSenderId(messageAndContact), ignoreCase = true)
                                // Messages from other users, uploads and deleted messages are
                                // recorded in messageStateMap. The value is false only for deleted
                                // messages.
                                if (!isMessageFromCurrentUser || messageAndContact.message.state.equals("uploading", true) || messageAndContact.message.type.equals("deleted", true)) {
                                    messageStateMap[messageAndContact.message.messageId] = !messageAndContact.message.type.equals("deleted", true)
                                }
                                val messageAndContactEntity = MessageRepo.getMessageById(messageAndContact.message.messageId)
                                messageAndContactEntity?.message?.let {
                                    val isCurrentlySelected = it.isSelected
                                    // The stored isSelected flag decides the toggle. The in-memory
                                    // list is changed to match, and then the flag is inverted in
                                    // the repo.
                                    if (isCurrentlySelected) {
                                        messageList.removeIf { selected -> selected.message.messageId == messageAndContact.message.messageId }
                                    } else {
                                        // This guards against adding the same messageId twice if
                                        // the repo flag and the list disagree.
                                        if (!messageList.any { it.message.messageId == messageAndContact.message.messageId }) {
                                            messageList.add(messageAndContact)
                                        }
                                    }
                                    reloadMessages()
                                    MessageRepo.updateThreadLevelMessageSelection(
                                        !isCurrentlySelected,
                                        messageAndContact.message.messageId
                                    )
                                    withContext(Dispatchers.Main) {
                                        notifySelectionChanged(messageAndContact)
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                getString(
                                    R.string.max_delete_message_count,
                                    maxDeleteMessageCount
                                ),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            // The pending-open flag is cleared on every long press that has a context, even when
            // selection was refused.
            hasPendingOpen = false
        }

    }

    override fun onFailure(errorType: String?) {
        // The dialog is shown only while the application reports isRegistering and the fragment
        // still has an activity.
        if(SoulBookApplication.getInstance().isRegistering && activity!=null) {
            val message =
                if(errorType=="documentSharing")
                    R.string.error_message_validation
                else R.string.could_not_sent_file
            AppDialog.showConfirmDialog(
                activity,
                activity?.getString(message)
            ) { dialog, which -> dismissDialog() }
        }

    }

    override fun startTyping() {

        resetMessageState()
        // A typing marker is sent only when no timer is active. Further keystrokes within the
        // 10-second window send nothing more.
        if (typingTimer == null) {
            duration = Calendar.getInstance().timeInMillis
            if(activity!=null && isAdded) {
                SDKManager.getInstance().messageProcessingService
                    ?.sendTypingMarkerMessage("typing", threadId, chatType)
                Log.d("chat state", "typing sent")
            }
            typingTimer = Timer()

            // The first run is immediate (delay 0), then it repeats every 1000 ms until
            // CheckComposingCondition cancels it.
            typingTimer?.schedule(CheckComposingCondition(), 0, 1000)
        }
    }


    /**
     * Loads a media preview with a 9dp rounding on the two top corners. An empty or null url and
     * "no_user_image" (any case) both fall back to the blurred placeholder drawable.
     */
    override fun clearImage(imageView: ImageView?, url: String?) {
        try {
            if(requireActivity()!=null)
            {
                imageView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                val requestOptions = RequestOptions()
                    .X(R.drawable.blurred_image)
                    .m(R.drawable.blurred_image)
                    .diskCacheStrategy(DiskCacheStrategy.a)
                    .transforms(
                        CenterCrop(),
                        GranularRoundedCorners(
                            ChatContants.dpToPx((9), requireActivity()).toFloat(),
                            ChatContants.dpToPx((9), requireActivity()).toFloat(),
                            0F,
                            0F
                        )
                    )
                if (!TextUtils.isEmpty(url) && !url.equals("no_user_image", true)) {
                    Glide.with(requireActivity())
                        .a(requestOptions)
                        .load(url)
                        .into(imageView)
                } else if (!TextUtils.isEmpty(url) && url.equals("no_user_image", true)) {
                    Glide.with(requireActivity())
                        .a(
                            RequestOptions()
                                .X(R.drawable.blurred_image)
                                .m(R.drawable.blurred_image)
                                .diskCacheStrategy(DiskCacheStrategy.a)
                                .j()
                                .apply(RequestOptions.o0())
                        ).load(R.drawable.blurred_image)
                        .K0(0.5f).into(imageView)
                } else {
                    Glide.with(requireActivity())
                        .a(requestOptions)
                        .load(R.drawable.blurred_image)
                        .K0(0.5f).into(imageView)
                }

            }

        }catch (e:Exception){ Logger.logException(e) }
    }

    override fun onTextClicked(url: String?) {
        // A null url throws here. The caller must always pass a value.
        openLinkWithDelay(url!!)
    }

    /**
     * Builds an invite for a shared contact from the JSON in additionalInfo. Nothing happens when
     * additionalInfo is null or empty.
     */
    override fun onContactClicked(callBackContactView: View?, messageAndContact: MessageAndContact) {
        try {
            val additionalInfo: String? = messageAndContact.message.additionalInfo
            if (additionalInfo != null && additionalInfo.isNotEmpty()) {
                // Parse the additionalInfo to get the respective data
                val contactShare =
                    Gson().fromJson(additionalInfo, ContactShare::class.java)
                val dorvavioDetails = contactShare.dorvavioContactDetails
                // The top-level mobileNumber is preferred. Otherwise the number is read from the
                // nested contact details JSON, which may yield null.
                val mobileNumber: String? = if (contactShare.mobileNumber != null && contactShare.mobileNumber!!.isNotEmpty()) {
                    contactShare.mobileNumber
                } else {
                    val info =
                        Gson().fromJson(dorvavioDetails, ContactSyncData::class.java)
                    if (info != null && info.mobileNumber != null) info.mobileNumber else null
                }
                // The list can hold a single null entry when no number was found. sendInvite
                // receives it as is.
                val numberList = ArrayList<String?>()
                numberList.add(mobileNumber)
                InviteContactFragment.sendInvite(
                    activity,
                    numberList
                )
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }


    override fun onFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            closeOpenPanels()
        }
    }

    override fun onMessageSelected(v: View?, message: MessageAndContact) {
        onItemClicked(v, message)
    }

    /**
     * Resets the input and recording UI after a send attempt, whether it succeeded or not.
     */
    override fun onMessageSent(sent: Boolean) {
        activity?.let { act ->
            binding.inputLayInclude.messageInput.inputEditText.setText("")
            Utils.releaseAudioFocus(act)
            attachmentFlag = false
            binding.messagesList.reset()
            if (sent) {
                binding.imageViewDelete.clearAnimation()
                binding.imageViewDeleteArrow.clearAnimation()
                binding.imageViewDelete.visibility = View.GONE
                binding.layoutDelete.visibility = View.GONE
                // On success the recorded audio is shared 1000 ms later, on the main thread, using
                // the activity captured above.
                Handler(Looper.getMainLooper()).postDelayed({
                    shareRecordedAudio(act)
                }, 1000)
            } else {
                binding.layoutDelete.visibility = View.GONE
            }
            // Screen-on is released in both branches, so a failed send does not keep the display
            // awake.
            act.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // The "paused" marker is sent only while the fragment is resumed.
            if (lifecycle.currentState === Lifecycle.State.RESUMED) {
                SDKManager.getInstance().messageProcessingService?.sendTypingMarkerMessage("paused", threadId, chatType)
            }
        }
    }

    override fun onFileClicked(v: View?, messageAndContact: MessageAndContact) {

        // While a selection is active, a tap toggles selection instead of opening the file.
        if (selectedMessages.isNotEmpty() && v!=null) {
            onMessageTap(v,messageAndContact)
            return
        }
        var isGif = false
        val documentSharingType = messageAndContact.message.type == "documentSharing"
        if (documentSharingType) {
            // Try to open document
            if (messageAndContact.message.mediaState != MessageModel.MediaState.Downloading.mediaValue) // Check if the document downloading or not
            {
                // Document not downloading, so, proceed
                val additionalInfo = messageAndContact.message.additionalInfo
                if (additionalInfo != null) {
                    val jsonObject = JSONObject(additionalInfo)
                    // getString throws if "doc_name" is missing. Nothing in this branch catches
                    // it.
                    var docName = jsonObject.getString("doc_name")
                    docName = SoulBookApplication.getInstance().unescapeText(docName)
                    // The on-disk name combines the processed document name with the last four
                    // characters of the message value, separated by "_". The file lookup must use
                    // the same scheme.
                    docName =
                        FilenameUtils.h(docName) + "_" + FileUtils.getLastFourChars(
                            messageAndContact.message.message
                        )

                    if (isAdded) {
                        // Find and open file
                        val docFile: File? = chatWrapUtils.findDocument(
                            getString(R.string.app_name), docName
                        )
                        // isAdded is checked again because findDocument may take time, and the
                        // fragment could detach in between.
                        if (docFile != null && docFile.exists() && activity != null && isAdded) {
                            val fileName = docFile.absolutePath
                            FileUtils.openFileWithIntent(fileName, activity)
                        }
                    }

                }
            }
        } else { // Not a document, so, open like image and video (gif sharing is also done through this mode)
            try {
                // Bad or missing JSON only logs the error, and the media still opens as non-gif.
                val additionalInfo = messageAndContact.message.additionalInfo ?: ""
                if (additionalInfo.isNotEmpty()) {
                    val info = JSONObject(additionalInfo)
                    isGif = if (info.has("isGif")) {
                        info.getBoolean("isGif")
                    } else {
                        // The message doesn't have gif info, so, it must be image or video
                        false
                    }
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }

            val messageFile: File? = chatWrapUtils.findMediaFile(messageAndContact.message.message)
            // Only an existing regular file is previewed. A missing download silently does
            // nothing.
            if (messageFile != null && messageFile.isFile && activity != null) {
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("pathUrl", messageFile.absolutePath)
                intent.putExtra("barTitle", messageAndContact.contactName)
                intent.putExtra("isGif", isGif) // Pass if gif
                activity?.startActivity(intent)
            }
        }
    }


    /**
     * This is the same flow as clearImage, but with rounding on the top-right (9dp) and
     * bottom-right (8dp) corners.
     */
    override fun loadCircularImage(profilePic: ImageView?, url: String?) {
        try {
            if(requireActivity()!=null)
            {
                profilePic!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                val requestOptions = RequestOptions()
                    .X(R.drawable.blurred_image)
                    .m(R.drawable.blurred_image)
                    .diskCacheStrategy(DiskCacheStrategy.a)
                    .transforms(
                        CenterCrop(),
                        GranularRoundedCorners(
                            0.0f,
                            ChatContants.dpToPx((9), requireActivity()).toFloat(),
                            ChatContants.dpToPx((8), requireActivity()).toFloat(),
                            0F
                        )
                    )
                if (!TextUtils.isEmpty(url) && !url.equals("no_user_image", true)) {
                    Glide.with(requireActivity())
                        .a(requestOptions)
                        .load(url)
                        .into(profilePic)
                } else if (!TextUtils.isEmpty(url) && url.equals("no_user_image", true)) {
                    Glide.with(requireActivity())
                        .a(
                            RequestOptions()
                                .X(R.drawable.blurred_image)
                                .m(R.drawable.blurred_image)
                                .diskCacheStrategy(DiskCacheStrategy.a)
                                .j()
                                .apply(RequestOptions.o0())
                        ).load(R.drawable.blurred_image)
                        .K0(0.5f).into(profilePic)
                } else {
                    Glide.with(requireActivity())
                        .a(requestOptions)
                        .load(R.drawable.blurred_image)
                        .K0(0.5f).into(profilePic)
                }
            }

        }catch (e:Exception){ Logger.logException(e) }
    }

    /**
     * Thumbnails are circle-cropped and use the profile placeholder for an empty url or
     * "no_user_image".
     */
    override fun loadThumbnail(imageView: ImageView?, url: String?) {
        try {
            if(requireActivity()!=null)
            {
                // A null imageView throws here, and the catch below logs it.
                imageView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                val requestOptions = RequestOptions()
                    .X(R.drawable.ic_profile_placeholder)
                    .m(R.drawable.ic_profile_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.a)
                    .transforms(
                        CircleCrop()
                    )
                if (!TextUtils.isEmpty(url) && !url.equals("no_user_image", true)) {
                    Glide.with(requireActivity())
                        .a(requestOptions)
                        .load(url)
                        .into(imageView)
                } else if (!TextUtils.isEmpty(url) && url.equals("no_user_image", true)) {
                    Glide.with(requireActivity())
                        .a(
                            RequestOptions()
                                .X(R.drawable.ic_profile_placeholder)
                                .m(R.drawable.ic_profile_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.a)
                                .j()
                        ).load(R.drawable.ic_profile_placeholder)
                        .K0(0.5f).into(imageView)
                } else {
                    Glide.with(requireActivity())
                        .a(requestOptions)
                        .load(R.drawable.ic_profile_placeholder)
                        .K0(0.5f).into(imageView)
                }
            }
        }catch (e:Exception){ Logger.logException(e) }

    }

}
