package com.pelrovex.soulbook.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dorvavio.Utils.Logger
import com.dorvavio.model.Article
import com.dorvavio.model.PreviewMedia
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.tokenmanager.InvalidTokenException
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GiphyLoadingProvider
import com.giphy.sdk.ui.views.GPHGridCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.DeleteMessageInputRequest
import com.pelrovex.soulbook.chat.model.DocumentListModel
import com.pelrovex.soulbook.chat.model.MemberData
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.utils.AudioRecordUtils
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.constants.ErrorCodes
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.permission.RequiredPermission
import com.pelrovex.soulbook.util.AppDialog
import com.pelrovex.soulbook.util.AppProgressLoader
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.pelrovex.soulbook.util.Utils
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessageInput
import `in`.dorvavio.mobile.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class ThreadDetailFragment : BaseFragment(), ImageLoader,
    MessageInput.InputListener, MessageInput.TypingListener,
    MessageInput.AttachmentsListener, MessageInput.GifAttachmentListener,
    MessageInput.CameraAttachmentListener, ChatMessageHolders.ChatMediaInterface,
    ProgressUpdateListener, MessagesRecyclerAdapter.MessageSpecificCallbacks, IThreadMamEndListener {

    //region Properties
    private var replyText: String? = null
    private var currentUserId: String? = null
    private var searchedKeyword: String? = null
    private var mediaPath: String? = null
    private var isBlocked = false
    private var isOnline: Boolean = false
    private var isSearchActive = false
    private var selectedMessageIds: ArrayList<String>? = null
    private var binding: FragmentThreadDetailBinding? = null
    private var audioPaths: ArrayList<String>? = null
    private var viewModel: ThreadDetailViewModel? = null
    private var previewMediaList: ArrayList<PreviewMedia>? = null
    private lateinit var detailPresenter: ChatDetailPresenter
    private var memberDataList: ArrayList<MemberData>? = null
    private var adapter: MessagesRecyclerAdapter? = null
    private var chatWrapUtils: ChatWrapUtils? = null
    private var giphyConfiguration: GiphyConfiguration? = null
    private var threadId: String? = null
    private var article: Article? = null
    private var contactName: String? = null
    private var capturedImageFile: File? = null
    private var chatName: String? = null
    private var capturedVideoFile: File? = null
    private var contactId: String? = null
    private var sharedText: String? = null
    private var sharedArticleData: String? = null
    private lateinit var dialog: BottomSheetDialog
    private var deleteIcon: String? = null
    private var attachmentName: String? = null
    private var draftText: String? = null
    private var lastMessageText: String? = null
    private var chatType: String = "0"
    private var onlineStatus: String = ""
    private var deletableOptions: HashMap<String, Boolean> = HashMap()
    private var pendingStates: HashMap<String, Boolean> = HashMap()
    //endregion

    companion object {
        fun newInstance(): ThreadDetailFragment {
            return ThreadDetailFragment()
        }
    }

    //region Initialization
    private fun initViews() {
        // Activity result launchers are created here during view setup, so they are registered
        // before the fragment is started, as the result API requires.
        createActivityResultLaunchers()

        getBinding().toolbar.tvName.text = contactName
        getBinding().layoutMessageInput.giphyGridView.visibility = View.GONE
        getBinding().layoutMessageInput.giphyGridView.setConfiguration(giphyConfiguration)
        chatWrapUtils = ChatWrapUtils()
        currentUserId = SharedPreferenceUtil.getInstance().userId
        memberDataList = ArrayList()

        getBinding().layoutMessageInput.giphyGridView.setGiphyLoadingProvider(object :
            GiphyLoadingProvider {
            override fun getLoadingDrawable(position: Int): Drawable {
                // The loader can be asked for a drawable after the fragment detaches. A plain gray
                // drawable is used then, because there is no context to resolve the theme color.
                return if (context == null) {
                    ColorDrawable(Color.GRAY)
                } else {
                    ColorDrawable(ContextCompat.getColor(context!!, R.color.grey))
                }
            }
        })

        getBinding().layoutMessageInput.giphyGridView.setCallback(object : GPHGridCallback {
            override fun didSelectMedia(media: Media) {
                // The MP4 rendition is built from the media id alone and is downloaded for preview
                // rather than being sent directly.
                val videoUrl = "https://i.giphy.com/media/${media.id}/giphy.mp4"
                getBinding().layoutMessageInput.messageInput.closeGifPicker()
                getBinding().layoutMessageInput.giphyGridView.visibility = View.GONE
                downloadAndPreviewVideo(videoUrl)
            }

            override fun contentDidUpdate(resultCount: Int) {
            }
        })

        getBinding().toolbar.ivBack.setOnClickListener {
            // The keyboard and the GIF grid are hidden before back is dispatched, so neither stays
            // visible during the transition.
            Utils.hideKeyboard(activity)
            getBinding().layoutMessageInput.giphyGridView.visibility = View.GONE
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Only the online state shows text. Offline shows nothing rather than a last-seen time.
        onlineStatus = if (isOnline) "online" else ""
        getBinding().toolbar.tvStatus.text = onlineStatus

        updateSendButtonVisibility()
        updateUserCredentials(contactName, contactId, chatType)

        getBinding().layoutReply.ivCloseReply.setOnClickListener {
            resetInputState()
        }

        getBinding().layoutReply.btnCancelReply.setOnClickListener {
            resetInputState()
        }

        // initialize input listeners
        getBinding().layoutMessageInput.messageInput.setInputListener(this)
        getBinding().layoutMessageInput.messageInput.setTypingListener(this)
        getBinding().layoutMessageInput.messageInput.setAttachmentsListener(this)
        getBinding().layoutMessageInput.messageInput.setGifAttachmentListener(this)
        getBinding().layoutMessageInput.messageInput.setCameraAttachmentListener(this)
        // Recording is allowed based on permissions already held when the views are created. This
        // value is not rechecked in this method.
        getBinding().layoutMessageInput.messageInput.setAudioPermissionGranted(
            AudioRecordUtils.hasPermissions(requireActivity(), *RequiredPermission.getAudioPermissions())
        )
        getBinding().toolbar.layoutProfile.visibility = View.VISIBLE
        getBinding().toolbar.layoutSelection.visibility = View.GONE
        getBinding().layoutReply.layoutReplyContent.visibility = View.GONE

        getBinding().viewOverlay.setOnClickListener {
            hideStatusViews()
        }

        getBinding().root.setOnTouchListener { view, event -> forwardTouchEvent(view, event) }

        getBinding().toolbar.layoutTitle.setOnClickListener { onActionClick(it) }
        getBinding().ivMenu.setOnClickListener { onMenuClick(it) }
        getBinding().ivMore.setOnClickListener { onSecondaryClick(it) }
        getBinding().swipeRefreshLayout.setOnRefreshListener { onPullToRefresh() }
    }
    //endregion

    //region Results
    private fun handleCameraResult(result: ActivityResult?) {
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            // The dialog is lateinit and may never have been shown on this path. Checking
            // isInitialized avoids an UninitializedPropertyAccessException.
            if (::dialog.isInitialized) {
                dialog.dismiss()
            }
            val capturedImageFilePath = capturedImageFile
            // Both capture targets must have been prepared before launching the camera. If either
            // is null, the user sees "unable to find" even if the other file exists.
            if (capturedImageFilePath != null && capturedVideoFile != null) {
                // The image is used when it is larger than 1 KB and valid, otherwise the video
                val floatingLength = floor(capturedImageFilePath.length() / 1024.0)
                val result1 = floatingLength > 1 && FileUtils.isImageFile(capturedImageFile?.absolutePath)
                // A missing video file length is treated as 0 bytes, so that case falls through to
                // the empty path and the invalid-format snackbar.
                val floatingLength2 = floor((capturedVideoFile?.length() ?: 0L) / 1024.0)
                val result2 = floatingLength2 > 1 && FileUtils.isVideoFile(capturedVideoFile?.absolutePath)
                // The image wins whenever both files qualify. The empty-string fallback is caught
                // by the isNullOrEmpty check below rather than sent.
                val selectedFilePath: String? = when {
                    result1 -> capturedImageFile?.absolutePath
                    result2 -> capturedVideoFile?.absolutePath
                    else -> ""
                }

                if (!selectedFilePath.isNullOrEmpty()) {
                    sendCapturedMedia("camera_captured", arrayListOf(selectedFilePath))
                } else {
                    Snackbar.make(
                        getBinding().coordinatorLayout,
                        getString(R.string.invalid_format),
                        1000
                    ).show()
                }
            } else {
                Snackbar.make(
                    getBinding().coordinatorLayout,
                    getString(R.string.unable_to_find_the_selected_image),
                    1000
                ).show()
            }
        }
    }

    private fun onFragmentResult(requestKey: String, bundle: Bundle) {
        restoreDocuments(bundle)
    }

    private fun onReplyPrivatelyClick(
        userSelectedMessage: MessageAndContact,
        popup: PopupMenu,
        item: MenuItem
    ): Boolean {
        val json = if (item.itemId == R.id.replyPrivately) {
            Gson().toJson(userSelectedMessage)
        } else {
            null
        }
        // The popup is closed for every item, but a message is passed on only for replyPrivately.
        // Any other item opens the contact chat with null.
        popup.dismiss()
        openContactChat(json)
        return true
    }
    //endregion

    //region External Content
    private fun processExternalAudioMessage() {
        if (!deleteIcon.isNullOrEmpty()) {
            var captionText = draftText
            try {
                // The draft may be a JSON array holding a single caption. Anything else, including
                // invalid JSON that Gson rejects, keeps the raw draftText as the caption.
                val list = Gson().fromJson(draftText, ArrayList::class.java)
                if (list != null && list.size == 1) {
                    captionText = list[0] as String
                }
            } catch (e: Exception) {
            }
            sendAudioShare(deleteIcon, captionText)
        } else if (!audioPaths.isNullOrEmpty() && !selectedMessageIds.isNullOrEmpty()) {
            // Each audio path is paired with the entry at the same index
            if (audioPaths?.size == selectedMessageIds?.size) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // The list is re-read inside the coroutine, which stops quietly if it was
                    // cleared before the coroutine started.
                    val paths = audioPaths ?: return@launch
                    paths.forEachIndexed { index, path ->
                        delay(100)
                        sendAudioShare(path, selectedMessageIds?.get(index))
                    }
                }
            }
        }
    }

    private fun processExternalTextMessage() {
        val text = sharedText
        val articleData = sharedArticleData
        // When article data is present, the text is sent only if the JSON has both a title and a
        // url. Either way the method returns here, so the plain-text handling below never runs for
        // shared articles.
        if (!text.isNullOrEmpty() && !articleData.isNullOrEmpty()) {
            // Malformed articleData throws JSONException from here, because this parse is not
            // inside a try block.
            val articleJson = JSONObject(articleData)
            if (articleJson.has("article_title") && articleJson.has("article_url")) {
                val sharedArticle = Article()
                sharedArticle.title = articleJson.getString("article_title") ?: ""
                // getString throws if "article_domain" is absent, even though only title and url
                // were checked above.
                sharedArticle.domain = articleJson.getString("article_domain") ?: ""
                val imageUrl = if (articleJson.has("article_image")) articleJson.getString("article_image") else null
                sharedArticle.imageUrls = if (!imageUrl.isNullOrEmpty()) {
                    arrayListOf(articleJson.getString("article_image"))
                } else {
                    ArrayList()
                }
                sharedArticle.url = articleJson.getString("article_url") ?: ""
                // The article is stored before onSubmit so the submitted text can carry this
                // preview.
                article = sharedArticle
                onSubmit(text)
            }
            return
        }
        if (!text.isNullOrEmpty()) {
            if (isValidJson(text)) {
                try {
                    val json = JSONObject(text)
                    // A valid JSON text without "url_without_preview", or with an empty value,
                    // sends nothing.
                    if (json.has("url_without_preview")) {
                        val url = json.getString("url_without_preview")
                        if (!url.isNullOrEmpty()) {
                            onSubmit(json.getString("url_without_preview"))
                        }
                    }
                } catch (e: JSONException) {
                    onSubmit(text)
                }
            } else {
                onSubmit(text)
            }
        }
    }

    private fun processExternalMediaMessages() {
        val mediaList = previewMediaList
        if (!mediaList.isNullOrEmpty()) {
            // Each preview item becomes one media message, and all of them are loaded in a single
            // call in list order.
            loadImageContents(mediaList.map { createMediaMessage(it) })
        }
    }
    //endregion

    private fun openShareChooser(intent: Intent) {
        startActivity(Intent.createChooser(intent, null))
    }

    private fun buildDocumentPayload(model: DocumentListModel, pageNo: Int): JSONObject {
        // A local-time HHmmss suffix is used, for example 143005, so "report.pdf" becomes
        // "report.pdf143005". Two documents with the same name added in the same second get the
        // same local path.
        val time = SimpleDateFormat("HHmmss", Locale.US).format(Date())
        val payload = JSONObject()
        payload.put("doc_type", FileUtils.getFileType(model.documentPath))
        payload.put("doc_size", model.documentSize)
        // The local URL starts empty and is only a placeholder in this payload.
        payload.put("doc_local_url", "")
        payload.put("doc_name", SoulBookApplication.getInstance().formatDocumentName(model.documentName))
        payload.put("doc_local_path", model.documentName + time)
        payload.put("page_no", pageNo)
        return payload
    }

    private fun processMsgSelectionWhenInSelectedState(contact: MessageAndContact) {
        // The IO dispatch does no work itself. Binding always happens on Main, because views must
        // only be touched on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                bindMessage(contact)
            }
        }
    }

    //region Dialog Methods
    private fun showOfflineDialog() {
        try {
            AppDialog.showAlertDialog(
                context, getString(R.string.no_connection_title),
                getString(R.string.currently_offline_message)
            ) { dialogInterface, _ -> dialogInterface.dismiss() }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun showUnblockDialog() {
        activity?.let { fragmentActivity ->
            val builder = AlertDialog.Builder(fragmentActivity).apply {
                setMessage(getString(R.string.are_you_want_unblock))
                setPositiveButton(resources.getString(R.string.yes)) { dialogInterface, _ ->
                    unblockUser()
                    dialogInterface.cancel()
                }
                setNegativeButton(resources.getString(R.string.no), ::cancelDialog)
            }
            builder.show()
        }
    }

    private fun deleteMessages(deleteMessage: DeleteMessageInputRequest) {
        detailPresenter.deleteMessage(deleteMessage, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement?, whichApi: Int) {
                // The callback can arrive after the fragment has detached. Returning early avoids
                // requireActivity() throwing and touching views that are gone.
                if (activity == null) {
                    return
                }
                AppProgressLoader.getInstance().dismiss()
                // Local rows are marked "deleted" only after the server confirms the deletion. On
                // error the local messages are left as they are.
                MessageRepo.Companion.deleteMessages(
                    deleteMessage.messageIds,
                    "deleted",
                    SharedPreferenceUtil.getInstance().userId
                )
                // Selection is cleared only on success, so after a failure the user can retry with
                // the same selection.
                resetSelection()
            }

            override fun onError(error: NetworkError) {
                if (activity == null) {
                    return
                }
                AppProgressLoader.getInstance().dismiss()
                ErrorCodes.handleNetworkError(requireActivity(), error)
            }

            override fun onException(exception: Exception) {
                if (activity == null) {
                    return
                }
                AppProgressLoader.getInstance().dismiss()
                // Only token failures are reported to the user. Other exceptions just dismiss the
                // loader without any message.
                if (exception is InvalidTokenException) {
                    ErrorCodes.handleTokenError(activity, exception.networkError)
                }
            }
        })
    }
    //endregion

}
