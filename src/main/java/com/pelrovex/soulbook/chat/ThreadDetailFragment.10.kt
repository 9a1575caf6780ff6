package com.pelrovex.soulbook.chat

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.dorvavio.Utils.Logger
import com.dorvavio.model.Article
import com.dorvavio.model.PreviewMedia
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.tokenmanager.InvalidTokenException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonElement
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.mam.mamTriggers.MamTriggers
import com.evrilor.chatsdk.mam.runner.HybridAlgoRunner
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.evrilor.chatsdk.xmpp.service.BlockingService
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.DeleteMessageInputRequest
import com.pelrovex.soulbook.chat.model.ImageContent
import com.pelrovex.soulbook.chat.model.MultipleImageContent
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.utils.DeleteMessageAlert
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.constants.ErrorCodes
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.util.AppDialog
import com.pelrovex.soulbook.util.AppProgressLoader
import com.pelrovex.soulbook.util.NetworkUtil
import com.ui.chat.audioview.AudioView2
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import `in`.dorvavio.mobile.R
import io.swagger.client.JsonUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThreadDetailFragment : BaseFragment(), ImageLoader,
    MessageInput.InputListener, MessageInput.TypingListener,
    MessageInput.AttachmentsListener, MessageInput.GifAttachmentListener,
    MessageInput.CameraAttachmentListener, ChatMessageHolders.ChatMediaInterface, ProgressUpdateListener,
    MessagesRecyclerAdapter.MessageSpecificCallbacks, IThreadMamEndListener {


    private lateinit var binding: FragmentThreadDetailBinding

    private var viewModel: ThreadDetailViewModel? = null
    private lateinit var detailPresenter: ChatDetailPresenter
    private var adapter: MessagesRecyclerAdapter? = null
    private var giphyConfiguration: GiphyConfiguration? = null

    private var chatWrapUtils: ChatMessageHolders? = null

    private var threadId: String? = null
    private var contactId: String? = null
    private var audioView: AudioView2? = null
    private var article : Article?=null

    private var contactName: String? = null
    private var contactName2: String? = null
    private var countDownTimer: CountDownTimer? = null
    private var contactId2: String? = null


    private var attachmentName: String? = null

    private var mediaPath: String? = null
    private var mediaPath2: String? = null

    private var dialog: BottomSheetDialog? = null

    /* Online / offline user data */
    private var isOnline = false
    private var onlineStatus = ""
    private var lastSeenTime: Long = 0
    private var isAdmin = false
    private var pendingRefresh = false
    private var chatType = "0"
    private var currentUserId: String? = null
    private val pathOptionEnable = HashMap<String, Boolean>()
    private val deletableOptions = HashMap<String, Boolean>()
    private val pendingStates = HashMap<String, Boolean>()
    private val mutedThreads = HashMap<String, Boolean>()
    private var highlightedMessage2: MessageAndContact? = null
    private val selectedMessages: MutableList<MessageAndContact> = mutableListOf()
    companion object {

        fun newInstance(): ThreadDetailFragment {
            return ThreadDetailFragment()
        }

        private fun onPullToRefresh(fragment: ThreadDetailFragment) {

            Log.d("swipe test","refresh started")
            // Without a network the history fetch is skipped, and the refresh spinner must be
            // stopped here or it would keep spinning.
            if(NetworkUtil.isNetworkAvailable(fragment.activity)){
                HybridAlgoRunner.maybeRun(fragment.threadId,MamTriggers.PULL_TO_REFRESH)
            }else{
                fragment.finishRefreshing()
            }
        }

        private fun applyPresenceStatus(
            fragment: ThreadDetailFragment,
            s: String?,
            ptype: String
        ) {

            // Presence events arrive for every contact, so only those whose sender matches this
            // thread (case-insensitive) may change the header; others are ignored.
            if (fragment.threadId.equals(s, true)) {
                fragment.isOnline = ptype.equals("available", true)
                fragment.onlineStatus = if (fragment.isOnline) fragment.getString(R.string.online) else ""
                fragment.binding.headerView.onlineStsTxt.text = fragment.onlineStatus
                fragment.updateSendButtonVisibility()
                // Going offline with a known last-seen time replaces the blank status with that
                // time; a zero time leaves the header empty.
                if (!fragment.isOnline && fragment.lastSeenTime > 0) {
                    fragment.updateLastSeen(fragment.lastSeenTime)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun dispatchPresence(ptype: String, s: String) {
        // Presence may arrive from a background thread after the fragment is detached, so it is
        // applied on the UI thread only while attached and bound to a thread.
        if (activity != null && threadId != null && isAdded) {
            activity?.runOnUiThread { applyPresenceStatus(this, s, ptype) }
        }
    }

    private fun requestDeleteMessages() {
        if (activity == null || adapter == null) {
            return
        }

        if (NetworkUtil.isNetworkAvailable(activity)) {
            AppProgressLoader.getInstance().showPleaseWait(activity)
            val ids = getMessageIds()
            val request = DeleteMessageInputRequest()
            request.messageIds = ids
            request.receiverId = threadId + if (chatType == "groupchat") "@muclight.localhost" else "@localhost"
            request.isAdmin = isAdmin
            deleteMessages(request)


        } else {
            // Show a no-internet connection error
            AppDialog.showDialog(
                context,
                getString(R.string.no_connection_title),
                getString(R.string.currently_offline_message)
            ) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }
        }
    }


    private fun loadImageContents(b: List<MessageEntity>) {
        // Several images get their upload URLs in one bulk request; a single image uses a direct
        // upload, and an empty list sends nothing.
        if (b.size > 1) {
            this.detailPresenter.getMultipleUploadUrls(
                b,
                object : Callback<JsonElement?> {
                    override fun onError(error: NetworkError) {
                    }
                    override fun onSuccess(data: JsonElement?, errorCode: Int) {
                        // A null body or an empty content list ends the send silently; the
                        // entities are left as they were.
                        if (data == null) return
                        val bulkImageContent = GsonParser.getInstance().getGSON()
                            .fromJson(data.toString(), MultipleImageContent::class.java)
                        if (bulkImageContent?.imageContents.isNullOrEmpty()) return
                        // Each returned image content is paired with the entity at the same index,
                        // so the response is relied on to keep the request order and not return
                        // more items than were sent.
                        bulkImageContent?.imageContents?.forEachIndexed { index, image ->
                            sendImageMessage(image, b[index])
                        }
                    }
                    override fun onException(exception: Exception) {
                        // The callback can outlive the fragment, so a detached fragment drops the
                        // exception instead of reaching for a missing activity.
                        if (activity == null) {
                            return
                        }
                        if (exception is InvalidTokenException) {
                            ErrorCodes.handleTokenError(activity, exception.networkError)
                        }
                    }
                })
        } else if (b.size == 1) {
            this.detailPresenter.uploadFile(
                b[0],
                object : Callback<JsonElement?> {
                    override fun onError(error: NetworkError) {
                    }
                    override fun onException(exception: Exception) {
                        if (exception is InvalidTokenException) {
                            ErrorCodes.handleTokenError(
                                requireActivity(),
                                exception.networkError
                            )
                        }
                    }
                    override fun onSuccess(data: JsonElement?, errorCode: Int) {
                        if (data == null) return
                        val imageContent =
                            GsonParser.getInstance().getGSON().fromJson(
                                data.toString(),
                                ImageContent::class.java
                            )
                        sendImageMessage(imageContent, b[0])
                    }
                })
        }
    }

    private fun restoreDocuments(savedInstanceState: Bundle?) {
        val selectedDocuments = getSelectedDocuments(savedInstanceState)
        // Documents restored from saved state are sent only while the activity is alive, since
        // sending from a finishing activity would show results nowhere.
        if (selectedDocuments != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            checkForValidDocumentsAndSend(selectedDocuments!!)
        }

    }



    @SuppressLint("UnsafeExperimentalUsageError")
    private fun setFabVisibility(visibility: Int) {
         // The scroll-to-latest button is the inverse of the given visibility, and is forced
         // hidden whenever the input overlay is showing and active so the two do not overlap.
         binding.latestMsgScroller.visibility =
            if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        if (binding.inputLayInclude.inputOverlay.visibility == View.VISIBLE  && binding.inputLayInclude.inputOverlay.isActive() ) {
            binding.latestMsgScroller.visibility = View.GONE
        }
    }



    private fun deleteMessagesForMe() {
        threadId?.let {
            // Messages are removed only from local storage for this thread; the selection is reset
            // afterwards even when no thread id is set.
            MessageRepo.deleteMsgForMe(it,getMessageIds())
        }
        resetMessageState()

    }

    private fun processReceivedMedia(result: ActivityResult?) {
        dialog?.dismiss()
        val data = result?.data
        val selectedMediaData = data?.getStringExtra("SELECTED_MEDIA_DATA")

        // The picker returns its selection as a JSON list in an intent extra; a missing or empty
        // list leaves the draft and view untouched.
        val selectedMedia = JsonUtil.deserializeToList(
            selectedMediaData,
            PreviewMedia::class.java
        ) as ArrayList<PreviewMedia>?
        if (!selectedMedia.isNullOrEmpty()) {
            // Media is processed in a coroutine, so the cached draft and the input text are
            // cleared before that processing finishes.
            lifecycleScope.launch(Dispatchers.Main) {
                processReceivedMedia(selectedMedia, this@ThreadDetailFragment)
            }
            // The thread's cached draft is emptied together with the visible input so the old text
            // is not restored on return.
            SoulBookApplication.getInstance().putCachedValue(threadId, "")
            binding.inputLayInclude.messageInput.inputEditText.setText("")
            reloadData()
        }

    }

    private fun unblockUser() {
        AppProgressLoader.getInstance().showPleaseWait(activity)
        threadId?.let {
            detailPresenter.unBlockUser(it,
                object : Callback<String> {

                    override fun onSuccess(response: String, errorCode: Int) {
                        // The response may arrive after the fragment has left its activity; in
                        // that case no UI is touched and the local block list is not updated.
                        if (activity == null) return
                        AppProgressLoader.getInstance().dismissOnUiThread(activity)

                        handleUserUnblocked(this@ThreadDetailFragment)
                        getBinding(this@ThreadDetailFragment).chatListLay.visibility = View.VISIBLE
                        // Call icons are shown again only when the fragment is not in the
                        // foreground state checked here.
                        if (!isInForegroundOf(this@ThreadDetailFragment)) {
                          getBinding(this@ThreadDetailFragment).headerView.callIcon1.visibility = View.VISIBLE
                          getBinding(this@ThreadDetailFragment).headerView.audioCallIcon.visibility = View.VISIBLE
                        }
                         getBinding(this@ThreadDetailFragment).unblockLay.visibility = View.GONE
                         getBinding(this@ThreadDetailFragment).headerView.blockedStatusTxt.visibility = View.GONE
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.unblocked_the_user_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                        (BlockingService.instance)?.unblockUser(it)
                    }

                    override fun onException(exception: java.lang.Exception) {
                        if (activity == null) return
                        AppProgressLoader.getInstance().dismiss()
                        if (exception is InvalidTokenException) {
                            ErrorCodes.handleTokenError(activity, exception.networkError)
                        }

                    }

                    override fun onError(error: NetworkError) {
                        if (activity == null) return
                        AppProgressLoader.getInstance().dismiss()
                        ErrorCodes.handleNetworkError(requireActivity(), error)
                    }
                })
        }
    }

    private fun showDeleteDialog() {
        // With nothing selected there is nothing to delete, and the first selected message is read
        // below without further checks.
        if(selectedMessages.isEmpty()){
            return
        }
        // When no selected message is marked deletable, the custom delete alert is shown with the
        // sender name of the first message and the count of pending states.
        if (deletableOptions.values.isEmpty()) {
            val args = Bundle()
            args.putString(
                "user_name",
                selectedMessages[0].contactName
            )
            args.putInt(
                "message_count",
                pendingStates.values.size
            )
            val deleteDialogAlert = DeleteMessageAlert.newInstance("")
            deleteDialogAlert.arguments = args

            deleteDialogAlert.setDeleteOptionSelectionListener(object :
                DeleteMessageAlert.DeleteOptionSelectionListener {
                override fun onDeleteForMe() {
                    reloadMessages3(
                        this@ThreadDetailFragment
                    )
                }

                override fun onDeleteForEveryone() {
                    refreshThread3(
                        this@ThreadDetailFragment
                    )
                }
            })
            deleteDialogAlert.show(
                childFragmentManager,
                ""
            )
        } else {
            // Show the deletion dialog box
            val activity = activity ?: return
            val builder = AlertDialog.Builder(
                activity
            )
            val items = arrayOfNulls<CharSequence>(1)
            items[0] = getString(R.string.delete_my_phone)
            var deleteForMeStr =
                getString(R.string.delete_for_me).uppercase(
                    Locale.getDefault()
                )
            val deleteForEveryOneStr =
                getString(R.string.delete_everyone).uppercase(
                    Locale.getDefault()
                )
            // When a path option is set, an extra checkbox is offered and the confirm label
            // becomes a plain "delete".
            if (pathOptionEnable.values.isNotEmpty()) {
                builder.setMultiChoiceItems(
                    items,
                    null
                ) { dialog: DialogInterface, which: Int, isChecked: Boolean ->
                    ignoreDialogChoice(
                        dialog,
                        which,
                        isChecked
                    )
                }
                deleteForMeStr =
                    getString(R.string.delete).uppercase(
                        Locale.getDefault()
                    )
            }
            val alertMsgText: String
            // More than one selection puts the count in the title and positive label; a single
            // message names its sender in the message body instead.
            if (selectedMessages.size > 1) {
                // Multi selection
                alertMsgText = String.format(
                    "%s%s", getString(R.string.delete_message_count, selectedMessages.size),
                    "?"
                )
                builder.setTitle(alertMsgText)
                deleteForMeStr = getString(
                    R.string.delete_nummessage_for_me,
                    selectedMessages.size.toString()
                )
            } else {
                alertMsgText = String.format(
                    "%s %s %s",
                    getString(R.string.delete_message_from),
                    selectedMessages[0].contactName,
                    "?"
                )
                builder.setMessage(alertMsgText)
            }
            // Deleting for everyone is offered only to admins, and only when none of the selected
            // messages has already been deleted.
            if (isAdmin) {
                if (selectedMessages.none { it.message.type == "deleted" }) {
                    builder.setNeutralButton(
                        deleteForEveryOneStr
                    ) { dialog: DialogInterface, whichButton: Int ->
                        onClearConfirmed(
                            this@ThreadDetailFragment,
                            dialog,
                            whichButton
                        )
                    }
                }
            }
            builder.setPositiveButton(
                deleteForMeStr
            ) { dialog: DialogInterface, whichButton: Int ->
                deleteSelectedMessages(
                    this@ThreadDetailFragment,
                    activity,
                    dialog,
                    whichButton
                )
            }
            builder.setNegativeButton(
                getString(R.string.cancel).uppercase(
                    Locale.getDefault()
                )
            ) { dialog: DialogInterface, which: Int -> dismissDialog4(dialog, which) }
            builder.show()
        }
    }

    private fun postStateUpdate(
        state: String,
        threadId: String,
        userId: String
    ) {
       // Typing updates can come from another thread and race with the fragment's teardown, so any
       // failure while posting is logged instead of thrown.
       try {
           if (activity != null) {
               activity?.runOnUiThread {
                   handleTypingState(
                       this@ThreadDetailFragment,
                       state,
                       threadId,
                       userId
                   )
               }
           }
       }catch (e : Exception){
           Logger.logException(e)
       }
    }
}
