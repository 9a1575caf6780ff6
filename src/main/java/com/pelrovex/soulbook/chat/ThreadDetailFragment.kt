/*
 * Shows one chat thread, one-to-one ("chat") or group ("groupchat"), and handles what is typed,
 * picked or tapped in it. onCreate parses the SCREEN_DATA argument and builds the view model;
 * onViewCreated loads the thread and collects its messages, which displayMessages turns into rows
 * with date separators and an unread chip. Text and contacts go straight to the SDK's message
 * service, while media and documents are saved as pending "uploading" messages and uploaded
 * through the presenter. A reply waits in replyText and draftMessage until the next send, and a
 * selection of up to five messages drives the header actions.
 */
package com.pelrovex.soulbook.chat

import `in`.dorvavio.mobile.BuildConfig
import `in`.dorvavio.mobile.R
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.dorvavio.Utils.Logger
import com.dorvavio.model.Article
import com.dorvavio.model.ContactSyncData
import com.dorvavio.model.PreviewMedia
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.tokenmanager.InvalidTokenException
import com.evrilor.chatsdk.api.model.UserId
import com.evrilor.chatsdk.api.service.PresenceService
import com.evrilor.chatsdk.api.service.MessageProcessingService
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.mam.listener.IThreadMamEndListener
import com.evrilor.chatsdk.mam.mamTriggers.MamTriggers
import com.evrilor.chatsdk.mam.runner.HybridAlgoRunner
import com.evrilor.chatsdk.messaging.data.MessageModelConstant
import com.evrilor.chatsdk.messaging.database.model.MessageModel
import com.evrilor.chatsdk.messaging.database.service.ChatPrivacySettingService
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.GroupEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupMemberEntity
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.UserPresence
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.XMPPClient
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData
import com.evrilor.chatsdk.xmpp.service.BlockingService
import com.evrilor.chatsdk.xmpp.service.ChatMarker
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GiphyLoadingProvider
import com.giphy.sdk.ui.views.GPHGridCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.pelrovex.soulbook.chat.callback.ProgressUpdateListener
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders
import com.pelrovex.soulbook.chat.model.DeleteMessageInputRequest
import com.pelrovex.soulbook.chat.model.DocumentListModel
import com.pelrovex.soulbook.chat.model.DorvavioContactDetails
import com.pelrovex.soulbook.chat.model.ForwardMessageModel
import com.pelrovex.soulbook.chat.model.GroupUserList
import com.pelrovex.soulbook.chat.model.ImageContent
import com.pelrovex.soulbook.chat.model.MemberData
import com.pelrovex.soulbook.chat.model.MultipleImageContent
import com.pelrovex.soulbook.chat.presenter.ChatDetailPresenter
import com.pelrovex.soulbook.chat.search.ChatSearchActivity
import com.pelrovex.soulbook.chat.service.ChatPushNotificationService
import com.pelrovex.soulbook.chat.uploadservice.DownloadMediaFileData
import com.pelrovex.soulbook.chat.uploadservice.FileDownloadService
import com.pelrovex.soulbook.chat.uploadservice.NotificationHelper
import com.pelrovex.soulbook.chat.uploadservice.UploadMediaFileData
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.extensions.buildPendingIntent
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.extensions.isWallpaperName
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.protocols.binary.BinaryUploadRequest
import com.pelrovex.soulbook.chat.utils.AudioRecordUtils
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils
import com.pelrovex.soulbook.chat.utils.DeleteMessageAlert
import com.pelrovex.soulbook.chat.utils.FileUtils
import com.pelrovex.soulbook.chat.utils.GiphyConfiguration
import com.pelrovex.soulbook.chat.utils.PermissionEnum
import com.pelrovex.soulbook.chat.utils.SwipeItemListener
import com.pelrovex.soulbook.chat.viewmodel.ThreadDetailViewModel
import com.pelrovex.soulbook.constants.ErrorCodes
import com.pelrovex.soulbook.constants.ScreenName
import com.pelrovex.soulbook.contact.ContactsSyncRepository
import com.pelrovex.soulbook.contactsyncquick.fragment.InviteContactFragment
import com.pelrovex.soulbook.databinding.FragmentThreadDetailBinding
import com.pelrovex.soulbook.menu.NavigationBarTracker
import com.pelrovex.soulbook.permission.RequiredPermission
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager
import com.pelrovex.soulbook.util.AppDialog
import com.pelrovex.soulbook.util.AppProgressLoader
import com.pelrovex.soulbook.util.CallUtils
import com.pelrovex.soulbook.util.NetworkUtil
import com.pelrovex.soulbook.util.ReuploadDialog
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import com.pelrovex.soulbook.util.TimeUtils
import com.pelrovex.soulbook.util.Utils
import com.pritelor.android.app.utils.AnalyticsProvider
import com.pritelor.android.CallsActivity
import com.pritelor.android.telecomUtil.AndroidTelecomUtil
import com.ui.chat.audioview.AudioService
import com.ui.chat.audioview.AudioView2
import com.ui.chat.commons.ImageLoader
import com.ui.chat.commons.models.ContactShare
import com.ui.chat.messages.MessageInput
import com.ui.chat.utils.AudioFileMetaData
import com.ui.chat.utils.ChatContants
import com.ui.chat.utils.DateFormatter
import com.ui.chat.utils.TextFormatter
import io.swagger.client.JsonUtil
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is itself the listener for the message input, the row holders, the adapter and the
 * MAM end callback, so all of those call straight into its members. One instance serves one
 * thread, the one named by threadId in its arguments.
 */
class ThreadDetailFragment : BaseFragment(), ImageLoader,
    MessageInput.InputListener, MessageInput.TypingListener,
    MessageInput.AttachmentsListener, MessageInput.GifAttachmentListener,
    MessageInput.CameraAttachmentListener, ChatMessageHolders.ChatMediaInterface,
    ProgressUpdateListener, MessagesRecyclerAdapter.MessageSpecificCallbacks, IThreadMamEndListener {

    /**
     * Created in onCreate only when the arguments carry a non-empty thread id. Members that use it
     * without that check throw UninitializedPropertyAccessException, which is why loadData tests
     * isInitialized first.
     */
    private lateinit var threadDetailViewModel: ThreadDetailViewModel
    /**
     * Set in onCreateView. Callbacks that can arrive late, such as displayMessages,
     * showContactDetails and threadMamEndCb, test this field for null before touching any view.
     */
    private var _binding: FragmentThreadDetailBinding? = null
    /**
     * Throws a NullPointerException while _binding is null, so it may only be read while the view
     * exists.
     */
    internal val binding: FragmentThreadDetailBinding
        get() = _binding!!

    /**
     * Returns the same object as binding and has the same rule about when it may be read.
     */
    private fun requireBinding(): FragmentThreadDetailBinding = binding
    /**
     * Holds "0" until parseScreenArguments reads "type". The code compares it with "chat" and
     * "groupchat", and an unknown value matches neither branch.
     */
    private var chatType = "0"
    /**
     * Holds the "selected_group_info" JSON that comes with a reply started in another chat.
     * bindMessage appends it to the reply hint once, shows its group_chat_name, and then sets it
     * back to null.
     */
    var chatTitle: String? = null
    /**
     * The last-seen value in seconds, as last passed to updateLastSeen. applyPresenceStatus shows
     * it again when the contact goes unavailable, but only if it is above zero.
     */
    var lastSeenTime = 0L
    /**
     * Epoch milliseconds at which typing last started or was last seen. CheckComposingCondition
     * measures elapsed time from it.
     */
    var duration = 0L
    /**
     * Created together with capturedVideoFile in openMediaChooser. handleCameraResult needs both
     * to be set before it can pick one.
     */
    var capturedImageFile: File? = null
    var capturedVideoFile: File? = null
    private var adapter: MessagesRecyclerAdapter? = null
    var lastMessageText: String? = null
    private lateinit var detailPresenter: ChatDetailPresenter
    var searchedKeyword: String? = null
    /**
     * Set by makeCall: true means the last attempt was a video call. permissionAction reads it to
     * press the matching header button again once permission is granted.
     */
    private var isLoaded: Boolean = false
    /**
     * Nothing in this class changes it from 0, so onNewItemsAdded scrolls to the newest message
     * each time it is called.
     */
    private var composingState = 0
    /**
     * This launcher and the three below are registered in createActivityResultLaunchers, which
     * initViews calls from onCreateView.
     */
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null
    private var audioLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Despite its name, openMediaPreview launches the media preview screen through this launcher,
     * and GalleryResultHandler receives the result.
     */
    private var documentLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Registered with an empty callback, so any result it delivers is ignored.
     */
    private var filePickerLauncher: ActivityResultLauncher<Intent>? = null
    var contactName: String? = null
    var attachmentName: String? = null
    var attachmentType: String? = null
    var attachmentMimeType: String? = null
    /**
     * loadData fills it with the group invite text built from the group's name and short link.
     * processExternalAudioMessage tries to read it as a one-element JSON list to use as a caption.
     */
    var draftText: String = ""
    /**
     * True while the voice recording view is in use. It is set when recording starts, cleared when
     * recording is finished, cancelled or sent, and onPause cancels the recording while it is set.
     */
    var attachmentFlag = false
    var attachmentDialog: BottomSheetDialog? = null
    /**
     * Keyed by message id. onMessageViewLongClick adds an entry for a selected message that is
     * another user's, is uploading or is deleted. While the map has any entry, showDeleteDialog
     * uses the plain AlertDialog instead of DeleteMessageAlert.
     */
    var deletableOptions: HashMap<String, Boolean> = HashMap()
    /**
     * Ids of selected media or document messages whose local file was found, recorded by
     * updateMessageViews when it shows the share action.
     */
    private var downloadedMessages: HashMap<String, Boolean> = HashMap()
    /**
     * The group admin flag taken from the group details. It is sent with delete requests and
     * decides whether the delete dialog offers deleting for everyone.
     */
    var isAdmin = false
    private var giphyConfiguration: GiphyConfiguration? = null
    /**
     * Cap on selectedMessages: a long press adds a message only while fewer than 5 are selected,
     * so a sixth press shows the limit toast instead.
     */
    val maxDeleteMessageCount = 5
    /**
     * The message a reply is about to be built for. It comes from the "selected_chat_item"
     * argument, from a swipe, or from the header reply action.
     */
    private var pendingMessage: MessageAndContact? = null
    private var createThreadJson: String? = null
    /**
     * The reply hint, built by the bind*Reply methods as "name&&&&text&&&&kind&&&&media", with an
     * optional caption and group part after it. bindMessage then converts it with
     * parseReplyHintToJson, and sends pass it through unescapeText. It is null while no reply is
     * pending.
     */
    private var replyText: String? = null
    private var isMessageFieldFocused = false
    var isOnline = false
    var lastSeenTime2 = 0L
    private var downloaddedMessageId: ArrayList<String>? = null
    /**
     * Header text shown when nobody is typing: the online string or "". handleTypingState and
     * refreshMessageList restore the header to it.
     */
    private var onlineStatus: String? = ""
    /**
     * The signed-in user's id, read in initViews. setupMessageList dereferences it with !!, so
     * initViews must run first.
     */
    private var currentUserId: String? = null
    /**
     * Set by onReplyStarted and cleared by resetPendingAttachment, so it is true exactly while a
     * reply is pending. It is passed to sendMessage as the reply flag and decides whether a send
     * resets the composer.
     */
    var isAttachmentPending = false
    private var swipeItemListener: SwipeItemListener? = null
    /**
     * Type of the message being replied to. It is sent with the next message and cleared with the
     * rest of the reply state.
     */
    var messageType: String? = null
    /**
     * parseScreenArguments sets it to the sender timestamp plus 50000 ms. CheckPausedCondition
     * counts seconds from it.
     */
    var lastLoadedTime = 0L
    /**
     * A single timer serves both the user's own typing (CheckComposingCondition) and the remote
     * typing indicator (CheckPausedCondition). Null means neither is running, and each start path
     * creates one only while it is null.
     */
    private var typingTimer: Timer? = null
    /**
     * Filled from "SHARED_DOCUMENT_DETAILS". When several media paths are shared as well, it is
     * also parsed into selectedMessageIds.
     */
    var draftText2: String? = null
    var chatName: String? = null
    /**
     * The row player last reported through onAudioViewReady. onPause and stopAudioIfDeleted stop
     * it.
     */
    private var audioView: AudioView2? = null
    /**
     * Media items, with captions, shared from outside the app under
     * "SHARED_MULTIPLE_MEDIA_WITH_CAPTION_MESSAGE". processExternalMediaMessages sends them.
     */
    private var previewMediaList: ArrayList<PreviewMedia>? = null
    private var memberDataList: ArrayList<MemberData>? = null
    private var deletedMsgIds: ArrayList<String>? = null
    /**
     * Always true for a one-to-one chat; for a group it follows groupEntity.isMember. Long presses
     * are ignored while it is false, and the header opens the group profile only while it is true.
     */
    private var isGroupMember = false
    /**
     * Set after a successful unblock. updateSendButtonVisibility then shows the "You unblocked"
     * text while the banner is still up.
     */
    var isUserUnBlocked = false
    /**
     * Set when a group link is clicked, so the long press that a tap may also produce does not
     * select the row. onMessageViewLongClick clears it at the end of each call.
     */
    private var hasPendingOpen = false
    /**
     * The "LAST_MARKER_TIME" argument, passed unchanged to the profile and search screens.
     */
    private var lastMarkerTime = 0L
    /**
     * True when the thread id is in the application's bot thread ids. It disables input through
     * isChatEnabled and makes addListSeparators put the bot notice into the trailing row.
     */
    private var isAdminOnly = false
    /**
     * Filled from the "is_profile_available" argument. For one-to-one chats,
     * updateComposerVisibility calls updateBlockedState only while it is true.
     */
    var isAutoScrollEnabled: Boolean = true
    /**
     * The unread count passed in the arguments. When it is above zero, onViewCreated opens the
     * thread at the oldest unread message.
     */
    var unreadCount: Int = 0
    private var previousFirstVisibleOffset: Int = 0
    /**
     * Entries are removed together with the selection. The size of this map is passed to
     * DeleteMessageAlert as "message_count".
     */
    private var pendingStates = HashMap<String, Boolean>()
    /**
     * Holds the "message_id" argument, the id of a message to highlight when the thread opens.
     */
    var contactPhone: String? = null
    /**
     * The thread's address, built as "<threadId>@" followed by XMPPClient.XMPP_DOMAIN or
     * XMPPClient.MUC_DOMAIN.
     */
    var contactId: String? = null
    /**
     * The thread's display name, shown in the header and used in dialogs, profiles and outgoing
     * UserId values.
     */
    var contactName2: String? = null
    /**
     * The latest group details from the view model; it stays null for one-to-one chats.
     * canSendMessage returns false for a group until these details arrive.
     */
    private var groupEntity: GroupEntity? = null
    /**
     * Used by handleTypingState to put a member's name in front of the typing label.
     */
    private var groupMembers: List<GroupMemberEntity> = arrayListOf()
    /**
     * Keyed by message id for selected messages that are uploading or deleted. While the map has
     * any entry, updateMessageViews hides forwarding and updateMemberCount hides delete.
     */
    var mutedThreads: HashMap<String, Boolean> = HashMap()
    /**
     * onSubmit marks each newly generated message id here. Since every send creates a fresh id,
     * the link-preview branch runs on every send.
     */
    private var mentionMap: HashMap<String, Boolean> = HashMap()
    /**
     * Holds the "SHARED_SINGLE_MEDIA_MESSAGE" argument: the path of one file shared from outside.
     * It is sent as audio or as a document depending on attachmentMimeType.
     */
    var deleteIcon: String? = null
    /**
     * The current selection, in the order it was made. Each change is also written to the
     * message's isSelected column in the database, and the header reads this list's size.
     */
    private var selectedMessages: MutableList<MessageAndContact> = mutableListOf()
    /**
     * The "reply_parent_id" argument: a message to highlight in a group opened from a reply.
     * applyPendingHighlight clears it after one use, and showGroupMenu's "message all" action
     * dereferences it.
     */
    private var chatId: String? = null
    /**
     * The message last given to highlightParentMessage. removeUnreadChip clears it.
     */
    private var highlightedMessage: MessageAndContact? = null
    /**
     * The oldest unread message found by fetchLatestReadMsgAndLoadData; null when there is none.
     */
    private var selectedContact: MessageAndContact? = null
    private var isHighlighted = false

    /**
     * Id of the contact or group, and the key for the repositories, presence, drafts, markers and
     * uploads. It stays null if the arguments have no "id".
     */
    private var threadId: String? = null
    /**
     * Written only through setLinkPreviewVisible.
     */
    var isBlocked = false
    /**
     * True when the thread id is in the SDK's adminUsers. It disables input, replies, deleting and
     * swiping, and switches the composer to the restriction notice.
     */
    private var hasPendingMamSync = false
    var mediaPath: String? = null
    var mediaPath2: String? = null
    /**
     * Delays the link preview: openLinkWithDelay cancels and restarts it on every call.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Assigned in onCreate and again in initViews, before any use.
     */
    private lateinit var chatWrapUtils: ChatWrapUtils

    /**
     * Created in onCreate and handed to the adapter in setupMessageList, which dereferences it
     * with !!.
     */
    private var messageHolders:ChatMessageHolders?=null

    /**
     * The rows last submitted to the adapter, including date separators, the unread chip and the
     * trailing notice row. highlightParentMessage looks up positions in this list.
     */
    private var pendingMessages: MutableList<MessageAndContact> = arrayListOf()
    /**
     * Link preview data for shared article text. checkLinkPreview clears it when the typed text no
     * longer matches.
     */
    var article: Article? = null


    // Repeats the header call action once the requested permission is granted.
    val permissionAction = object : RequestPermissionAction {
        override fun onPermissionGranted() {
            if (activity != null && binding.headerView.audioCall.visibility == View.VISIBLE
                && binding.headerView.videoCall.visibility == View.VISIBLE) {
                // The action runs only when both call buttons are visible. isLoaded, set by
                // makeCall, picks the video button when the last attempt was a video call,
                // otherwise the audio button.
                if (isLoaded)
                    binding.headerView.videoCall.performClick()
                else
                    binding.headerView.audioCall.performClick()
            }
        }
    }

    private var isReplyActive: Boolean = false
    /**
     * Id of the message being replied to. createPendingMessage and the send calls pass it as
     * replyToMessageId, and it is emptied with the rest of the reply state.
     */
    private var draftMessage: String = ""
    /**
     * The message the list should open at. applyPendingHighlight scrolls to it, and
     * addListSeparators puts the unread chip next to it.
     */
    private var highlightedMessage2: MessageAndContact? = null
    private var chatDetailPresenter: ChatDetailPresenter? = null
    /**
     * Holds the "photo" argument, later replaced by the image passed to userCredentialUpdate. It
     * is used as the avatar URL and sent as the receiver image.
     */
    private var contactId2: String? = null
    /**
     * Tells applyPendingHighlight that a message is waiting to be scrolled to; it is cleared once
     * that happens.
     */
    private var hasMessageId = false
    /**
     * File paths from "SHARED_MULTIPLE_MEDIA_MESSAGE", sent as documents or as audio depending on
     * the shared type.
     */
    private var audioPaths: ArrayList<String>? = null
    /**
     * Entries parsed from "SHARED_DOCUMENT_DETAILS". processExternalAudioMessage pairs them with
     * audioPaths by index and uses each one as that audio message's extra text.
     */
    private var selectedMessageIds: ArrayList<String>? = null
    private var isFromThreadSearch = false
    private lateinit var mediaPreviewResultLauncher: ActivityResultLauncher<Intent>
    private var timer: Timer? = null
    /**
     * The signed-in user's id read in initThreadDetails. updateMessageViews compares it with the
     * sender of a selected message.
     */
    private var currentSenderId: String? = null
    private var isScrollPending: Boolean = false
    private var isTyping: Boolean = false
    private var mediaList: ArrayList<String>? = null
    private var pendingDownloads = HashMap<String, Boolean>()
    private var pendingUploads = HashMap<String, Boolean>()
    private var viewModel: ThreadDetailViewModel? = null
    private var presenter: ChatDetailPresenter? = null
    private var isLoadingMore = false

    private var recordingStarted: Boolean = false
    /**
     * When true, a header tap finishes the activity instead of opening a profile.
     */
    private var finishOnBack: Boolean = false
    /**
     * Text shared from outside, under "SHARED_TEXT_MESSAGE"; processExternalTextMessage sends it.
     */
    private var sharedText: String? = null
    private var dialog: BottomSheetDialog? = null

    private var isLoading = false
    private var isFirstLoad = true

    /**
     * Receives the contact picked on the contact list screen and passes it to sendContactShare.
     */
    private lateinit var contactSelectionResultLauncher: ActivityResultLauncher<Intent>
    private var selectedMessageList: MutableList<MessageAndContact> = ArrayList()
    private var isSearchActive = false
    private var sharedArticleData: String? = null
    private var pendingRefresh = false
    /**
     * While this map has any entry, the delete dialog gets a checkbox item and its main button
     * reads "delete".
     */
    private val pathOptionEnable = HashMap<String, Boolean>()
    private var pendingLoad: Boolean = false
    private lateinit var cameraMediaCaptureResultLauncher: ActivityResultLauncher<Intent>

    private var mediaType: String? = null
    private var isReplyPending = false
    /**
     * Id of the message being replied to. bindMessage sets it, and onReplyStarted copies it into
     * draftMessage.
     */
    private var replyMessageId: String = ""

    private var isRecording: Boolean = false
    /**
     * The preview fetched for the link in the composer. onSubmit attaches it as JSON and drops it
     * when the text no longer contains its URL.
     */
    private var linkSummary: Article? = null
    private var multiSelectMessage: Boolean = false

    /**
     * File name of the voice note being recorded, as "AUD_<yyyyMMdd_HHmmss>.mp3".
     */
    private var audioPathName: String? = null
    private var isPaused = false
    /**
     * The thread id copied in initThreadDetails. onCreate starts a MAM run for it.
     */
    private var mamThreadId: String? = null

    private var replyMediaUrl: String? = null
    private var replyMessage: String? = null
    private var replyUserName: String? = null
    private var replySendDateTime: String? = null
    private var mediaUrl: String? = null
    private var attachmentSize: String? = null

    /**
     * Most of these helpers take the fragment as a parameter and forward to one of its members;
     * each comment says what the helper actually does.
     */
    companion object {
        /**
         * Creates the fragment without arguments. Since parseScreenArguments then finds no
         * SCREEN_DATA, callers must set the arguments before the fragment is created.
         */
        fun newInstance() = ThreadDetailFragment()

        /**
         * Shows the last-seen text of the contact in the header, or "online" when it was just now.
         */
        private fun updateLastSeenText(time: Long, fragment: ThreadDetailFragment) {
            // This changes the time zone of the shared TimeUtils formatter for every other user of
            // that instance as well.
            TimeUtils.getInstance().isoUtcFormat.timeZone =
                TimeZone.getTimeZone("GMT")
            // time is the elapsed time in milliseconds that updateLastSeen computed, not a point
            // in time. For someone seen 120 s ago it is 120000.
            val date = Date(time)
            fragment.activity?.let {
                val lastOnlineText = TimeUtils.getInstance().getLastOnlineText(
                    date, it
                )
                // The header shows the online string, rather than the "just now" text, whenever
                // the formatted text contains the just_now string.
                fragment.isOnline = lastOnlineText.contains(fragment.getString(R.string.just_now))
                fragment.binding.headerView.lastOnline.text = if (lastOnlineText.contains(
                        fragment.getString(R.string.just_now)
                    )
                ) fragment.getString(R.string.online) else lastOnlineText
                fragment.updateSendButtonVisibility()
            }
        }

        /**
         * Dismisses the currently showing dialog.
         *
         * @param dialogInterface The interface of the dialog to dismiss
         * @param i The button that was clicked
         */

        private fun dismissDialog(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    

        /**
         * Returns lastSeenTime2, which holds the stored contact's updatedAt and serves as the
         * avatar's cache signature.
         */
        fun getLastActivityTime(fragment: ThreadDetailFragment): Long = fragment.lastSeenTime2

        /**
         * Hands freshly created pending messages to loadImageContents, which fetches upload URLs
         * and starts the uploads.
         */
        fun submitMessages(fragment: ThreadDetailFragment, it: List<MessageEntity>) { fragment.loadImageContents(it) }

        /**
         * value is a View visibility constant computed by getUnreadCount, not a count.
         * setFabVisibility turns it into the visibility of the scroll-to-latest button.
         */
        fun setUnreadCount(fragment: ThreadDetailFragment, value: Int) {
            fragment.setFabVisibility(value)
        }

        fun updateGroupInfo(fragment: ThreadDetailFragment, groupDetail: GroupEntity) {
            fragment.updateGroupControls(groupDetail)
        }

        /**
         * Returns the live list of rows, not a copy.
         */
        fun getPendingMessages(fragment: ThreadDetailFragment): List<MessageAndContact>? = fragment.pendingMessages

        /**
         * Opens the attachment bottom sheet.
         */
        fun reloadMessages(fragment: ThreadDetailFragment) {
            fragment.showAttachmentDialog()
        }

        /**
         * Returns the PDF's page count, or 0 when the file cannot be opened or rendered.
         */
        fun getDocumentPosition(fragment: ThreadDetailFragment, documentModel: DocumentListModel, context: Context): Int {
            return fragment.countPdfPages(documentModel, context)
        }


        /**
         * Returns the live map of selected messages whose files exist locally.
         */
        fun getMediaDownloadStates(fragment: ThreadDetailFragment): HashMap<String, Boolean> = fragment.downloadedMessages
    

        /**
         * With a network, asks HybridAlgoRunner for a pull-to-refresh sync of this thread; the
         * spinner is stopped later by threadMamEndCb through finishRefreshing. Without a network,
         * the spinner stops at once.
         */
        private fun onPullToRefresh(fragment: ThreadDetailFragment) {

            Log.d("swipe test","refresh started")
            if(NetworkUtil.isNetworkAvailable(fragment.activity)){
                HybridAlgoRunner.maybeRun(fragment.threadId,MamTriggers.PULL_TO_REFRESH)
            }else{
                fragment.finishRefreshing()
            }
        }

        /**
         * s is the thread id the presence belongs to and ptype is its type, such as "available".
         * Presence for other threads is ignored.
         */
        private fun applyPresenceStatus(
            fragment: ThreadDetailFragment,
            s: String?,
            ptype: String
        ) {

            if (fragment.threadId.equals(s, true)) {
                fragment.isOnline = ptype.equals("available", true)
                fragment.onlineStatus = if (fragment.isOnline) fragment.getString(R.string.online) else ""
                fragment.binding.headerView.lastOnline.text = fragment.onlineStatus
                fragment.updateSendButtonVisibility()
                // When the contact goes offline and a last-seen time is known, the header shows
                // that time instead of staying blank.
                if (!fragment.isOnline && fragment.lastSeenTime > 0) {
                    fragment.updateLastSeen(fragment.lastSeenTime)
                }
            }
        }

        private fun getBinding(fragment: ThreadDetailFragment): FragmentThreadDetailBinding = fragment.binding

        /**
         * Opens the thread at its oldest unread message: that message is highlighted and the
         * unread chip is placed next to it.
         */
        private fun loadLatestReadMessages(fragment: ThreadDetailFragment) {
            // With hasMessageId set, applyPendingHighlight's last branch scrolls to this message
            // without a colour fade. A null message means the list simply opens at the newest row.
            fragment.highlightedMessage2 = fragment.selectedContact
            fragment.hasMessageId = fragment.selectedContact != null
            fragment.loadMessageWithThreadId()
        }

        // Only group admins may delete messages for everyone or edit the group.
        private fun setRecording(fragment: ThreadDetailFragment, groupAdmin: Boolean) {
            fragment.isAdmin = groupAdmin
        }

        // Shows the group's current name and picture in the header.
        private fun handleMessageUpdate(fragment: ThreadDetailFragment, name: String?, image: String?, type: String) {
            fragment.userCredentialUpdate(name, image, type)
        }

        private fun getSwipeItemListener(fragment: ThreadDetailFragment): SwipeItemListener? = fragment.swipeItemListener

        // Swipe to reply follows the posting rule, which for groups is known only once the group
        // details arrive.
        private fun isAtBottom(fragment: ThreadDetailFragment): Boolean = fragment.canSendMessage()

        /**
         * Recomputes isGroupMember from chatType and the latest group details.
         */
        private fun refreshGroupState(fragment: ThreadDetailFragment) {
            fragment.updateGroupMembership()
        }

        private fun getAudioView(fragment: ThreadDetailFragment): AudioView2? = fragment.audioView

        // The flag marks the recording view as in use.
        private fun setAttachmentFlag(fragment: ThreadDetailFragment, value: Boolean) {
            fragment.attachmentFlag = value
        }

        private fun animateView(fragment: ThreadDetailFragment, view: View, animation: Animation) {
            fragment.showViewWithAnimation(view, animation)
        }

        // The file name of the voice note being recorded.
        private fun setContactName(fragment: ThreadDetailFragment, fileName: String) {
            fragment.audioPathName = fileName
        }

        /**
         * Returns audioPathName, the voice note's file name.
         */
        private fun getContactName2(fragment: ThreadDetailFragment): String? = fragment.audioPathName

        // The first visible row; 0 is the newest message, as the list is laid out in reverse.
        private fun setPendingPosition(fragment: ThreadDetailFragment, position: Int) {
            fragment.previousFirstVisibleOffset = position
        }

        /**
         * VISIBLE while the newest message is on screen, which hides the scroll-to-latest button;
         * GONE once the list is scrolled away from it.
         */
        private fun getUnreadCount(fragment: ThreadDetailFragment): Int =
            if (fragment.previousFirstVisibleOffset <= 0) View.VISIBLE else View.GONE

        /**
         * Marks that this user unblocked the contact during this screen's life.
         */
        private fun handleUserUnblocked(fragment: ThreadDetailFragment) {
            fragment.isUserUnBlocked = true
        }

        // The call buttons come back only while the contact has not blocked this user.
        private fun isInForegroundOf(fragment: ThreadDetailFragment): Boolean = fragment.isBlockedByOther()

        /**
         * Deletes the selected messages for this user only, in the local database.
         */
        private fun reloadMessages3(fragment: ThreadDetailFragment) {
            fragment.deleteMessagesForMe()
        }

        /**
         * Sends a server request to delete the selected messages for everyone.
         */
        private fun refreshThread3(fragment: ThreadDetailFragment) {
            fragment.requestDeleteMessages()
        }

        /**
         * Looks up the message a reply points to and its reply hint, then moves to that message
         * on the main thread. Hints of message version 0 use the "&&&&" format; later versions
         * carry JSON.
         */
        private suspend fun onReplyClick2(contact: MessageAndContact, fragment: ThreadDetailFragment) {
            // A missing or unknown replyToMessageId gives a null parent, which moveToParentMessage
            // handles.
            val reply = contact.message.replyToMessageId?.let { MessageRepo.getMessageById(it) }
            val replyHintData = if (contact.message.msgVer == 0) {
                // Version-0 hints are parsed using the parent message's sender.
                ChatWrapUtils().parseReplyHint(reply?.message?.sender, contact.message.replyToHint)
            } else {
                // A hint that does not parse is logged and read as none.
                try {
                    Gson().fromJson(contact.message.replyToHint, ReplyHintData::class.java)
                } catch (e: JsonParseException) {
                    Logger.logException(e)
                    null
                }
            }
            // The lookup runs on an IO coroutine, so navigation and highlighting switch to the
            // main thread.
            withContext(Dispatchers.Main) {
                if (replyHintData != null) fragment.moveToParentMessage(reply, replyHintData)
            }
        }

        /**
         * Turns each picked item into a pending media message, 100 ms apart, and uploads them as
         * one batch.
         */
        private suspend fun processReceivedMedia(list: ArrayList<PreviewMedia>, fragment: ThreadDetailFragment) {
            val messages = ArrayList<MessageEntity>()
            for (media in list) {
                // The wait puts 100 ms between the creation of each message, so three items take
                // at least 300 ms before the upload request.
                delay(100)
                messages.add(fragment.createMediaMessage(media))
            }
            submitMessages(fragment, messages)
        }
    
    }

    /**
     * Voice-note reply: the hint is "name&&&&Audio (mm:ss)&&&&<the message's message
     * field>&&&&empty". With a duration of 00:12 the visible text is "Audio (00:12)". No thumbnail
     * and no type icon are shown.
     */
    private fun bindVoiceNoteReply(selectMessage: MessageAndContact) {
        val message = "Audio (${getAudioDuration(selectMessage)})"

        replyText = "${selectMessage.getContactName()}&&&&${message}&&&&${selectMessage.message.message}&&&&${"empty"}"

        binding.replyLayout.replyUserMessage.text = message


        binding.replyLayout.replyImageView.visibility = View.GONE
        binding.replyLayout.replyMsgType.visibility = View.GONE

    }


    /**
     * Resets the row's progress to NONE and deletes the local media file. A failed deletion is
     * only logged as an analytics event. updateProgress calls this when the chat request flag is
     * off.
     */
    private fun deleteMediaFile(messageEntity: MessageEntity?) {
        if (activity != null) {
            if (adapter != null) {
                messageEntity?.let {
                    threadDetailViewModel.updateProgress(it.messageId, 0, MessageEntity.MediaState.NONE.mediaValue)
                }
                val path: File = chatWrapUtils.findMediaFile(messageEntity?.message)
                if (path.isFile && !FileUtils.deleteFile(
                        activity,
                        path
                    )
                ) {
                    AnalyticsManager.getInstance().logEvent("Chat", "File_deletion_failed")
                }
            }
        }
    }

    /**
     * Shows the spinner, hides the retry, load and download icons, and starts the download. The
     * imgUrl argument is not used by the download path.
     */
    fun setMediaProgressBar(
        progressBar: ProgressBar?,
        downloadIcon: ImageView?,
        retryButton: ImageView?,
        mediaLoadAction: ImageView?,
        messages: MessageEntity,
        imgUrl: String?
    ) {
        progressBar?.visibility = View.VISIBLE
        if (retryButton != null) {
            retryButton.visibility = View.GONE
        }
        if (mediaLoadAction != null) {
            mediaLoadAction.visibility = View.GONE
        }
        if (downloadIcon != null) {
            downloadIcon.visibility = View.GONE
        }
        downloadDataOfMedia(messages, imgUrl)
    }

    // Fetches the media of the message through the same download path as a tapped download.
    private fun downloadDataOfMedia(message: MessageEntity, imgUrl: String?) {
        loadImageContent(MessageAndContact(message, null))
    }

    // Marks the message as downloading, which shows the row's progress from zero.
    private fun startProgressBar(message: MessageEntity) {
        threadDetailViewModel.updateProgress(message.messageId, 0, MessageEntity.MediaState.Downloading.mediaValue)
    }

    /**
     * The row's progress is reset to downloading only when its holder is currently bound; an id
     * that is not found gives position -1 and no holder. The presenter retries either way.
     */
    fun retryFileDownload(message: MessageEntity) {
        binding.messagesList.findViewHolderForAdapterPosition(adapter?.currentList?.indexOfFirst { it.message.messageId == message.messageId } ?: -1)?.let {
            startProgressBar(message)
        }

        detailPresenter.retryFileDownload(message)
    }

    /**
     * Network errors are handled only while the fragment is attached, and exceptions thrown by the
     * handler are printed and swallowed.
     */
    fun onError(genError: NetworkError) {
        try {
            if (isAdded) {
                ErrorCodes.handleNetworkError(requireActivity(), genError)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only token errors get handling; any other exception is ignored.
     */
    fun onException(exception: Exception) {
        if (exception is InvalidTokenException) {
            if (isAdded) {
                ErrorCodes.handleTokenError(requireActivity(), exception.networkError)
            }
        }
    }

    /**
     * Closes the attachment sheet and shows a toast naming Constants.MAX_ATTACHMENT_COUNT.
     */
    fun maxMediaError() {
        if (activity != null) {
            if (attachmentDialog?.isShowing == true) {
                attachmentDialog?.dismiss()
            }
            EvriLorUtils.showToast(
                activity, resources.getString(
                    `in`.dorvavio.mobile.R.string.max_media_count_error,
                    Constants.MAX_ATTACHMENT_COUNT.toString()
                ), true
            )
        }
    }
    /**
     * Both branches hide the video call button and the member layout. A one-to-one chat also shows
     * the list, hides the unblock layout and logs the screen. The final call may show the unblock
     * layout again.
     */
    private fun updateChatLayout() {
        if (chatType == "chat") {
            binding.chatListLay.visibility = View.VISIBLE
            binding.unblockLay.visibility = View.GONE
            binding.headerView.videoCall.visibility = View.GONE
            binding.groupMemberLay.visibility = View.GONE
            AnalyticsManager.getInstance().logScreen(requireActivity(), "Chat_IndividualChat")
        } else if (chatType == "groupchat") {
            binding.headerView.videoCall.visibility = View.GONE
            binding.groupMemberLay.visibility = View.GONE
        }
        updateSendButtonVisibility()
    }

    /**
     * The additional info is shown as is inside the label: "00:30" gives "Audio (00:30)", and a
     * null value gives "Audio". The hint's kind is "audio".
     */
    private fun bindAudioReply(selectMessage: MessageAndContact) {
        val medias = "audio"
        val message = if (selectMessage.message.additionalInfo != null) {
            "Audio (${selectMessage.message.additionalInfo})"
        } else
            "Audio"

        replyText = "${selectMessage.getContactName()}&&&&${message}&&&&${medias}&&&&${"empty"}"
        activity?.let {
            binding.replyLayout.replyMsgType.setImageDrawable(
                AppCompatResources.getDrawable(
                    it,
                    `in`.dorvavio.mobile.R.drawable.ic_mic_reply
                )
            )
        }
        binding.replyLayout.replyUserMessage.text = message
        binding.replyLayout.replyImageView.visibility = View.GONE
        binding.replyLayout.replyMsgType.visibility = View.VISIBLE

    }

    /**
     * Switches the header to selection mode and shows the selection count.
     */
    private fun updateMemberCount() {
        if (activity != null) {
            binding.headerView.chatSelectionLay.visibility = View.VISIBLE
            binding.headerView.userDetailsLay.visibility = View.GONE
            binding.headerView.countText.text = selectedMessages.size.toString()
            binding.headerView.chatActionLay.visibility = View.VISIBLE
            binding.headerView.chatleftLay.visibility = View.GONE
            binding.headerView.searchView.visibility = View.GONE
            binding.headerView.userMenu.visibility = View.GONE
            // The work-inbox icon is hidden for one-to-one chats and for multiple selections.
            if (chatType.equals("chat", ignoreCase = true) || selectedMessages.size > 1) {
                binding.headerView.ivWorkInbox.visibility = View.GONE
            }
            // With exactly one message selected, updateMessageViews decides action by action what
            // that message allows.
            if (selectedMessages.size==1)
           updateMessageViews(selectedMessages[0])
            // Delete is offered only while no uploading or deleted message is selected.
            if (mutedThreads.values.isEmpty())
            binding.headerView.deleteView.visibility = View.VISIBLE
            else
            binding.headerView.deleteView.visibility = View.GONE
        }
    }

    private fun isChatEnabled(): Boolean {
        // endsWith("chat") accepts "chat" and "groupchat". Any pending MAM sync, a block or
        // admin-only mode disables input.
        return chatType.endsWith("chat") && !hasPendingMamSync &&
                !isUserBlocked() && !isBroadcast() && !isAdminOnly
    }

    /**
     * Always returns false, so the isBroadcast() terms in the conditions that use it never change
     * their outcome.
     */
    private fun isBroadcast(): Boolean {
        return false
    }


    // This method checks if the user has blocked this chat.
    private fun isUserBlocked(): Boolean {
        threadId?.let { return BlockingService.getInstance().isBlocked(it) }
        return false
    }

    /**
     * Switches between the enabled composer and the disabled state; the disabled state clears the
     * typed text and hides the input, the reply preview and the header actions.
     */
    private fun updateSendButtonVisibility() {
        if ((!isChatEnabled() && !isBroadcast()) ) {
            binding.inputLayInclude.messageInput.inputEditText.isEnabled = false
            binding.inputLayInclude.messageInput.inputEditText.setText("")
            binding.inputLayInclude.inputLayout.visibility = View.GONE
            binding.unblockLay.visibility = View.VISIBLE
            binding.replyLayout.root.visibility = View.GONE
            binding.headerView.chatActionLay.visibility = View.GONE
            // The unblock banner stays only for a one-to-one member chat that this user has
            // blocked. Its "You unblocked" line appears only after an unblock done on this screen.
            if(chatType== ThreadUtils.SINGLE_CHAT&&isGroupMember&&isUserBlocked()) {
                binding.unblockLay.visibility = View.VISIBLE
                binding.blockedMessage.visibility = if (isUserUnBlocked) View.VISIBLE else View.GONE
                binding.blockedMessage.text = "You unblocked $chatName"
            }else{
                binding.unblockLay.visibility = View.GONE
        }
        } else {
            binding.inputLayInclude.messageInput.inputEditText.isEnabled = true
            binding.inputLayInclude.inputLayout.visibility = View.VISIBLE
            binding.blockedMessage.visibility = View.GONE
            binding.unblockLay.visibility = View.GONE
        }

    }


    /**
     * Proceeds only with an upload URL and object id, no path already cached for this message id,
     * and an attached fragment.
     */
    fun downloadImage(imageContent: ImageContent, messageAndContact: MessageAndContact) {
        if (imageContent.url != null &&
            imageContent.objectId != null &&
            SoulBookApplication.getInstance().getCachedName(messageAndContact.message.messageId) == null &&
            isAdded &&
            activity != null) {
            var attachment: File = File("")
            val extension = getAttachmentExtension(messageAndContact)
            val downloadDir = File(ChatWrapUtils().getDownloadDir().path)
            // The file name is the message text, an underscore, the current epoch milliseconds and
            // the extension, for example "<message>_<millis>.jpg" inside the download directory.
            val filePath: String =
                downloadDir.path + File.separator + messageAndContact.message.message + "_" + Calendar.getInstance()
                    .timeInMillis + "." + extension
            attachment = File(filePath)
            // The canonical path must lie under the download directory, so message text containing
            // ".." or a separator that leads outside it stops the download.
            if (!isInsideDirectory(attachment, downloadDir)) {
                return
            }
            // The path is recorded under the message id before the download starts. The guard above
            // skips a message whose last download failed until that failure is cleared.
            SoulBookApplication.getInstance().putCachedImage(messageAndContact.message.messageId, attachment.absolutePath)
            var fileDownloadService: FileDownloadService = FileDownloadService()
            fileDownloadService.downloadFile((DownloadMediaFileData(imageContent, messageAndContact, attachment)))
        }
    }

    /**
     * Contact-card reply: it starts as a plain text hint. When additional info exists, its
     * contactName gives "Contact: <name>", or just "Contact" if the name is empty, with kind
     * "contact".
     */
    private fun bindContactReply(replyContact: MessageAndContact) {
        val medias = "text"
        val message = SoulBookApplication.getInstance().escapeText(replyContact.message.message)
        replyText = "${replyContact.getContactName()}&&&&${message}&&&&${medias}&&&&${"empty"}"

        if (!replyContact.message.additionalInfo.isNullOrEmpty()) {
            val jsonObject = JSONObject(replyContact.message.additionalInfo!!)
            val contactName = jsonObject.getString("contactName")

            val contactMessage = if (!contactName.isNullOrEmpty()) {
                "${getString(`in`.dorvavio.mobile.R.string.contact)}: $contactName"
            } else {
                getString(`in`.dorvavio.mobile.R.string.contact)
            }
            binding.replyLayout.replyUserMessage.text = contactMessage
            replyText =
                "${replyContact.getContactName()}&&&&${contactMessage}&&&&${"contact"}&&&&${"empty"}"
        }
        activity?.let {
            binding.replyLayout.replyMsgType.setImageDrawable(
                AppCompatResources.getDrawable(
                    it,
                    `in`.dorvavio.mobile.R.drawable.ic_contact_reply
                )
            )
        }
        binding.replyLayout.replyImageView.visibility = View.GONE
        binding.replyLayout.replyMsgType.visibility = View.VISIBLE
    }

    /**
     * Runs in a background scope over the current rows. For deleted messages whose deletedBy
     * differs from the sender, the deleter's member name is stored as deleteByName whenever it
     * differs, so alterDeletedMessageText can fall back to it when the member lookup later finds
     * nothing.
     */
    private fun updateNamesInAdminDeletedMsgs(){
        CoroutineScope(Dispatchers.IO).launch {
            val deletedMsgsModified =
                pendingMessages
                    .filter { it.message.type == "deleted" &&
                            it.message.deletedBy.isNullOrEmpty().not() && it.message.sender != it.message.deletedBy
                    }

            for (oneMsg in deletedMsgsModified) {
                val deletedBy = oneMsg.message.deletedBy ?: continue
                val nameInDeletedBy = GroupRepo.getInstance.getMemberEntity(deletedBy)?.name.orEmpty()
                if (nameInDeletedBy.isNotEmpty() && !nameInDeletedBy.equals(oneMsg.message.deleteByName, ignoreCase = true)) {
                    oneMsg.message.deleteByName = nameInDeletedBy
                    MessageRepo.insert(oneMsg)
                }
            }
        }
    }

    /**
     * Looks up the oldest unread message off the main thread; it may be null. The thread is then
     * loaded on the main thread, at that message when there is one.
     */
    private fun fetchLatestReadMsgAndLoadData() {
        CoroutineScope(Dispatchers.IO).launch {
            val oldestUnreadMsg =
                MessageRepo.getTheOldestUnreadMessage(threadId.orEmpty())
            selectedContact = oldestUnreadMsg
            // This only sets the isBlocked field, from a background thread.
            setLinkPreviewVisible(true)
            withContext(Dispatchers.Main) {
                loadLatestReadMessages(this@ThreadDetailFragment)
            }
        }
    }

    // Loads the chat background image off the main thread and applies it to the root view.
    private fun downloadAndSetBackground(backgroundUrl: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // use closes the stream. decodeStream returns null for data that is not an image,
                // and such a result is skipped below.
                val bitmap = URL(backgroundUrl).openStream().use { BitmapFactory.decodeStream(it) }
                withContext(Dispatchers.Main) {
                    if (_binding != null && bitmap != null) {
                        binding.root.background = BitmapDrawable(resources, bitmap)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A link counts as a group invite when it contains "/gc/". The same test is applied to URL
     * paths elsewhere.
     */
    private fun isGroupChatLink(link: String?): Boolean {
        return link != null && link.contains("/gc/")
    }

    /**
     * Asks the presenter for the message's download details, and on success downloadImage starts
     * FileDownloadService. Errors are shown only while the fragment is attached, and exceptions
     * other than token errors are ignored.
     */
    private fun loadImageContent(contact: MessageAndContact) {
        detailPresenter.downloadFile(contact, object : Callback<ImageContent> {
            override fun onSuccess(response: ImageContent, statusCode: Int) {
                downloadImage(response, contact)
            }

            override fun onError(error: NetworkError) {
                if (isAdded()) {
                    ErrorCodes.handleNetworkError(requireActivity(), error)
                }
            }

            override fun onException(exception: Exception) {
                if (exception is InvalidTokenException) {

                    if (isAdded()) {
                        ErrorCodes.handleTokenError(
                            requireActivity(),
                            exception.networkError
                        )
                    }

                }
            }
        })

    }




    /*
    * It will show the document layout on reply view layout
    * */
    private fun bindDocumentReply(isSend: Boolean, messageAndContact: MessageAndContact) {
        try {
            var thumbnailPath = ""
            // Missing additional info becomes "", which JSONObject rejects; the catch below logs
            // it.
            val docObject = JSONObject(messageAndContact.message.additionalInfo ?: "")
            val documentName = docObject.getString("doc_name")
            val unescapeJsonText = SoulBookApplication.getInstance().unescapeText(documentName)
            val docType = docObject.getString("doc_type")
            // Only PDFs get a thumbnail, and its path is doc_local_path, or doc_name when that key
            // is absent.
            if (docType.isNotEmpty() && docType.contains("pdf")) {
                thumbnailPath =
                    if (docObject.has("doc_local_path")) {
                        docObject.getString("doc_local_path")
                    } else {
                        docObject.getString("doc_name")
                    }
            }

            if (thumbnailPath.isEmpty()) {
                // "empty" in the hint's fourth field marks a reply without a thumbnail.
                thumbnailPath = "empty"
            }
            replyText = messageAndContact.getContactName() + "&&&&" + SoulBookApplication.getInstance()
                .escapeText(unescapeJsonText) + "&&&&document&&&&" + thumbnailPath
            binding.replyLayout.replyUserMessage.text = unescapeJsonText
            binding.replyLayout.rlImage.visibility = View.GONE
            activity?.let { context ->
                if (!thumbnailPath.equals("empty", true)) {
                    var file: File? = null
                    // isSend is true when the current user sent the document; it decides which
                    // folder is searched.
                    if (isSend) {
                        file = ChatFileUtils.findSentDocumentFile(FilenameUtils.getName(thumbnailPath))
                    } else {
                        file = ChatFileUtils.findDocumentFile(FilenameUtils.getName(thumbnailPath))
                    }
                    if (file != null && file.isFile) {

                        // loadPdfThumbnail returning null leaves the blurred placeholder in place.
                        ChatFileUtils.loadPdfThumbnail(context, file.absolutePath)?.let {
                            binding.replyLayout.rlImage.visibility = View.VISIBLE
                            binding.replyLayout.replyToWithBg.visibility = View.GONE
                            val options =
                                RequestOptions()
                                    .placeholder(R.drawable.blurred_image)
                                    .error(R.drawable.blurred_image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(CenterCrop(), RoundedCorners(10))
                            Glide.with(context)
                                .applyDefaultRequestOptions(options)
                                .load(it)
                                .thumbnail(0.5f)
                                .into(binding.replyLayout.replyImageView)
                        }

                    }
                    // The image area is shown whenever a thumbnail path exists, even if the file
                    // is not found.
                    binding.replyLayout.rlImage.visibility = View.VISIBLE
                    binding.replyLayout.replyToWithBg.visibility = View.GONE
                }
                binding.replyLayout.replyMsgType.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_doc_reply
                    )
                )

            }
            binding.replyLayout.replyMsgType.visibility = View.VISIBLE
        } catch (ex: Exception) {
            Logger.logException(ex)
        }
    }

    /**
     * Handles failed message scenarios with appropriate UI feedback.
     * Shows a toast for documents or an offline dialog otherwise, and resets the media state.
     */
    private fun handleFailedMessage(messageEntity: MessageEntity) {
        if (isAdded) {
            if (messageEntity.type?.equals(
                    "documentSharing", true
                ) == true
            ) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.error_download_msg),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                try {
                    AppDialog.showDialog(
                        context,
                        getString(R.string.no_connection_title),
                        getString(R.string.currently_offline_message)
                    ) { dialogInterface, i -> dismissDialog(dialogInterface, i) }
                } catch (ex: Exception) {
                    Logger.logException(ex)
                }
            }
            // Both branches end with the message's progress at 0 and its media state at NONE.
            threadDetailViewModel.updateProgress(messageEntity.messageId, 0, MessageEntity.MediaState.NONE.mediaValue)
        }
    }



    /**
     * Forwards the selected messages to other users or groups.
     * Creates a new ForwardMessageModel with selected message information
     * and opens the forward chat user screen. Resets message state after forwarding.
     */
    private fun forwardSelectedMessages() {
        val forwardModel = ForwardMessageModel()
        forwardModel.threadId = threadId
        // The ids are collected in selection order and the model is passed to the forward screen
        // as JSON.
        forwardModel.forwardType = ForwardMessageModel.ForwardMessageType.forwardMessage.forwardMessageType
        val selectedMessageIds = ArrayList<String>()
        for (messageAndContact in selectedMessages) {
            selectedMessageIds.add(messageAndContact.message.messageId)
        }
        forwardModel.messageIds = selectedMessageIds
        activity?.let {
            SoulBookApplication.getInstance().createFullscreenFragment(
                it.supportFragmentManager,
                ScreenName.FORWARDCHATUSER,
                Gson().toJson(forwardModel)
            )
        }
        resetMessageState()
    }

    /**
     * Validates if the given string is a valid JSON format.
     * Uses SDKUtils to check JSON validity and handles exceptions.
     */
    private fun isValidJson(json: String?): Boolean {
        return try {
            SDKUtils.isJsonValid(json)
        } catch (ex: Exception) {
            Logger.logException(ex)
            false
        }
    }

    /**
     * Handles reply to a text message.
     * Formats the message text with proper escaping and displays it in the reply layout.
     * Messages containing "/gc/" are kept unescaped.
     */
    private fun bindLinkReply(messageAndContact: MessageAndContact) {
        val messageText = when {
            // Text holding a group invite link goes into the hint without escaping; any other text
            // is escaped.
            messageAndContact.message.message?.contains("/gc/") == true ->
                messageAndContact.message.message
            else ->
                SoulBookApplication.getInstance().escapeText(messageAndContact.message.message)
        }
        replyText = messageAndContact.getContactName() + "&&&&" + messageText +
                "&&&&text&&&&empty"
        binding.replyLayout.replyUserMessage.text =
            TextFormatter.formatText(SoulBookApplication.getInstance().unescapeText(messageAndContact.message.message))
        binding.replyLayout.rlImage.visibility = View.GONE
        binding.replyLayout.replyMsgType.visibility = View.GONE
    }


    /**
     * Checks if the given link matches the current displayed link preview.
     * Returns true if the preview is for the given link, false otherwise.
     */
    private fun checkLinkPreview(link: String): Boolean {
        article?.let {
            if (!it.url.isNullOrEmpty()) {
                if (link.contains(it.url.orEmpty())
                    && (!it.domain.isNullOrEmpty() ||
                            !it.title.isNullOrEmpty())
                )
                    return true
            }
        }
        article = null
        binding.articleContainer.visibility = View.GONE
        return false
    }

    /**
     * Displays image content in the reply preview layout.
     * Loads either local file or network image with caption if available.
     */
    private fun showImagePreview(
        messageAndContact: MessageAndContact,
        imagePath: File? = null,
        options: RequestOptions,
        imageUrl: String? = null
    ) {
        replyText =
            messageAndContact.getContactName() + "&&&&" + messageAndContact.message.message + "&&&&image&&&&" + messageAndContact.message.mediaThumbnail
        val msgText = messageAndContact.message.caption
        if (!msgText.isNullOrEmpty() && msgText?.isNotEmpty() == true) {
            replyText = replyText + "&&&&" + messageAndContact.message.caption
            binding.replyLayout.replyUserMessage.text =
                TextFormatter.formatText(messageAndContact.message.caption)

        } else {
            binding.replyLayout.replyUserMessage.setText(R.string.image)
        }
        activity?.let { context ->
            binding.replyLayout.replyMsgType.setImageDrawable(context.getDrawable(R.drawable.ic_image_reply))
            // Callers pass either a local file or a thumbnail URL. If both were passed, the second
            // request would replace the first in the same view.
            imagePath?.let {
                Glide.with(context).applyDefaultRequestOptions(options)
                    .load(it)
                    .thumbnail(0.5f)
                    .into(binding.replyLayout.replyImageView)
            }
            imageUrl?.let {
                Glide.with(context).applyDefaultRequestOptions(options)
                    .load(it)
                    .thumbnail(0.5f)
                    .into(binding.replyLayout.replyImageView)
            }
        }
        binding.replyLayout.replyMsgType.visibility = View.VISIBLE
        binding.replyLayout.rlImage.visibility = View.VISIBLE
        binding.replyLayout.replyToWithBg.visibility = View.GONE
    }

    /**
     * Creates and saves a document message entity asynchronously.
     * Builds document JSON and creates message entity with document sharing type.
     */
    private suspend fun getAndSaveDocumentMessage(
        documentListModel: DocumentListModel,
        applicationContext: Context
    ): MessageEntity {
        return CoroutineScope(Dispatchers.IO).async {
            // The page count is computed for every document and then discarded for non-PDF files,
            // which are stored with page_no 0.
            var position: Int? = getDocumentPosition(this@ThreadDetailFragment, documentListModel, applicationContext)
            if (FileUtils.getFileExtensionLower(documentListModel.documentPath) != "pdf") {
                position = null
            }
            val json = buildDocumentPayload(
                documentListModel,
                position ?: 0
            )
            // The four arguments are, in order, the local path, an empty caption, the document
            // JSON and the message type.
            createPendingMessage(
                documentListModel.documentPath,
                "", json.toString(), "documentSharing"
            )
        }.await()
    }

    /**
     * Creates a media message entity from preview media.
     * Determines the message type from the media type.
     */
    private fun createMediaMessage(previewMedia: PreviewMedia): MessageEntity {
        var messageTypeName = ""
        var additionalInfo = ""
        when (previewMedia.mediaType) {
            1 -> {
                messageTypeName = if (!previewMedia.caption.isNullOrEmpty()) "externalShareImage"
                else "image"
            }

            2, 3 -> {
                messageTypeName = if (!previewMedia.caption.isNullOrEmpty()) "externalShareVideo"
                else "video"
                if (previewMedia.mediaType == 3) {
                    val info = JSONObject()
                    info.put("isGif", true)
                    additionalInfo = info.toString()
                }
            }
        }

        // The path, caption, extra info and type go into createPendingMessage in that order.
        return createPendingMessage(
            previewMedia.filePath, previewMedia.caption,
            additionalInfo, messageTypeName
        )
    }

    /**
     * Checks if the given URL is a valid HTTP/HTTPS URL.
     * Returns true if URL starts with 'http' protocol.
     */
    private fun isHttpUrl(url: URL?): Boolean {
        if (url == null) return false
        // "https" URLs pass too, since they also start with "http".
        return url.toString().startsWith("http")
    }

    /**
     * Handles typing presence updates and state management.
     * Updates UI based on user typing status and dispatches presence updates.
     */
    internal fun handleTypingPresence(presence: UserPresence?) {
        presence?.let {
            when {
                // Chat-state words go to the header through postStateUpdate, which switches to the
                // UI thread.
                it.message == "audio_record" || it.message == "paused" ||
                        it.message == "typing" || it.message == "composing" -> {
                    postStateUpdate(it.message, it.threadId, it.userId)
                }

                it.message.equals("available", true) || it.message.equals(
                    "unavailable", true
                ) -> {
                    // An availability change first clears the thread's stored typing state in the
                    // inbox.
                    InboxRepo.updateTypingState(
                        it.threadId,
                        "paused",
                        ""
                    )
                    dispatchPresence(it.message, it.threadId)
                }

                else -> {
                    // Any other message is a last-seen timestamp
                    try {
                        InboxRepo.updateTypingState(
                            it.threadId,
                            "paused",
                            ""
                        )
                        // The text is read as seconds; a value that is not a number throws, and
                        // the exception is logged.
                        updateLastSeen(it.message.toLong())
                    } catch (ex: Exception) {
                        Logger.logException(ex)
                    }
                }
            }
        }

    }

    /**
     * Fetches link preview data for the given link URL.
     * Makes API call to get link summary and shows preview.
     */
    private fun fetchLinkPreview(link: String) {
        // On any failure the loading text and preview container are hidden; on success the preview
        // is shown.
        detailPresenter.getLinkSummary(link, object : Callback<Article> {
            override fun onSuccess(response: Article, statuscode: Int) {
                showLinkPreview(response)
            }

            override fun onError(error: NetworkError) {
                hideStatusViews()
            }

            override fun onException(exception: Exception) {
                hideStatusViews()
            }
        })
    }

    /**
     * Handles reply to a plain text message.
     * Formats the message text and displays it in the reply layout.
     */
    private fun bindPlainTextReply(messageAndContact: MessageAndContact) {
        replyText = messageAndContact.getContactName() + "&&&&" + SoulBookApplication.getInstance()
            .escapeText(messageAndContact.message.message) + "&&&&text&&&&empty"
        binding.replyLayout.replyUserMessage.text =
            TextFormatter.formatText(SoulBookApplication.getInstance().unescapeText(messageAndContact.message.message))
        binding.replyLayout.rlImage.visibility = View.GONE
        binding.replyLayout.replyMsgType.visibility = View.GONE
    }

    /**
     * Loads user or group avatar image with appropriate placeholder.
     * Uses Glide for image loading with timestamp-based caching for updates.
     */
    private fun loadAvatar(imageUrl: String?, timestamp: Long) {
        // One-to-one chats use the profile placeholder and groups the group placeholder.
        val defaultAvatar =
            if (chatType.equals("chat", true)) {
                R.drawable.ic_profile_placeholder
            } else {
                R.drawable.ic_group_placeholder
            }
        val avatarOptions = RequestOptions()
            .placeholder(defaultAvatar)
            .error(defaultAvatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.circleCropTransform())
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(requireActivity())
                .applyDefaultRequestOptions(avatarOptions)
                .load(imageUrl)
                .signature(ObjectKey(timestamp))
                .thumbnail(0.5f)
                .into(binding.headerView.ivProfile)

        } else {
            // With no URL the placeholder drawable itself is loaded, circle-cropped.
            Glide.with(requireActivity())
                .applyDefaultRequestOptions(avatarOptions)
                .load(defaultAvatar)
                .thumbnail(0.5f)
                .into(binding.headerView.ivProfile)
        }
    }


    private fun showVideoPreview(messageAndContact: MessageAndContact, mediaFile: java.io.File?=null, options: RequestOptions,imageUrl: String?=null) {
       var isGif=false
        // isGif is true only when the additional info is JSON with a true "isGif".
        if(!TextUtils.isEmpty(messageAndContact.message.additionalInfo ?: ""))
          isGif =JSONObject(messageAndContact.message.additionalInfo ?: "").has("isGif") && JSONObject(messageAndContact.message.additionalInfo ?: "").getBoolean("isGif")
        // Reply preview fields are joined with "&&&&"
        replyText = "${messageAndContact.getContactName()}&&&&${messageAndContact.message.message}&&&&${if (isGif) getString(R.string.gif) else "video"}&&&&${messageAndContact.message.mediaThumbnail}"
        messageAndContact.message.caption?.let {
            if (it.isNotEmpty()) {
                replyText = "$replyText&&&&${messageAndContact.message.caption}"
                binding.replyLayout.replyUserMessage.setText(TextFormatter.formatText(it))
            } else
                binding.replyLayout.replyUserMessage.setText(if(isGif)getString(R.string.gif) else resources.getString(R.string.video))
        } ?: binding.replyLayout.replyUserMessage.setText(if(isGif)getString(R.string.gif) else resources.getString(R.string.video))
        activity?.let {
            binding.replyLayout.replyMsgType.setImageDrawable(it.getDrawable(if(isGif)R.drawable.ic_gifbutton else R.drawable.ic_video_reply))
            if(mediaFile!=null)
               Glide.with(it)
                .applyDefaultRequestOptions(options)
                .load(mediaFile)
                .thumbnail(.5f)
                .into(binding.replyLayout.replyImageView)
            if(imageUrl!=null)
                Glide.with(it)
                    .applyDefaultRequestOptions(options)
                    .load(imageUrl)
                    .thumbnail(.5f)
                    .into(binding.replyLayout.replyImageView)
        }
        binding.replyLayout.replyMsgType.visibility = View.VISIBLE
        binding.replyLayout.rlImage.visibility = View.VISIBLE
        binding.replyLayout.replyToWithBg.visibility = View.GONE

    }
    /**
     * Pushes the selection size into the adapter's shared count, or 0 when there is no adapter or
     * nothing is selected.
     */
    private fun updateMessageCount() {
        var count = 0
        if (adapter != null && selectedMessages.isNotEmpty()) {
            count = selectedMessages.size
        }
        MessagesRecyclerAdapter.updateCount(count)
    }

    private fun parseScreenArguments(){
        // requireArguments throws when no arguments were set; that case is treated as having no
        // screen data.
        val screenArguments: Bundle? = try {
            requireArguments()
        } catch (e: Exception) {
            null
        }
        val screenData = screenArguments?.getString("SCREEN_DATA")

        if (screenData != null) {
            try {
                val jsonObject = JSONObject(screenData)
                // getString throws when "id", "type" or "name" is missing. The catch below then
                // leaves every later field at its default.
                threadId = jsonObject.getString("id")
                chatType = jsonObject.getString("type")
                // Both "chat" and "groupchat" contain "chat", so both get XMPP_DOMAIN; MUC_DOMAIN
                // is used only for other types.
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
                    // The message to highlight on opening is kept in contactPhone, and
                    // hasMessageId records that there is one.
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
                    sharedText = jsonObject.getString("SHARED_TEXT_MESSAGE")
                }
                if (jsonObject.has("SHARED_DOCUMENT_DETAILS")) {
                    // The same key is read into lastMessageText here and into draftText2 below.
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
                    // The click is logged with a masked thread id and the unread count.
                    unreadCount = jsonObject.getInt("unread_count")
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
                // The thread's membership in these SDK lists decides hasPendingMamSync and
                // isAdminOnly, which restrict input.
                hasPendingMamSync =
                    SDKManager.getInstance().adminUsers.contains(threadId)
                isAdminOnly =
                    SoulBookApplication.botThreadIds.contains(threadId)
                // A reply target carried over from another chat, stored as MessageAndContact JSON.
                // Its group info, when present, becomes chatTitle.
                if (jsonObject.has("selected_chat_item") && !TextUtils.isEmpty(jsonObject.getString("selected_chat_item"))) {
                    pendingMessage = Gson().fromJson(jsonObject.getString("selected_chat_item"),
                        MessageAndContact::class.java)
                    if (jsonObject.has("selected_group_info"))
                        chatTitle = jsonObject.getString("selected_group_info")
                }
                if (jsonObject.has("reply_parent_id") && !TextUtils.isEmpty(jsonObject.getString("reply_parent_id")))
                    chatId = jsonObject.getString("reply_parent_id")
                if (jsonObject.has("SHARED_MULTIPLE_MEDIA_MESSAGE")) {
                    val arrayAsString = jsonObject.getString("SHARED_MULTIPLE_MEDIA_MESSAGE")
                    if (jsonObject.has("SHARED_DOCUMENT_DETAILS")) {
                        draftText2 = jsonObject.getString("SHARED_DOCUMENT_DETAILS")
                        // ArrayList<String>()::class.java is the raw ArrayList class, so Gson
                        // fills the list with whatever the JSON array holds.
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
     * Opens the media preview screen with the picking mode as the intent action, the optional file
     * list and receiver name, and the text typed so far as the caption. The result arrives through
     * documentLauncher.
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
            intent.putExtra("input_caption_text",binding.inputLayInclude.messageInput.inputEditText.text.toString())
            documentLauncher?.launch(intent)
        }
    }
    private fun finishRefreshing() {
        // Stops the spinner only when it is running and the fragment is attached.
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

        if (chatType == "chat") {
            when {
                // For a one-to-one chat with hasPendingMamSync set, the input is replaced by the
                // "cannot be sent" notice and the header menu is hidden.
                hasPendingMamSync -> {
                    binding.inputLayInclude.messageRestrictionGroupLayout.visibility = View.VISIBLE
                    binding.inputLayInclude.messageInput.visibility = View.GONE
                    binding.headerView.userMenu.visibility = View.GONE
                    binding.inputLayInclude.errorMessage.text= getString(R.string.message_cannot_sent)
                    binding.inputLayInclude.errorMessage.setTextColor(Color.parseColor("#2d354c"))
                }
                isAutoScrollEnabled -> {
                    updateBlockedState()
                }
            }
        }
        binding.headerView.chatActionLay.visibility = if (isChatEnabled()) View.VISIBLE else View.GONE
        binding.headerView.topBarSeparatorView.visibility = if (isChatEnabled()) View.VISIBLE else View.GONE
    }

    private fun getSelectedDocuments(bundle: Bundle?): ArrayList<DocumentListModel>? {
        // From API 33 the typed getParcelable is used; older versions use the deprecated list
        // getter.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle?.getParcelable("selected_documents", java.util.ArrayList::class.java) as ArrayList<DocumentListModel>?
        } else {
            @Suppress("DEPRECATION")
            bundle?.getParcelableArrayList("selected_documents")
        }
    }

    private fun loadData() {
        // Does nothing when the view model was never created (no thread id) or the fragment is
        // detached.
        if (::threadDetailViewModel.isInitialized && isAdded) {

            // collectLatest drops rows still being prepared when a newer message list arrives.
            lifecycleScope.launchWhenStarted {
                threadDetailViewModel.getMessages().collectLatest { messages ->
                    displayMessages(messages)
                }
            }
            // Each group update shows the input again and hides the spinner that initGroupChat
            // started.
            threadDetailViewModel.getGroupDetail().observe(viewLifecycleOwner){ groupDetails->
                groupEntity=groupDetails
                binding.inputLayInclude.inputLayout.visibility=View.VISIBLE
                binding.progressBar.visibility = View.GONE
                groupDetails?.let {  groupDetail->
                    setRecording(this, groupDetail.groupAdmin)
                    draftText = getString(R.string.join_group_copy_txt,
                        SoulBookApplication.getInstance().formatDisplayName(groupDetail.name),
                        SoulBookApplication.getInstance().formatDisplayName(groupDetail.name),groupDetail.shortLink)
                    // Members are read from the current value of their LiveData, which may still
                    // be empty. The group size is cached only when members are known.
                    groupMembers= threadDetailViewModel.getGroupMembers().value ?: ArrayList()
                    if (!TextUtils.isEmpty(groupDetail.groupId) && groupMembers.isNotEmpty())
                        SoulBookApplication.groupSizeMap[groupDetail.groupId] = groupMembers.size
                    updateGroupInfo(this, groupDetail)
                    handleMessageUpdate(this, groupDetail.name, groupDetail.image, "groupchat")
                    // Swiping to reply is allowed only when the member may post.
                    getSwipeItemListener(this)?.setSwipeEnabled(isAtBottom(this))
                    refreshGroupState(this)
                }
            }
        }
    }

    /**
     * Prepares the thread's rows off the main thread (texts of deleted messages, date
     * separators, the unread chip) and hands them to the list; the highlight waiting for the
     * list is applied once the rows are shown.
     */
    private suspend fun displayMessages(messages: List<MessageAndContact>) {
        val rows = withContext(Dispatchers.Default) {
            alterDeletedMessageText(messages)
            addListSeparators(messages.toMutableList())
        }
        // The screen may have gone while rows were being prepared, so nothing is touched then.
        if (_binding == null) return
        pendingMessages = rows.toMutableList()
        stopAudioIfDeleted(messages)
        updateNamesInAdminDeletedMsgs()
        // A copy is submitted, so later edits to pendingMessages do not change the list the
        // adapter holds. A pending highlight is applied once the list is committed.
        adapter?.submitList(ArrayList(pendingMessages)) { applyPendingHighlight() }
    }

    /**
     * Builds the model from the file on disk: its name, modification time and formatted size, with
     * the page count left blank.
     */
    private fun createDocumentModel(mediaPath: String): DocumentListModel {
        val mediaFile = File(mediaPath)
        val fileName = FilenameUtils.getName(mediaFile.name)
        val lastModifiedDate = Date(mediaFile.lastModified())
        val fileSize = chatWrapUtils.formatFileSize(mediaFile.length())
        val pageCount = ""
        return DocumentListModel(
            fileName, lastModifiedDate, fileSize, pageCount, mediaFile.absolutePath
        )
    }

    /**
     * Prepares the group layout, resets the selection, sends any content shared from outside, and
     * starts following the thread's presence on an IO coroutine.
     */
    private fun loadMessageWithThreadId() {
        initGroupChat()
        updateChatLayout()
        resetMessageState()
        handleSharedAttachment()
        Logger.debug("load message typing")
        lifecycleScope.launch(Dispatchers.IO) {
            val id = threadId ?: return@launch
            Logger.debug("get presence typing $id")

            InboxRepo.getFlowUserPresenceData(id).collect { presence ->
                presence?.let { handleTypingPresence(it) }
            }

            InboxRepo.getFlowInboxEntity(id).collect {
            }
        }
        NavigationBarTracker().onActivityResumed(requireActivity())
    }

    /**
     * senderPhone is used as the avatar URL. The stored contact for threadId is then loaded off
     * the main thread and, when found, replaces the header name and picture.
     */
    private fun userCredentialUpdate(senderName: String?, senderPhone: String?, senderAvatar: String?) {
        try {
            if (activity != null) {
                // Update name
                if (!TextUtils.isEmpty(senderName)) {
                    contactName2 = SoulBookApplication.getInstance().unescapeText(senderName)
                    binding.headerView.userName.text = contactName2
                }

                // Update avatar
                contactId2 = senderPhone
                loadAvatar(senderPhone ?: "", lastSeenTime2)

                // Reload the stored contact and show it
                if (!TextUtils.isEmpty(contactId2)) {
                    CoroutineScope(Dispatchers.IO).launch {
                        val contact = ContactRepo.getInstance().getContactById(threadId ?: "")
                        CoroutineScope(Dispatchers.Main).launch {
                            showContactDetails(contact)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    // Shows the stored contact's name and picture in the header; without a stored contact the
    // header keeps what it shows.
    private fun showContactDetails(contact: ContactEntity?) {
        if (contact == null || _binding == null) return
        if (!contact.name.isNullOrEmpty()) {
            contactName2 = contact.name
            binding.headerView.userName.text = contact.name
        }
        lastSeenTime2 = contact.updatedAt
        loadAvatar(contact.image, lastSeenTime2)
    }

    /**
     * Images give "jpg", videos "mp4", audio "mp3", and documents their "doc_type" (for example
     * "pdf"). Unknown types, and documents without readable JSON, give "".
     */
    private fun getAttachmentExtension(contact: MessageAndContact?): String {
        var ext = ""
        when (contact?.message?.type) {
            "externalShareImage", "image" -> ext = "jpg"
            "externalShareVideo", "video" -> return "mp4"
            "audioSharing", "audioVoiceNotes" -> return "mp3"
            "documentSharing" -> {
                try {
                    val json = JSONObject(contact?.message?.additionalInfo)
                    val docType: String = json.getString("doc_type")
                    ext = docType
                } catch (e: Exception) {
                    Logger.logException(e)
                    return ""
                }
            }
        }
        return ext
    }

    /**
     * For a group, the input is hidden and the spinner shown until the group details observer in
     * loadData puts them back.
     */
    private fun initGroupChat() {
        binding.inputLayInclude.inputLayout.visibility = View.VISIBLE
        if (chatType.equals("groupchat", ignoreCase = true)) {
            binding.progressBar.visibility = View.VISIBLE
            binding.inputLayInclude.inputLayout.visibility = View.GONE
            threadDetailViewModel.getGroupDetails(threadId, requireActivity())
        }
    }

    private fun scrollToLatestMessage() {
        // Position 0 is the newest message, since the list is laid out in reverse.
        binding.messagesList.scrollToPosition(0)
    }

    private fun downloadAndPreviewVideo(videoUrl: String) {

        // The wait dialog is shown before the download starts and dismissed once the video is saved.
        AppProgressLoader.getInstance().showPleaseWait(context)

        FileUtils.downloadVideo(videoUrl, context, object : FileUtils.DownloadVideoCallback {
            override fun onVideoDownloaded(file: File) {
                hideProgressLoader()
                binding.inputLayInclude.messageInput.showGifPanel(false)
                openMediaPreview(ChatMediaPreviewActivity.GIF, arrayListOf(file.path), contactName2)
            }
        })
    }

    /**
     * Turns the group fetched by its invite key into an Article, so the group's name, the invite
     * label, its picture and its short link show as the link preview.
     */
    private fun fetchGroupInviteArticle(groupLink: String) {
        detailPresenter.getGroupUsersByLink(groupLink, object : Callback<GroupUserList> {
            override fun onSuccess(result: GroupUserList?, responseCode: Int) {
                result?.let {
                    val article = Article().apply {
                        title = it.name
                        domain = this@ThreadDetailFragment.activity!!.getString(R.string.group_chat_invite)
                        imageUrls = if (!it.image.isNullOrEmpty()) arrayListOf(it.image) else arrayListOf()
                        url = it.shortLink
                    }
                    showLinkPreview(article)
                }
            }

            override fun onError(error: NetworkError) {
                hideStatusViews()
            }

            override fun onException(exception: Exception) {
                hideStatusViews()
            }
        })
    }

    /**
     * The saved wallpaper name is used only when a local image file for it exists; it is then
     * loaded from the private Wallpaper folder. Otherwise the default pattern is shown and, for a
     * qualifying name, downloadAndSetBackground loads it and puts it on the root view.
     */
    private fun applyWallpaper() {
        activity?.let { act ->
            val wallPaper = SharedPreferenceUtil.getInstance2().chatWallpaperName
            if (!wallPaper.isNullOrEmpty()) {
                val wallpaperFile = chatWrapUtils.findWallpaper(act, wallPaper)
                if (wallpaperFile != null && wallpaperFile.isFile && FileUtils.isImageFile(wallpaperFile.absolutePath)) {
                    val absolutePath = SoulBookApplication.getInstance().getStorageDirectory().toString() + "/" + getString(R.string.app_name) + "/Media/Private/Wallpaper/" + wallPaper
                    setHeaderBackground(Drawable.createFromPath(absolutePath))
                } else {
                    // Not stored locally: show the default background, then fetch it if the name qualifies
                    if (wallPaper.isWallpaperName()) {
                        applyDefaultBackground()
                        downloadAndSetBackground(wallPaper)
                    } else {
                        applyDefaultBackground()
                    }
                }
            } else {
                applyDefaultBackground()
            }
        }
    }

    /**
     * Runs after each list commit. In order of priority it handles the message from the
     * "message_id" argument with a grey fade, then a group reply parent with an accent fade (used
     * once, then cleared), then the oldest unread message with a plain scroll.
     */
    private fun applyPendingHighlight() {
        if (!contactPhone.isNullOrEmpty() && isScrollPending) {
            highlightParentMessage(contactPhone!!, Color.parseColor("#D6D6D6"), true)
            isScrollPending = false
            hasMessageId = false
        } else if (chatType.equals("groupchat", ignoreCase = true) && !chatId.isNullOrEmpty()) {
            highlightParentMessage(chatId!!, resources.getColor(R.color.colorAccent), true)
            chatId = null
        } else if (!highlightedMessage2?.message?.messageId.isNullOrEmpty() && hasMessageId) {
            highlightParentMessage(highlightedMessage2?.message?.messageId!!, 0, false)
            hasMessageId = false
        }
    }

    /**
     * Starts from the full action set and removes actions according to the single selected
     * message's kind, state and sender.
     */
    private fun updateMessageViews(contact: MessageAndContact) {
        binding.headerView.chatSelectionLay.visibility = View.VISIBLE
        binding.headerView.userDetailsLay.visibility = View.GONE
        binding.headerView.countText.text = selectedMessages.size.toString()
        binding.headerView.copyView.visibility = View.VISIBLE
        binding.headerView.shareView.visibility = View.GONE
        binding.headerView.replyView.visibility = View.VISIBLE
        binding.headerView.forwardView.visibility = View.VISIBLE
        binding.headerView.deleteView.visibility = View.VISIBLE
        binding.headerView.btnSave.visibility = View.GONE

        val userId = getSenderId(contact)

        // The group "more" menu appears for one selected message sent by someone else.
        if (chatType.equals("groupchat") && selectedMessages.size == 1 && !userId.equals(SharedPreferenceUtil.getInstance2().userId)) {
            binding.headerView.groupMore.visibility = View.VISIBLE
        } else {
            binding.headerView.groupMore.visibility = View.GONE
        }

        // In an admin-only group, a member who is not an admin cannot reply.
        if (groupEntity != null && groupEntity?.groupType == MessageModelConstant.GroupType.ONLY_ADMIN.typeValue && !groupEntity?.groupAdmin!!) {
            binding.headerView.replyView.visibility = View.GONE
        } else if (!contact.message.state.isNullOrEmpty() && contact.message.state.equals("uploading", ignoreCase = true)) {
            binding.headerView.replyView.visibility = View.GONE
            binding.headerView.forwardView.visibility = View.GONE
            binding.headerView.forwardView.visibility = View.GONE
            binding.headerView.btnSave.visibility = View.GONE
            binding.headerView.copyView.visibility = View.GONE
            binding.headerView.shareView.visibility = View.GONE
            binding.headerView.groupMore.visibility = View.GONE
            binding.headerView.deleteView.visibility = View.GONE
            // An uploading message hides every action and goes into mutedThreads, which also keeps
            // forwarding hidden below.
            mutedThreads[contact.message.messageId] = true
        } else if (contact.message.type == "image" || contact.message.type == "video" || contact.message.type == "externalShareImage" || contact.message.type == "externalShareVideo") {
            binding.headerView.copyView.visibility = View.GONE
            val media = chatWrapUtils.findMediaFile(contact.message.message)
            // Share appears only when the media file exists locally, and the message is then
            // recorded as downloaded.
            if (media?.exists() == true) {
                binding.headerView.shareView.visibility = View.VISIBLE
                downloadedMessages[contact.message.messageId] = true
            }
        } else if (contact.message.type == "documentSharing") {
            binding.headerView.copyView.visibility = View.GONE
            try {
                val additionalInfo = contact.message.additionalInfo
                var json: JSONObject? = null
                if (additionalInfo != null) {
                    json = JSONObject(additionalInfo)
                }
                if (json != null && json.has("doc_name")) {
                    val docName = SoulBookApplication.getInstance().unescapeText(json.getString("doc_name"))
                    // The local file name is the document name without its extension, "_" and the
                    // last four characters of the message field. For example "report.pdf" and a
                    // message ending in "a1b2" give "report_a1b2".
                    val doc = FilenameUtils.removeExtension(docName) + "_" + FileUtils.getLastFourChars(contact.message.message ?: "")
                    if (chatWrapUtils.findDocument(getString(R.string.app_name), doc).exists()) {
                        binding.headerView.shareView.visibility = View.VISIBLE
                        downloadedMessages[contact.message.messageId] = true
                    }
                }
            } catch (e: JSONException) {
                Logger.logException(e)
            }
        } else if (contact.message.type == "audioVoiceNotes" || contact.message.type == "audioSharing") {
            binding.headerView.copyView.visibility = View.GONE
            val audioFile = chatWrapUtils.findAudioFile(contact.message.message)
            if (audioFile?.exists() == true) {
                binding.headerView.shareView.visibility = View.VISIBLE
                downloadedMessages[contact.message.messageId] = true
            }
        } else if (contact.message.type.equals("deleted", ignoreCase = true)) {
            binding.headerView.copyView.visibility = View.GONE
            binding.headerView.shareView.visibility = View.GONE
            binding.headerView.replyView.visibility = View.GONE
            binding.headerView.btnSave.visibility = View.GONE
            binding.headerView.forwardView.visibility = View.GONE
            binding.headerView.groupMore.visibility = View.GONE
            mutedThreads[contact.message.messageId] = true
        } else run {
            // A text of the user's own that is still sending can be copied but not replied to,
            // forwarded, deleted or shared.
            if (!currentSenderId.isNullOrEmpty() && !userId.isNullOrEmpty() && userId == currentSenderId) {
                if ((contact.message.type ?: "").contains("text") && (contact.message.state ?: "").contains("sending")) {
                    binding.headerView.replyView.visibility = View.GONE
                    binding.headerView.forwardView.visibility = View.GONE
                    binding.headerView.deleteView.visibility = View.GONE
                    binding.headerView.shareView.visibility = View.GONE
                    return@run
                }
            }

            if (contact.message.type.equals("linkDescription", ignoreCase = true) || contact.message.type.equals("text", ignoreCase = true)) {
                binding.headerView.shareView.visibility = View.GONE
            }
        }

        // Forwarding is offered only while no selected message is uploading or deleted
        if (mutedThreads.values.isEmpty()) {
            binding.headerView.forwardView.visibility = View.VISIBLE
        } else {
            binding.headerView.forwardView.visibility = View.GONE
        }

        // An empty selection leaves selection mode.
        if (selectedMessages.size == 0) {
            resetMessageState()
        }

        if (selectedMessages.size > 1) {
            binding.headerView.replyView.visibility = View.GONE
            binding.headerView.copyView.visibility = View.GONE
            binding.headerView.shareView.visibility = View.GONE
            binding.headerView.groupMore.visibility = View.GONE
        }

        // With hasPendingMamSync set, reply and delete are never offered.
        if (hasPendingMamSync) {
            binding.headerView.replyView.visibility = View.GONE
            binding.headerView.deleteView.visibility = View.GONE
        }
    }

    /**
     * The metadata's string form goes in as the message's extra info, and its caption as the
     * caption. The composer is cleared and the list scrolls to the newest row even when no path
     * was given.
     */
    private fun saveAudioVoiceNote(filePath: String?, data: AudioFileMetaData) {
        filePath?.let {
            loadImageContents(arrayListOf(createPendingMessage(filePath, data.audioCaption, data.toString(), "audioVoiceNotes")))
        }
        resetInputState()
        reloadData()
    }
    /**
     * Only sends the request; this method does not handle the reply.
     */
    private fun getLastUserActivity() {
        threadId?.let { id ->
            if (NetworkUtil.isNetworkAvailable(requireActivity())) {
                CoroutineScope(Dispatchers.IO).launch {
                    PresenceService.getInstance().getLastActivity(id)
                }
            }
        }
    }

    /**
     * Call, group-update, notice and date rows cannot be selected.
     */
    private fun isRegularMessageType(type: String): Boolean {
        return type != "groupUpdated" &&
                type != "missedCall" &&
                type != "missedVideoCall" &&
                type != "encryptedMessage" &&
                type != "date_message_view"
    }

    /**
     * The body is "Contact:<name>", or "Contact" when the name is empty. The contact JSON travels
     * as the message attributes with type "shareContact", together with any pending reply. Errors
     * are only logged.
     */
    private fun sendContactShare(contactJson: String) {
        try {
            val jsonObject = JSONObject(contactJson)
            val contactName = jsonObject.getString("contactName")

            val messageBody = if (contactName.isNullOrEmpty())
                getString(R.string.Contact)
            else
                getString(R.string.Contact) + ":" + contactName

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

            if (isAttachmentPending) resetInputState()
            reloadData()
        } catch (e: Exception) {
            Logger.logError(e.message)
        }
    }

    private suspend fun getMessageCountToDisplay(lastMessageId: Long): Int {
        // -1 means there is no thread; getUnreadMessageChipObject then adds no chip.
        return if (threadId.isNullOrEmpty()) -1
        else MessageRepo.getUnreadCountWhenInsideThread(
            lastMessageId,
            threadId!!,
            XMPPClient.USER
        )
    }

    private fun moveToParentMessage(highlightedMessage: MessageAndContact?, hintData: ReplyHintData) {
        when {

            // A hint with a group name means the parent lives in another group. That group opens
            // with "reply_parent_id", so its screen highlights the parent, unless the parent was
            // deleted.
            !hintData.grpName.isNullOrEmpty() -> {
                highlightedMessage?.let {
                    if (!it.message.type.equals("deleted", true)) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The parent message lives in a group chat: open that group at the message
                            val group = GroupRepo.getInstance.getGroupEntity(hintData.grpId ?: "")
                            withContext(Dispatchers.Main) {
                                group?.let { parentGroup ->
                                    openGroupChat(parentGroup, it.message.messageId)
                                }
                            }
                        }
                    }
                }
            }

            // Otherwise the parent is in this thread, and it is highlighted with an accent fade.
            highlightedMessage != null -> {
                highlightParentMessage(
                    highlightedMessage,
                    resources.getColor(R.color.colorAccent),
                    true
                )
            }
        }
    }

    /**
     * The single shared path and each of audioPaths become document models, which are checked and
     * sent.
     */
    private fun loadDocumentPreviews() {
        val documentList = ArrayList<DocumentListModel>()
        isAttachmentPending = false
        deleteIcon?.let {
            documentList.add(createDocumentModel(it))
        }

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
            // When nothing exists at the path, a bundled asset with that name is copied there
            // first.
            if (!file.exists()) {
                context.assets.open(document.documentPath).use { inputStream ->
                    FileOutputStream(file).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var read: Int
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            outputStream.write(buffer, 0, read)
                        }
                    }
                }
            }
            // Returns the renderer's page count. A file that is not a PDF, or any other failure,
            // is logged and gives 0.
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)?.use { fd ->
                PdfRenderer(fd).use { renderer ->
                    return renderer.pageCount
                }
            }
        } catch (e: Exception) {
            Logger.logError(e.toString())
        }
        return 0
    }

    /**
     * Opens the group's thread screen with "reply_parent_id", so that screen highlights the
     * message. Nothing happens without an activity.
     */
    internal fun openGroupChat(contact: GroupEntity, replyMessageId: String?) {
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

    /**
     * Returns "00:00" without extra info, the metadata's duration when the info is JSON, and
     * otherwise the raw text.
     */
    private fun getAudioDuration(messageAndContact: MessageAndContact): String {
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

    /**
     * Works only for one selected message sent by someone else, and opens a one-to-one chat with
     * that sender. A non-empty replyMessageId is the selected message's JSON; it is passed with
     * the group name, so the new screen prepares a reply that shows this group.
     */
    private fun openContactChat(replyMessageId: String?) {
        val currentUserId = SharedPreferenceUtil.getInstance().userId
        if (selectedMessages.size == 1) {
            val messageAndContact = selectedMessages[0]
            // Check if the sender is not the current user
            if (activity != null && !messageAndContact.message.sender.equals(currentUserId, ignoreCase = true)) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("id", messageAndContact.message.sender)
                    jsonObject.put("thread_id", threadId)
                    jsonObject.put("type", "chat")
                    jsonObject.put("name", messageAndContact.getContactName())
                    jsonObject.put("photo", messageAndContact.contact?.image)
                    jsonObject.put("online", false)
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

            // A displayed marker is sent, and the unread count reset, only when the message is
            // newer than the stored marker timestamp; a missing stored timestamp counts as 0.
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

    /**
     * Stops the recorder and deletes the file at the recorded path built from contactName.
     * onMessageSent calls this one second after the voice note was sent.
     */
    private fun shareRecordedAudio(activity: FragmentActivity, fragment: ThreadDetailFragment) {
        AudioRecordUtils.stopRecording()
        val recordedPath = AudioRecordUtils.getRecordedPath(activity, fragment.contactName)
        recordedPath?.let {
            val audioFile = File(it)
            FileUtils.deleteFile(activity, audioFile)
        }
    }

    private fun setHeaderBackground(drawable: Drawable?) {
        // The drawable goes on the message list layout; null falls back to the default pattern.
        if (drawable != null) {
            binding.chatListLay.background = drawable
        } else {
            applyDefaultBackground()
        }
    }

    private suspend fun addListSeparators(
        data: MutableList<MessageAndContact>,
    ): List<MessageAndContact> {
        // A trailing "encryptedMessage" row closes the list, and for bot threads it carries the
        // bot notice with the thread name.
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
        messageAndContact.message.type = "encryptedMessage"
        val size = data.size
        data.add(size, messageAndContact)

        // Insert a date separator wherever two neighbouring messages fall on different days
        var i = 0
        var next = i + 1
        // Index 0 is the newest message. A separator with the newer day's label is inserted
        // between two neighbours that fall on different days, and the extra increments step over
        // it. For example [Tue 10:00, Tue 09:00, Mon 20:00] becomes [Tue 10:00, Tue 09:00, Tue
        // label, Mon 20:00, trailing row].
        while (next < data.size && i < data.size - 1) {
            val current = data[i].message
            val following = data[next].message

            // Identical timestamps skip the day check.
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
                if (messageToHighlight.message.messageId.isEmpty()) break
                val messageId = messageToHighlight.message.messageId
                if (messageId == data[index].message.messageId) {
                    val unreadMessageCount =
                        getUnreadMessageChipObject(data[index].message.timestamp)
                    // The chip goes right after the message it counts from, which in the reversed
                    // list puts it just above that message. A count of -1 adds nothing.
                    if (unreadMessageCount != null) data.add(index + 1, unreadMessageCount)
                    break
                }
            }
        }

        return data
    }

    /**
     * Uses the text, or "[attachment]" when it is empty, then appends "\n\n" and removes those two
     * characters again, so "hi" stays "hi".
     */
    private fun buildMessagePreview(data: MessageEntity): String {
        return StringBuilder()
            .append((if (data.message.isNullOrEmpty()) null else data.message) ?: "[attachment]")
            .append("\n\n")
            .apply { replace(length - 2, length, "") }
            .toString()
    }

    private fun applyDefaultBackground() {
        if (isAdded) {
            setHeaderBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.patterned_background_new))
        }
    }
    // Replaces the text of deleted messages with who deleted them, when someone other than the sender did.
    private suspend fun alterDeletedMessageText(messages: List<MessageAndContact>) {
        messages.forEach { messageAndContact ->
            if (messageAndContact.message.type == "deleted") {
                val deletedBy = messageAndContact.message.deletedBy
                if (deletedBy != null) {
                    if (deletedBy.isNotEmpty() && deletedBy != messageAndContact.message.sender) {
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
                        // A message deleted by its own sender, or with an empty deletedBy, gets
                        // the plain deleted text; a null deletedBy keeps its text.
                        messageAndContact.message.message = getString(R.string.message_delete)
                    }
                }
            }
        }
    }

    /**
     * Returns local midnight of the message's day in the default time zone, so 15:42:10.500
     * becomes 00:00:00.000 of the same day.
     */
    private fun getStartOfDayMillis(messageEntity: MessageEntity): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(messageEntity.timestamp)
        calendar[Calendar.HOUR] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        return calendar.timeInMillis
    }

    /**
     * Leaves selection mode in the header and the database. Clearing a HashMap's values view
     * removes the entries from the map itself.
     */
    private fun resetMessageState() {
        binding!!.headerView.chatSelectionLay.visibility = View.GONE
        binding!!.headerView.userDetailsLay.visibility = View.VISIBLE
        mutedThreads.values.clear()
        deletableOptions.values.clear()
        downloadedMessages.values.clear()
        pendingStates.values.clear()
        selectedMessages.clear()
        unselectSelectedMsgInDb()
        updateMessageCount()
    }

    /**
     * Builds a separator row of type "date_message_view" whose text is the day label.
     */
    private fun createDateMessage(l: Long): MessageAndContact {
        val message = MessageEntity()
        val contactEntity = ContactEntity()
        var messageAndContact = MessageAndContact(message, contactEntity)
        messageAndContact.message.message = formatDateLabel(l)
        messageAndContact.message.type = "date_message_view"
        return messageAndContact
    }

    /**
     * Runs when the input gains focus: it leaves selection mode, closes the GIF panel and drops
     * any reply, and resets the recording view.
     */
    private fun closeOpenPanels() {
        if (binding!!.headerView.chatSelectionLay.visibility == View.VISIBLE) {
            resetMessageState()
        }
        if (binding!!.inputLayInclude.soulGiphyGridView.visibility == View.VISIBLE) {
            binding!!.inputLayInclude.messageInput.hideOptions()
            closeReplyPanel()
            binding!!.inputLayInclude.messageInput.setOptionsVisible(false)
        }
        if (attachmentFlag) {
            binding!!.inputLayInclude.messageInput.resetAttachmentState()
        }
    }

    // Drops the reply being composed and hides its preview; the typed text stays.
    private fun closeReplyPanel() {
        resetPendingAttachment()
        binding.replyLayout.replyToContainer.visibility = View.GONE
        binding.shadowView.visibility = View.GONE
    }

    /**
     * Shared-article reply: built as a plain text hint whose text is the escaped article message.
     */
    private fun bindEShareArticle(messageAndContact: MessageAndContact) {
        val contactName = messageAndContact.getContactName()
        val messageText = SoulBookApplication.getInstance().escapeText(messageAndContact.message.message)
        // Reply data: sender name, text, kind and media, separated by "&&&&"
        replyText = "$contactName" + "&&&&" + "$messageText" + "&&&&" + "text" + "&&&&" + "empty"
        val formattedText = SoulBookApplication.getInstance().unescapeText(messageAndContact.message.message)
        binding!!.replyLayout.replyUserMessage.text = TextFormatter.formatText(formattedText)
        binding!!.replyLayout.rlImage.visibility = View.GONE
    }

    private fun formatDateLabel(timeMillis: Long): String {
        val result = ""
        // Today and yesterday get their string resources, or "" when the fragment is detached. Any
        // other day uses the day-month-year template. Yesterday is the day for which adding one
        // day lands on today.
        if (DateUtils.isToday(timeMillis)) {
            return activity?.getString(R.string.today) ?: return result
        } else if (DateUtils.isToday(Date(timeMillis).time + DateUtils.DAY_IN_MILLIS)) {
            return activity?.getString(R.string.yesterday) ?: return result
        } else {
            val sdf = DateFormatter.Template.STRING_DAY_MONTH_YEAR
            return DateFormatter.format(Date(timeMillis), sdf)
        }
    }

    /**
     * Scrolls to the newest row and removes chip rows from pendingMessages; the adapter's list is
     * not resubmitted here.
     */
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
        // The id is a random UUID without dashes.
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
            isReply = !replyText.isNullOrEmpty(),
            replyToMessageId = draftMessage,
            replyToHint = SoulBookApplication.getInstance().unescapeText(replyText),
            senderName = senderName,
            contactId = XMPPClient.USER,
            receiverName = contactName2,
            receiverImage = contactId2,
            msgVer = 1,
            isSelected = false,
            sender = XMPPClient.USER,
            mediaProgress = MessageEntity.MediaState.Uploading.mediaValue,
            localMediaPath = articleId,
        )
        // The message is saved as sent with state "uploading" and Uploading progress, and the
        // current reply state is attached. msgVer 1 makes its reply hint read as JSON.
        SDKManager.getInstance().messageProcessingService?.mayBeSaveSentMessage(pendingMessage, chatType!!)
        return pendingMessage
    }

    /**
     * The chip row's text is the unread count, its type is "unreadMessage" and its extra info is
     * the current time in milliseconds.
     */
    private suspend fun getUnreadMessageChipObject(lastReadTimestamp: Long): MessageAndContact? {
        val unreadCount = getMessageCountToDisplay(lastReadTimestamp)
        if (unreadCount == -1) return null
        val message = MessageEntity()
        val contactEntity = ContactEntity()
        val messageAndContact = MessageAndContact(message, contactEntity)
        messageAndContact.message.additionalInfo = System.currentTimeMillis().toString()
        messageAndContact.message.type = "unreadMessage"
        messageAndContact.message.message = unreadCount.toString()
        return messageAndContact
    }


    /**
     * The header reply action: it builds the reply preview for the one selected message.
     */
    private fun onSingleMessageClick(fragment: ThreadDetailFragment, pos: View) {
        if (fragment.selectedMessages.size == 1) {
            fragment.pendingMessage = fragment.selectedMessages[0]
            fragment.pendingMessage?.let { fragment.bindMessage(it) }
        }
    }

    private fun updateSenderNameColor(
        activity: Activity,
        message: MessageAndContact
    ) {
        // In groups another member's name gets a colour derived from the sender id; the user's own
        // name, and every name in one-to-one chats, use the primary colour.
        if (chatType == "groupchat") {
            if (getSenderId(message) != SharedPreferenceUtil.getInstance().userId) {
                ChatFileUtils.applyTextColor(binding!!.replyLayout.replyUserName, getSenderId(message))
            } else {
                binding!!.replyLayout.replyUserName.setTextColor(
                    activity.getColor(R.color.colorPrimary)
                )
            }
        } else {
            binding!!.replyLayout.replyUserName.setTextColor(activity.getColor(R.color.colorPrimary))
        }
    }

    /**
     * Once permission is granted, recording is allowed, any playing voice note pauses, the
     * recording flag is set, the screen is kept on and the slide-to-cancel hint animates. The
     * recorder then starts into "AUD_<yyyyMMdd_HHmmss>.mp3".
     */
    private fun requestAudioRecordPermission(permissionEnum: PermissionEnum) {
        requestPermission(object : BaseFragment.RequestPermissionAction {
            override fun onPermissionGranted() {
                binding!!.inputLayInclude.messageInput.setRecordingAllowed(true)
                if (permissionEnum == PermissionEnum.AUIDIORECOID) {
                    activity?.let { activity ->
                        getAudioView(this@ThreadDetailFragment)?.pausePlayback()
                        setAttachmentFlag(this@ThreadDetailFragment, true)
                        binding!!.holdReleaseView.visibility = View.GONE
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
                        setContactName(this@ThreadDetailFragment, "AUD_$timeStamp.mp3")
                        AudioRecordUtils.startRecording(activity, getContactName2(this@ThreadDetailFragment))
                    }
                }
            }
        })
    }

    private fun extractUrl(text: String): String? {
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


    /**
     * The header forward action forwards the selection when it is not empty.
     */
    private fun onBottomButtonClick(threadDetailFragment: ThreadDetailFragment, view: View) {
        if (threadDetailFragment.selectedMessages.size > 0) {
            threadDetailFragment.forwardSelectedMessages()
        }
    }

    private fun setupScrollListener() {
        binding!!.messagesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = binding!!.messagesList.layoutManager as LinearLayoutManager
                // Stores the first visible position, and after 100 ms the scroll-to-latest button
                // is shown or hidden from it.
                setPendingPosition(
                    this@ThreadDetailFragment,
                    layoutManager.findFirstVisibleItemPosition()
                )
                binding!!.messagesList.postDelayed({
                    setUnreadCount(this@ThreadDetailFragment, getUnreadCount(this@ThreadDetailFragment))
                }, 100)
            }
        })
    }

    private fun checkAndRequestStoragePermissions(permissionEnum: PermissionEnum) {
        // The permission enum tells StoragePermissionAction what to open once access is granted.
        requestStoragePermission(StoragePermissionAction(permissionEnum, this))
    }

    /**
     * Opens the group profile on top with the group's id, unescaped name, photo, marker time and
     * admin flag.
     */
    private fun openGroupProfile() {
        try {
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
            requireActivity().supportFragmentManager.beginTransaction()
                .addToBackStack(GroupChatProfileFragment::class.java.simpleName)
                .add(R.id.full_screen_container, fragment)
                .commit()
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun onResetClick(threadDetailFragment: ThreadDetailFragment, view: View) {
        threadDetailFragment.resetMessageState()
    }
    private fun updateBlockedState() {
        // A thread blocked by this user shows the unblock banner with the blocked text and hides
        // the input. Otherwise the input is shown and the contact's last activity is requested.
        if (isUserBlocked()) {
            binding.inputLayInclude.root.setVisibility(View.GONE)
            binding.unblockLay.setVisibility(View.VISIBLE)

            binding.headerView.connectionStatus.setVisibility(View.GONE)
            binding.blockedMessage.setText(
                getString(
                    R.string.blocked_message,
                    contactName2, contactName2
                )
            )
        } else {
            getLastUserActivity()
            binding.inputLayInclude.root.setVisibility(View.VISIBLE)
            binding.unblockLay.setVisibility(View.GONE)

            binding.headerView.connectionStatus.setVisibility(View.GONE)
        }

        updateSendButtonVisibility()
    }

    /**
     * Opens the contact profile on top with the thread id, unescaped name, photo, profile update
     * time and marker time.
     */
    private fun openChatProfile() {
        try {
            val bundle = JSONObject()
            bundle.put("id", threadId)
            bundle.put(
                "name",
                SoulBookApplication.getInstance().unescapeText(contactName2)
            )
            bundle.put("customer_service", isBroadcast())
            bundle.put("photo", contactId2)
            bundle.put("profileUpdatedAt", lastSeenTime2)
            bundle.put("LAST_MARKER_TIME", lastMarkerTime)

            val profileArgs = Bundle()
            profileArgs.putString("SCREEN_DATA", bundle.toString())

            val profileFragment = ChatProfileFragment()
            profileFragment.setArguments(profileArgs)

            requireActivity().supportFragmentManager.beginTransaction()
                .addToBackStack(ChatProfileFragment::class.java.simpleName)
                .add(R.id.full_screen_container, profileFragment).commit()
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun checkForValidDocumentsAndSend(documentListModels: ArrayList<DocumentListModel>) {
        val filteredFiles = ArrayList<DocumentListModel>()
        var maxFilesExceeded = false
        for (model in documentListModels) {
            // Files of 100 MB or more are dropped, and a single alert covers them all.
            if (FileUtils.isUnder100Mb(model.documentPath)) {
                filteredFiles.add(model)
            } else {
                maxFilesExceeded = true
            }
        }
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

            CoroutineScope(Dispatchers.IO).launch {
                val outboundList = ArrayList<MessageEntity>(filteredFiles.size)
                for (model in filteredFiles) {
                    // Each document is saved in turn; every call waits for its own IO task.
                    val message = getAndSaveDocumentMessage(model, activityContext)
                    outboundList.add(message)
                }
                submitMessages(this@ThreadDetailFragment, outboundList)
                withContext(Dispatchers.Main) {
                    // Only proceed if fragment is still attached
                    if (activity != null) {
                        binding.replyLayout.replyToContainer.setVisibility(View.GONE)
                        binding.articleContainer.setVisibility(View.GONE)
                        binding.chatListLay.setVisibility(View.VISIBLE)
                        binding.inputLayInclude.inputLayout.setVisibility(View.VISIBLE)

                        // After the uploads start, the screen's normal layout is restored on the
                        // main thread while the fragment still has an activity.
                        loadData()
                        resetInputState()
                        updateComposerVisibility()
                        updateSendButtonVisibility()
                        AppDialog.dismissCurrent()
                    }
                }
            }
        }
    }

    /**
     * The header tap: with finishOnBack set it finishes the activity; otherwise it opens the
     * contact or group profile. onPause() is called directly first, which saves the draft and
     * leaves the screen as not visible.
     */
    private fun handleBackNavigation() {
        if (activity != null) {
            Utils.hideKeyboard(requireActivity())

            if (finishOnBack) {
                SoulBookApplication.getInstance().setAudioCallActive(true)
                activity?.finish()
            } else if (!hasPendingMamSync && "chat" == chatType && !isUserBlocked()) {
                onPause()
                openChatProfile()
            } else if ("groupchat" == chatType && isGroupMember) {
                onPause()
                openGroupProfile()
            }
        }
    }

    private fun showTemporaryLoader() {
        // Shows the progress bar for one second.
        binding.progressBar.setVisibility(View.VISIBLE)
        Handler(Looper.getMainLooper()).postDelayed({
            //hide the loader view
            binding.progressBar.setVisibility(View.GONE)
        }, 1000)
    }

    private fun updateGroupMembership() {
        // A one-to-one chat always counts as membership; a group without details does not.
        isGroupMember = if ("chat" == chatType) true
        else groupEntity?.isMember ?: false
    }

    /**
     * Stops the voice note that is playing when its message has turned into a deleted or locally
     * deleted row.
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

    /**
     * Clears the whole pending reply state: the flag, the replied id, the hint and the replied
     * type.
     */
    private fun resetPendingAttachment() {
        isAttachmentPending = false
        draftMessage = ""
        replyText = null
        messageType = null
    }

    /**
     * A tap in selection mode removes a selected message, or adds one through the long-press path.
     */
    private fun handleMessageClick(view: View, contact: MessageAndContact) {
        if (contact.message.isSelected) {
            processSelectedMessage(contact)
        } else {
            onMessageViewLongClick(view, contact)
        }
    }

    /**
     * Takes an already selected message out of the selection, in the database and in the
     * fragment's selection state, and leaves selection mode when nothing stays selected.
     */
    private fun processSelectedMessage(contact: MessageAndContact) {
        val messageId = contact.message.messageId
        lifecycleScope.launch(Dispatchers.IO) {
            MessageRepo.updateThreadLevelMessageSelection(false, messageId)
            withContext(Dispatchers.Main) {
                selectedMessages.removeIf { it.message.messageId == messageId }
                deletableOptions.remove(messageId)
                mutedThreads.remove(messageId)
                downloadedMessages.remove(messageId)
                pendingStates.remove(messageId)
                updateMessageCount()
                notifySelectionChanged(contact)
            }
        }
    }

    // Shows the selection header for the current selection, or the normal header once it is empty.
    private fun notifySelectionChanged(messageAndContact: MessageAndContact) {
        if (selectedMessages.isEmpty()) {
            resetMessageState()
        } else {
            updateMemberCount()
        }
    }

    /**
     * Builds the bottom sheet again on each call. The camera entry refuses while a VoIP call is
     * active; the gallery, document and contact entries open their pickers.
     */
    private fun showAttachmentDialog() {

        val layoutInflater =
            getLayoutInflater()
        val dialogView = layoutInflater.inflate(R.layout.chat_attachment_popup, null)
        attachmentDialog = BottomSheetDialog(
            requireActivity()
        )
        attachmentDialog?.setContentView(dialogView)
        attachmentDialog?.show()
        val camera: LinearLayout? = attachmentDialog?.findViewById(R.id.ll_camera)
        camera?.setVisibility(View.VISIBLE)
        camera?.setOnClickListener({ view ->
            if (!CallUtils.rejectIfVoipCallActive(
                    requireActivity()
                )
            ) {
                openMediaChooser()
            }
        })
        val gallery: LinearLayout? = attachmentDialog?.findViewById(R.id.ll_gallery)
        gallery?.setOnClickListener({ view ->
            openMediaPreview("gallery_pick")
        })

        val documents: LinearLayout? = attachmentDialog?.findViewById(R.id.ll_document_sharing)
        documents?.setVisibility(View.VISIBLE)
        documents?.setOnClickListener({ view ->
            openDocumentListing(view)
        })

        val contacts: LinearLayout? = attachmentDialog?.findViewById(R.id.ll_contact_sharing)
        contacts?.setVisibility(View.VISIBLE)
        contacts?.setOnClickListener({ view: View? ->
            openContactSelection(view)
        })
    }

    /**
     * Drops the reply, clears the input and hides the reply preview and its shadow.
     */
    private fun resetInputState() {
        resetPendingAttachment()
        binding.inputLayInclude.messageInput.resetInput()
        binding.replyLayout.replyToContainer.setVisibility(View.GONE)
        binding.shadowView.setVisibility(View.GONE)
    }
    private fun handleSharedAttachment() {
        val prefs: SharedPreferenceUtil = SharedPreferenceUtil.getInstance2()
        // The preference is a one-shot latch: shared content is handled only while it reads false,
        // and it is set to true before handling, so reopening the thread does not send the content
        // again.
        if (prefs.isExternalFileShared()) {
            return
        }

        prefs.setExternalFileShared(true)
        if (attachmentMimeType == null || attachmentMimeType!!.isEmpty()) {
            return
        }

        isAttachmentPending = false
        val mimeType = attachmentMimeType
        // The shared type picks the path: media lists, audio, plain text, or one of the listed
        // document types; any other type does nothing.
        when (mimeType) {
            "image_video" -> {
                processExternalMediaMessages()
            }

            "audio/*" -> {
                processExternalAudioMessage()
            }

            "text/plain" -> {
                processExternalTextMessage()
            }

            "application/pdf", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/*", "application/vnd.ms-excel", "application/msword", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> {
                loadDocumentPreviews()
            }
        }
    }
    /**
     * initViews hands this configuration to the GIF grid, so it must be created first, which
     * onCreate does through initThreadDetails.
     */
    private fun initGiphy() {
        giphyConfiguration = GiphyConfiguration()
        giphyConfiguration!!.configure(requireActivity(), "YOUR_GIPHY_API_KEY")
    }

    private fun hideProgressLoader() {
        activity?.let { AppProgressLoader.getInstance().dismissOnUiThread(it) }
    }


    private fun copyToClipboard(context: Context?, text: String?) {
        if (context != null) {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(text, text)
            // The same text serves as both the clip label and its content.
            clipboard.setPrimaryClip(clip)
        }
    }
    /**
     * Scrolls to and highlights the parent message
     */
    private fun highlightParentMessage(
        selectedMessage: MessageAndContact,
        mHighlightBg: Int,
        fromPlainMessage: Boolean
    ) {
        highlightedMessage = selectedMessage

        // The colour is applied to whatever view sits at that adapter position at each animation
        // frame; positions that are not laid out give no view.
        fun updateHighlight(parentPosition: Int, animator: ValueAnimator) {
            val parentView = binding.messagesList.linearLayoutManager.findViewByPosition(parentPosition)
            parentView?.setBackgroundColor((animator.animatedValue as Int))
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // Waits 100 ms on the main thread before looking the message up in the rows.
            delay(100)
            val parentPosition = pendingMessages.indexOf(selectedMessage)
            if (parentPosition != -1) {
                // Deleted rows are neither faded nor scrolled to.
                if (selectedMessage.message.type != "localDeleted" &&
                    selectedMessage.message.type != "deleted"
                ) {
                    if (fromPlainMessage) {
                        val colorTransparent = resources.getColor(android.R.color.transparent)
                        // Fades from the given colour to transparent over one second, and only
                        // when the highlight comes from a plain message.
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

    /**
     * Opens the document list on top. The chosen files come back through the "DOCUMENT_SHARING"
     * fragment result, which ends in checkForValidDocumentsAndSend.
     */
    private fun openDocumentListing(view: View) {
        onPause()
        attachmentDialog?.dismiss()
        val fragment = DocumentListingFragment()
        val bundle = Bundle().apply { putString("name", contactName2) }
        fragment.arguments = bundle

        val fragmentContainer = requireActivity().supportFragmentManager
        fragmentContainer.beginTransaction().addToBackStack(DocumentListingFragment::class.java.simpleName)
            .add(R.id.full_screen_container, fragment).commit()
    }

    /**
     * Copies only the first selected message, unescaped, and then leaves selection mode.
     */
    private fun copySelectedMessage() {
        if (selectedMessages.isNotEmpty()) {
            val message = buildMessagePreview(selectedMessages[0].message)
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
        // The message is loaded by id on an IO coroutine before it is highlighted.
        lifecycleScope.launch(Dispatchers.IO) {
            highlightParentMessageTask(
                selectedMessage, fromPlainMessage, mHighlightBg
            )
        }
    }

    // Looks the message up by id and highlights it in the list; an unknown id changes nothing.
    private suspend fun highlightParentMessageTask(
        messageId: String,
        fromPlainMessage: Boolean,
        highlightColor: Int
    ) {
        val parentMessage = MessageRepo.getMessageById(messageId) ?: return
        withContext(Dispatchers.Main) {
            highlightParentMessage(parentMessage, highlightColor, fromPlainMessage)
        }
    }

    private fun performSendMarkerTask() {
        // Clears the thread's unread count. When the newest message is still "received", a
        // displayed marker is sent and the message is stored as "receivedseen".
        CoroutineScope(Dispatchers.IO).launch {
            threadId?.let {
                InboxRepo.resetUnreadCount(it)
                val lastMessage = MessageRepo.getLastMessageInThread(it)
                lastMessage?.let { message ->
                    if (message.state == "received") {
                        sendDisplayedMarker(message, it)
                        message.state = "receivedseen"
                        threadDetailViewModel.insertMessage(message)
                    }
                }
            }
        }
    }

    /**
     * Works only inside InboxActivity; the picked contact returns through
     * contactSelectionResultLauncher.
     */
    private fun openContactSelection(view: View?) {
        if (attachmentDialog?.isShowing == true) {
            attachmentDialog?.dismiss()
        }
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
        // registerForActivityResult must be called before the fragment is started, which is why
        // this runs from onCreateView.
        parentFragmentManager.setFragmentResultListener("DOCUMENT_SHARING", this) { requestKey, result ->
            onFragmentResult(requestKey, result)
        }
        cameraLauncher = registerResultLauncher(CameraResultHandler(this))

        documentLauncher = registerResultLauncher(GalleryResultHandler(this))

        filePickerLauncher = registerResultLauncher { }

        contactSelectionResultLauncher = registerResultLauncher { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("contact")?.let { data ->
                    sendContactShare(data)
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

        // The searched keyword and the storage permission state are stored in static fields of the
        // row holders before the adapter creates any row.
        ChatMessageHolders.setSearchedKeyword(searchedKeyword)
        adapter = MessagesRecyclerAdapter(currentUserId!!, messageHolders!!, this, this, this)

        ChatMessageHolders.setPermissions(
            chatWrapUtils.hasAllPermissions(requireActivity(), *RequiredPermission.getStoragePermissions())
        )
        val data = ChatPrivacySettingService.getInstance().getPrivacySettingUpdateTime("elyChatAutoDownload")
        ChatMessageHolders.setPrivacyUpdateTime(data)
        binding.messagesList.setMessagesAdapter(adapter, true)
        // A reply carried over from another chat is shown only for a one-to-one chat whose group
        // info came with it.
        if (chatType.equals("chat", ignoreCase = true) && pendingMessage != null) {
            if (!TextUtils.isEmpty(chatTitle)) {
                bindMessage(pendingMessage!!)
            }
        }
        swipeItemListener = (object : SwipeItemListener(binding.messagesList, hasPendingMamSync) {
            override fun onItemSwiped(position: Int) {
                pendingMessage = adapter!!.getItemSafely(position)
                pendingMessage?.let {
                    it.message.apply {
                        // A swipe on an uploading message, or while a reply preview is already
                        // shown, does nothing; otherwise it starts a reply.
                        if (mediaState == MessageEntity.MediaState.Uploading.mediaValue || binding.replyLayout.replyToContainer.visibility == View.VISIBLE) {
                            // Swipe is ignored while the message is uploading or the reply container is shown
                        } else  onMessageSelected(null, it)
                    }
                }
            }
        }).also {
            // For groups this is false until the group details arrive; the loadData observer then
            // updates it.
            val canSendMessage = canSendMessage()
            it.setSwipeEnabled(canSendMessage)
        }

        (binding.messagesList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false // Disable default item change animations (including blinking)
    }
    /**
     * Loads a link preview after a short delay
     */
    private fun openLinkWithDelay(s: String) {
        // The whole text is turned into a URL, not just the extracted part. A text whose URL is
        // not http(s) hides the preview.
        val extractedUrl = extractUrl(s)
        if (extractedUrl != null && extractedUrl.isNotEmpty()) {
            val url = Utils.toUrl(s)
            if (isHttpUrl(url)) {
                countDownTimer?.cancel()
                // The 500 ms count restarts on each call, so the preview is fetched only once
                // typing pauses. For a group link, the last path segment is used as the invite
                // key.
                countDownTimer = object : CountDownTimer(500, 1L) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        if (binding.articleContainer.visibility != View.VISIBLE) {
                            binding.textLoadingPreview.visibility = View.VISIBLE
                        }
                        (if (isGroupChatLink(url?.path)) {
                            url?.path?.let {
                                val name = it.substringAfterLast('/')
                                fetchGroupInviteArticle(name)
                            }
                        } else {
                            fetchLinkPreview(url.toString())
                        })

                    }
                }.start()
            } else hideStatusViews()
        } else hideStatusViews()
    }

    /**
     * Works for exactly one selected message. "Message individual" does nothing, "message all"
     * adds the message's members to chatId, and "block" only shows a toast.
     */
    private fun showGroupMenu() {
        if (selectedMessages.size == 1) {
            val message = selectedMessages[0]

            activity?.let {
                PopupMenu(it, binding.headerView.ivSelectionMore).apply {
                    menuInflater.inflate(R.menu.chat_group_menu_view, menu)
                    menu.findItem(R.id.messageIndividual).apply {
                        title = getString(R.string.message, message.getContactName())
                    }

                    setOnMenuItemClickListener { menuItem ->
                        when (menuItem.itemId) {
                            R.id.messageIndividual -> {
                                return@setOnMenuItemClickListener true
                            }

                            R.id.messageAll -> {
                                detailPresenter.addRecipients(chatId!!, message.message.members, true)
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

    //region Initialization
    private fun initViews() {
        // The launchers are registered first, then the header, the GIF grid, the listeners and the
        // input callbacks.
        createActivityResultLaunchers()

        binding.headerView.userName.text = contactName2
        binding.inputLayInclude.soulGiphyGridView.visibility = View.GONE
        binding.inputLayInclude.soulGiphyGridView.setConfiguration(giphyConfiguration)
        chatWrapUtils = ChatWrapUtils()
        currentUserId = SharedPreferenceUtil.getInstance().userId
        memberDataList = ArrayList()

        binding.inputLayInclude.soulGiphyGridView.setGiphyLoadingProvider(object :
            GiphyLoadingProvider {
            override fun getLoadingDrawable(position: Int): Drawable {
                return if (context == null) {
                    ColorDrawable(Color.GRAY)
                } else {
                    ColorDrawable(ContextCompat.getColor(context!!, R.color.grey))
                }
            }
        })

        binding.inputLayInclude.soulGiphyGridView.setCallback(object : GPHGridCallback {
            override fun didSelectMedia(media: Media) {
                // The GIF is fetched as an mp4 built from the media id and opened in the preview
                // with the GIF mode.
                val videoUrl = "https://i.giphy.com/media/${media.id}/giphy.mp4"
                binding.inputLayInclude.messageInput.closeGifPicker()
                binding.inputLayInclude.soulGiphyGridView.visibility = View.GONE
                downloadAndPreviewVideo(videoUrl)
            }

            override fun contentDidUpdate(resultCount: Int) {
            }
        })

        binding.headerView.chatBack.setOnClickListener {
            Utils.hideKeyboard(activity)
            binding.inputLayInclude.soulGiphyGridView.visibility = View.GONE
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // The literal "online" is used here, while later presence updates use the string resource.
        onlineStatus = if (isOnline) "online" else ""
        binding.headerView.lastOnline.text = onlineStatus

        updateSendButtonVisibility()
        userCredentialUpdate(contactName2, contactId2, chatType)

        binding.replyLayout.closeView.setOnClickListener {
            resetInputState()
        }

        binding.replyLayout.imageCloseView.setOnClickListener {
            resetInputState()
        }

        // initialize input listeners
        binding.inputLayInclude.messageInput.setInputListener(this)
        binding.inputLayInclude.messageInput.setTypingListener(this)
        binding.inputLayInclude.messageInput.setAttachmentsListener(this)
        binding.inputLayInclude.messageInput.setGifAttachmentListener(this)
        binding.inputLayInclude.messageInput.setCameraAttachmentListener(this)
        binding.inputLayInclude.messageInput.setAudioPermissionGranted(
            AudioRecordUtils.hasPermissions(requireActivity(), *RequiredPermission.getAudioPermissions())
        )
        binding.headerView.userPersonalLay.visibility = View.VISIBLE
        binding.headerView.chatSelectionLay.visibility = View.GONE
        binding.replyLayout.replyToContainer.visibility = View.GONE

        binding.articleClose.setOnClickListener {
            hideStatusViews()
        }

        binding.root.setOnTouchListener { view, event -> forwardTouchEvent(view, event) }

        // Tapping the header's left area or its menu opens the profile through
        // handleBackNavigation.
        binding.headerView.chatleftLay.setOnClickListener { handleBackNavigation() }
        binding.headerView.userMenu.setOnClickListener { handleBackNavigation() }
        binding.headerView.groupMore.setOnClickListener { onSecondaryClick(it) }
        binding.swipeRefresh.setOnRefreshListener { onPullToRefresh(this) }
    }
    //endregion

    // A touch outside the input closes the GIF picker; the touch itself is not consumed.
    private fun forwardTouchEvent(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN &&
            binding.inputLayInclude.soulGiphyGridView.visibility == View.VISIBLE
        ) {
            binding.inputLayInclude.soulGiphyGridView.visibility = View.GONE
            binding.inputLayInclude.messageInput.closeGifPicker()
        }
        return false
    }

    // The group "more" button offers a private reply to the sender of the selected message.
    private fun onSecondaryClick(view: View) {
        val selected = selectedMessages.firstOrNull() ?: return
        PopupMenu(view.context, view).apply {
            menuInflater.inflate(R.menu.chat_group_menu_view, menu)
            setOnMenuItemClickListener { item -> onReplyPrivatelyClick(selected, this, item) }
            show()
        }
    }

    //region Results
    internal fun handleCameraResult(result: ActivityResult?) {
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            if (attachmentDialog != null) {
                attachmentDialog?.dismiss()
            }
            val capturedImageFilePath = capturedImageFile
            // Both files are created together by openMediaChooser. The image wins when it is
            // larger than 1 KB and valid, otherwise the video under the same rule. For example, a
            // 1 KB image gives floor(1.0) = 1, which is not above 1, so a 2 KB valid video is
            // chosen instead.
            if (capturedImageFilePath != null && capturedVideoFile != null) {
                // The image is used when it is larger than 1 KB and valid, otherwise the video
                val floatingLength = floor(capturedImageFilePath.length() / 1024.0)
                val result1 = floatingLength > 1 && FileUtils.isImageFile(capturedImageFile?.absolutePath)
                val floatingLength2 = floor((capturedVideoFile?.length() ?: 0L) / 1024.0)
                val result2 = floatingLength2 > 1 && FileUtils.isVideoFile(capturedVideoFile?.absolutePath)
                val selectedFilePath: String? = when {
                    result1 -> capturedImageFile?.absolutePath
                    result2 -> capturedVideoFile?.absolutePath
                    else -> ""
                }

                if (!selectedFilePath.isNullOrEmpty()) {
                    openMediaPreview("camera_captured", arrayListOf(selectedFilePath), contactName2)
                } else {
                    Snackbar.make(
                        binding.root,
                        getString(R.string.invalid_format),
                        1000
                    ).show()
                }
            } else {
                Snackbar.make(
                    binding.root,
                    getString(R.string.unable_to_find_the_selected_image),
                    1000
                ).show()
            }
        }
    }

    /**
     * The document picker's result bundle carries the chosen documents.
     */
    private fun onFragmentResult(requestKey: String, bundle: Bundle) {
        restoreDocuments(bundle)
    }

    private fun onReplyPrivatelyClick(
        userSelectedMessage: MessageAndContact,
        popup: PopupMenu,
        item: MenuItem
    ): Boolean {
        // Only "reply privately" passes the message as JSON; other items open the private chat
        // without a reply.
        val json = if (item.itemId == R.id.replyPrivately) {
            Gson().toJson(userSelectedMessage)
        } else {
            null
        }
        popup.dismiss()
        openContactChat(json)
        return true
    }
    //endregion

    //region External Content
    private fun processExternalAudioMessage() {
        // A single audio file is sent with draftText as its extra text, or with the only element
        // when draftText is a one-element JSON list.
        if (!deleteIcon.isNullOrEmpty()) {
            var captionText = draftText
            try {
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
                    val paths = audioPaths ?: return@launch
                    paths.forEachIndexed { index, path ->
                        delay(100)
                        sendAudioShare(path, selectedMessageIds?.get(index) ?: "")
                    }
                }
            }
        }
    }

    private fun processExternalTextMessage() {
        val text = sharedText
        val articleData = sharedArticleData
        // Shared text with article data is sent with that article as its link preview. The method
        // returns even when the article keys are missing.
        if (!text.isNullOrEmpty() && !articleData.isNullOrEmpty()) {
            val articleJson = JSONObject(articleData)
            if (articleJson.has("article_title") && articleJson.has("article_url")) {
                val sharedArticle = Article()
                sharedArticle.title = articleJson.getString("article_title") ?: ""
                sharedArticle.domain = articleJson.getString("article_domain") ?: ""
                val imageUrl = if (articleJson.has("article_image")) articleJson.getString("article_image") else null
                sharedArticle.imageUrls = if (!imageUrl.isNullOrEmpty()) {
                    arrayListOf(articleJson.getString("article_image"))
                } else {
                    ArrayList()
                }
                sharedArticle.url = articleJson.getString("article_url") ?: ""
                article = sharedArticle
                onSubmit(text)
            }
            return
        }
        if (!text.isNullOrEmpty()) {
            if (isValidJson(text)) {
                try {
                    val json = JSONObject(text)
                    // JSON with "url_without_preview" sends just that URL. JSON that JSONObject
                    // cannot read, such as an array, is sent as the raw text.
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

    /**
     * Every shared item is turned into a pending message and uploaded as one batch, with no pause
     * between items.
     */
    private fun processExternalMediaMessages() {
        val mediaList = previewMediaList
        if (!mediaList.isNullOrEmpty()) {
            loadImageContents(mediaList.map { createMediaMessage(it) })
        }
    }
    //endregion

    private fun openShareChooser(intent: Intent) {
        startActivity(Intent.createChooser(intent, null))
    }

    private fun buildDocumentPayload(model: DocumentListModel, pageNo: Int): JSONObject {
        // doc_local_path is the document name followed by the time as HHmmss, so "report.pdf" at
        // 14:05:09 gives "report.pdf140509".
        val time = SimpleDateFormat("HHmmss", Locale.US).format(Date())
        val payload = JSONObject()
        payload.put("doc_type", FileUtils.getFileType(model.documentPath))
        payload.put("doc_size", model.documentSize)
        payload.put("doc_local_url", "")
        payload.put("doc_name", SoulBookApplication.getInstance().formatDocumentName(model.documentName))
        payload.put("doc_local_path", model.documentName + time)
        payload.put("page_no", pageNo)
        return payload
    }

    /**
     * Moves straight to the main thread and builds the reply preview for the message.
     */
    private fun processMsgSelectionWhenInSelectedState(contact: MessageAndContact) {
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
        // "Yes" unblocks the user; "no" closes the dialog.
        activity?.let { fragmentActivity ->
            val builder = AlertDialog.Builder(fragmentActivity).apply {
                setMessage(getString(R.string.are_you_want_unblock))
                setPositiveButton(resources.getString(R.string.yes)) { dialogInterface, _ ->
                    unblockUser()
                    dialogInterface.cancel()
                }
                setNegativeButton(resources.getString(R.string.no), ::dismissDialog4)
            }
            builder.show()
        }
    }

    private fun deleteMessages(deleteMessage: DeleteMessageInputRequest) {
        detailPresenter.deleteMessage(deleteMessage, object : Callback<JsonElement> {
            // On success the ids are marked "deleted" locally by the current user and selection
            // mode ends. Every path first dismisses the wait dialog, but only while the fragment
            // has an activity.
            override fun onSuccess(result: JsonElement?, whichApi: Int) {
                if (activity == null) {
                    return
                }
                AppProgressLoader.getInstance().dismiss()
                MessageRepo.Companion.deleteMessages(
                    deleteMessage.messageIds.toMutableList(),
                    "deleted",
                    SharedPreferenceUtil.getInstance().userId
                )
                resetMessageState()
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
                if (exception is InvalidTokenException) {
                    ErrorCodes.handleTokenError(activity, exception.networkError)
                }
            }
        })
    }
    @SuppressLint("SetTextI18n")
    private fun dispatchPresence(ptype: String, s: String) {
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
            // Groups get the "@muclight.localhost" suffix and other chats "@localhost". The admin
            // flag goes with the request.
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


    /**
     * Several messages share one bulk URL request, and each returned content is paired with the
     * message at the same index. One message uses a single request, and an empty list does
     * nothing. Network errors are ignored.
     */
    private fun loadImageContents(b: List<MessageEntity>) {
        if (b.size > 1) {
            this.detailPresenter.getMultipleUploadUrls(
                b,
                object : Callback<JsonElement> {
                    override fun onError(error: NetworkError) {
                    }
                    override fun onSuccess(data: JsonElement?, errorCode: Int) {
                        if (data == null) return
                        val bulkImageContent = GsonParser.getInstance().getGSON()
                            .fromJson(data.toString(), MultipleImageContent::class.java)
                        if (bulkImageContent?.imageContents.isNullOrEmpty()) return
                        bulkImageContent?.imageContents?.forEachIndexed { index, image ->
                            uploadFile(image, b[index])
                        }
                    }
                    override fun onException(exception: Exception) {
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
                object : Callback<JsonElement> {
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
                        uploadFile(imageContent, b[0])
                    }
                })
        }
    }

    private fun restoreDocuments(savedInstanceState: Bundle?) {
        val selectedDocuments = getSelectedDocuments(savedInstanceState)
        // Documents are sent only while the activity is neither finishing nor destroyed.
        if (selectedDocuments != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            checkForValidDocumentsAndSend(selectedDocuments!!)
        }

    }



    @SuppressLint("UnsafeExperimentalUsageError")
    private fun setFabVisibility(visibility: Int) {
         // The scroll-to-latest button hides while the newest message is visible and whenever the
         // GIF grid is showing.
         binding.latestMsgScroller.visibility =
            if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        if (binding.inputLayInclude.soulGiphyGridView.visibility == View.VISIBLE  && binding.inputLayInclude.soulGiphyGridView.isShown ) {
            binding.latestMsgScroller.visibility = View.GONE
        }
    }



    private fun deleteMessagesForMe() {
        // Deletes the selected messages locally for this user and leaves selection mode.
        threadId?.let {
            MessageRepo.deleteMsgForMe(it,getMessageIds())
        }
        resetMessageState()

    }

    internal fun processReceivedMedia(result: ActivityResult?) {
        attachmentDialog?.dismiss()
        // The picked media arrive as JSON under "SELECTED_MEDIA_DATA". After a non-empty pick, the
        // cached draft and the input are cleared and the list scrolls to the newest row.
        val data = result?.data
        val selectedMediaData = data?.getStringExtra("SELECTED_MEDIA_DATA")

        val selectedMedia = JsonUtil.deserializeToList(
            selectedMediaData,
            PreviewMedia::class.java
        ) as ArrayList<PreviewMedia>?
        if (!selectedMedia.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.Main) {
                processReceivedMedia(selectedMedia, this@ThreadDetailFragment)
            }
            SoulBookApplication.getInstance().putCachedValue(threadId, "")
            binding.inputLayInclude.messageInput.inputEditText.setText("")
            reloadData()
        }

    }

    private fun unblockUser() {
        // The wait dialog is shown even when threadId is null.
        AppProgressLoader.getInstance().showPleaseWait(activity)
        threadId?.let {
            detailPresenter.unBlockUser(it,
                object : Callback<String> {

                    override fun onSuccess(response: String, errorCode: Int) {
                        if (activity == null) return
                        AppProgressLoader.getInstance().dismissOnUiThread(activity)

                        handleUserUnblocked(this@ThreadDetailFragment)
                        getBinding(this@ThreadDetailFragment).chatListLay.visibility = View.VISIBLE
                        // Call icons are shown again only while the contact has not blocked this
                        // user either.
                        if (!isInForegroundOf(this@ThreadDetailFragment)) {
                          getBinding(this@ThreadDetailFragment).headerView.videoCall.visibility = View.VISIBLE
                          getBinding(this@ThreadDetailFragment).headerView.audioCall.visibility = View.VISIBLE
                        }
                         getBinding(this@ThreadDetailFragment).unblockLay.visibility = View.GONE
                         getBinding(this@ThreadDetailFragment).headerView.connectionStatus.visibility = View.GONE
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.unblocked_the_user_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                        (BlockingService.instance)?.unblockUser(it)
                        updateBlockedState()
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
        if(selectedMessages.isEmpty()){
            return
        }
        // With no entries in deletableOptions, DeleteMessageAlert offers "delete for me" and
        // "delete for everyone". Otherwise the AlertDialog below is used.
        if (deletableOptions.values.isEmpty()) {
            val args = Bundle()
            args.putString(
                "user_name",
                selectedMessages[0].getContactName()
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
                    selectedMessages[0].getContactName(),
                    "?"
                )
                builder.setMessage(alertMsgText)
            }
            // Only admins get "delete for everyone", and only when no selected message is already
            // deleted.
            if (isAdmin) {
                if (selectedMessages.none { it.message.type == "deleted" }) {
                    builder.setNeutralButton(
                        deleteForEveryOneStr
                    ) { dialog: DialogInterface, whichButton: Int ->
                        onClearConfirmed(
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

    /**
     * Switches to the UI thread while an activity exists; failures are logged.
     */
    private fun postStateUpdate(
        state: String,
        threadId: String,
        userId: String
    ) {
       try {
           if (activity != null) {
               activity?.runOnUiThread {
                   handleTypingState(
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
    // Dismisses the dialog.
    private fun dismissDialog4(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * Checking or unchecking the dialog's checkbox has no effect.
     */
    private fun ignoreDialogChoice(dialog: DialogInterface, which: Int, allow: Boolean) {
    }

    // Removes the unread-messages chip from the message list.
    private fun removeUnreadChip() {
        highlightedMessage = null
        pendingMessages.removeIf { it.message.type.equals("unreadChip", ignoreCase = true) }
    }

    // Deletes the selected messages for this user and removes their local media files.
    private fun deleteSelectedMessages(fragment: ThreadDetailFragment, activity: FragmentActivity, dialog: DialogInterface, which: Int) {
        if (fragment.adapter != null) {

            val messages = arrayListOf<String>() // Create a list to store all the messages to be deleted

            fragment.selectedMessages.let { selectedMessages ->
                for (selectedMessage in selectedMessages) {
                    val message = selectedMessage.message
                    // Local files are removed only for these media and document types; every
                    // selected message is then deleted for this user.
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

                    message.let { messages.add(it.messageId) }
                }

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
                val contactEntity = ContactRepo.getInstance().getContactById(threadId ?: "")
                CoroutineScope(Dispatchers.Main).launch { makeCall(contactEntity, isAudioType) }
            }
        } else showOfflineDialog()
    }

    /**
     * Starts a voice or video call with the thread's contact. isLoaded records the kind, so the
     * permission action can press the same call button again once the call permissions are
     * granted.
     */
    private fun makeCall(contact: ContactEntity?, isAudioType: Boolean) {
        if (!isAdded) return
        isLoaded = !isAudioType
        setRequestPermissionAction(permissionAction)
        val user = SharedPreferenceUtil.getInstance2().user
        val callType = if (isAudioType) CallsActivity.CallType.AUDIO else CallsActivity.CallType.VIDEO
        val receiverName = contact?.name?.takeIf { it.isNotEmpty() } ?: contactName2
        // permissionLauncher comes from the base fragment. A missing contact uses connection
        // status 0 and the thread name as the receiver.
        CallUtils.startCallWithLauncher(
            permissionLauncher, requireActivity(), contact?.connectionStatus ?: 0, callType.value,
            SharedPreferenceUtil.getInstance2().userId, user?.fullName, user?.profilePicture,
            threadId, receiverName, contactId2
        )
    }

    // Shows the link preview's title, followed by its text.
    private fun showLinkTitle(linkSummary: Article) {
        if (isGroupChatLink(linkSummary.url)) {
            binding.articleTitle.text = Html.fromHtml(
                "${getString(R.string.open_link_to_join_group)}${linkSummary.url}",
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            if (!linkSummary.title.isNullOrEmpty()) {
                var linkText = linkSummary.title.uppercase(Locale.getDefault())
                if (!linkSummary.text.isNullOrEmpty()) {
                    if (linkText.trim().isNotEmpty()) linkText += ": "
                    linkText += linkSummary.text
                }
                binding.articleTitle.text = Html.fromHtml(
                    SoulBookApplication.getInstance().unescapeText(linkText),
                    Html.FROM_HTML_MODE_LEGACY
                )
                binding.articleTitle.visibility = View.VISIBLE
            } else {
                binding.articleTitle.visibility = View.GONE
            }
        }
    }

    // Shows the link preview's image.
    private fun showLinkImage(linkSummary: Article) {
        // The image is built with Utils.buildUrl from the domain and the first image URL. Group
        // links use a circular crop and other links a rounded crop.
        if (!linkSummary.imageUrls?.firstOrNull().isNullOrEmpty() && linkSummary.domain.isNullOrEmpty()) {
            val url: String = Utils.buildUrl(linkSummary.domain, linkSummary.imageUrls[0])
            binding.articlePhoto.visibility = View.VISIBLE
            if (isGroupChatLink(linkSummary.url)) {
                binding.articlePhoto.loadCircleImage(
                    url,
                    R.drawable.ic_placeholdergroup
                )
            } else {
                binding.articlePhoto.loadRoundedCenterCrop(
                    url,
                    R.drawable.placeholdergeneric
                )
            }
        } else {
            if (isGroupChatLink(linkSummary.url)) {
                binding.articlePhoto.visibility = View.VISIBLE
                binding.articlePhoto.setImageResourcePlaceholder(R.drawable.ic_placeholdergroup)
            } else {
                // Without an image, a non-group preview pins the close button to the right edge
                // with no margins.
                binding.articlePhoto.visibility = View.GONE
                val closeView = binding.articleClose
                val paramsClose =
                    binding.articleClose.layoutParams as RelativeLayout.LayoutParams
                paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                paramsClose.setMargins(0,0,0,0)
                closeView.layoutParams = paramsClose
            }
        }
    }

    // Shows or hides the link preview's domain name.
    private fun showLinkDomain(linkSummary: Article) {
        if (isGroupChatLink(linkSummary.url)) {
            binding.articleDomainName.visibility = View.GONE
        } else {
            if (!linkSummary.domain.isNullOrEmpty()) {
                binding.articleDomainName.text =
                    Html.fromHtml(linkSummary.domain, Html.FROM_HTML_MODE_LEGACY)
                binding.articleDomainName.visibility = View.VISIBLE
            } else {
                binding.articleDomainName.visibility = View.GONE
            }
        }
    }

    // Opens attachement chooser
    private fun openMediaChooser() {
        activity?.let {
            withPermission(object : BaseFragment.RequestPermissionAction {
                override fun onPermissionGranted() {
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
                            capturedImageFile = FileUtils.getOutputMediaFile(requireActivity(), "IMG_" + System.currentTimeMillis(), Date())
                            capturedVideoFile = FileUtils.getOutputVideoFile(requireActivity(), "VID_" + System.currentTimeMillis(), Date())

                            // Generate URIs for captured media
                            val imageUri = FileProvider.getUriForFile(
                                requireActivity(),
                                "${BuildConfig.APPLICATION_ID}.provider",
                                capturedImageFile ?: FileUtils.getOutputMediaFile(requireActivity(), "IMG_" + System.currentTimeMillis(), Date())
                            )
                            val videoUri = FileProvider.getUriForFile(
                                requireActivity(),
                                "${BuildConfig.APPLICATION_ID}.provider",
                                capturedVideoFile ?: FileUtils.getOutputVideoFile(requireActivity(), "VID_" + System.currentTimeMillis(), Date())
                            )

                            // Set URIs to intents
                            cameraImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                            cameraVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)

                            // Launch the intent
                            cameraLauncher?.launch(pickIntent)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    // This method checks if the contact of this chat has blocked the user.
    private fun isBlockedByOther(): Boolean {
        threadId?.let { return BlockingService.getInstance().isBlockedMe(it) }
        return false
    }

    // Shows in the header that the contact or a group member is typing, recording or has paused.
    private fun handleTypingState(msg: String, remoteJid: String, nickName: String) {
        var typingState = getString(R.string.is_typing)
        Logger.debug(msg + "typing" + remoteJid + " userName " + nickName)
        val isCurrentChat = threadId.equals(remoteJid, true)
        if (isCurrentChat) {
            duration = Calendar.getInstance().timeInMillis
            if (msg.contains("audio_record")) {
                typingState = getString(R.string.audio_recording)
            } else if (msg.contains("paused")) {
                // "paused" puts the contact's status back in place of the typing label.
                typingState = onlineStatus ?: ""
            }
            if (chatType == "chat") {
                binding.headerView.lastOnline.text = typingState
            } else if (chatType == "groupchat" && !nickName.equals(currentUserId, ignoreCase = true)) {
                if (groupMembers.isNotEmpty()) {
                    for (member in groupMembers) {
                        if (member.memberId.equals(nickName, ignoreCase = true)) {
                            val memberName = member.name
                            binding.headerView.lastOnline.text =
                                String.format("%s %s", memberName, typingState)
                        }
                    }
                } else {
                    binding.headerView.lastOnline.text = typingState
                }
            }
            updateSendButtonVisibility()
            // A remote typing or recording state starts the once-a-second CheckPausedCondition
            // when no timer exists, and "paused" cancels the timer.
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
                // For example, an ALL_PARTICIPANTS group allows everyone, while an ONLY_ADMIN
                // group allows only an admin; a group without details allows no one.
                if(( it.groupType == MessageModelConstant.GroupType.ONLY_ADMIN.typeValue && it.groupAdmin) || it.groupType == MessageModelConstant.GroupType.ALL_PARTICIPANTS.typeValue){
                    return true
                }
            }
        }
        return false
    }

    // Update the group controls based on membership and admin rights
    private fun updateGroupControls(groupEntity: GroupEntity) {
        // A non-member sees the exit-group layout and no input, and the header is not clickable.
        isGroupMember = groupEntity.isMember
        binding.inputLayInclude.exitGroupLayout.visibility = if (!groupEntity.isMember) View.VISIBLE else View.GONE
        binding.inputLayInclude.inputLayout.visibility =  if (groupEntity.isMember) View.VISIBLE else View.GONE
        binding.inputLayInclude.messageRestrictionGroupLayout.visibility = View.GONE
        binding.headerView.appBarLayout.isClickable = groupEntity.isMember
        if (!groupEntity.isMember) {
            return
        }
        // Members may post unless the group is admin-only and they are not an admin
        if((groupEntity.groupType == MessageModelConstant.GroupType.ONLY_ADMIN.typeValue && groupEntity.groupAdmin) || groupEntity.groupType == MessageModelConstant.GroupType.ALL_PARTICIPANTS.typeValue) {
            binding.inputLayInclude.messageRestrictionGroupLayout.visibility = View.GONE
            binding.inputLayInclude.inputLayout.visibility = View.VISIBLE
        } else {
            binding.inputLayInclude.messageRestrictionGroupLayout.visibility = View.VISIBLE
            binding.inputLayInclude.inputLayout.visibility = View.GONE
        }
        binding.inputLayInclude.exitGroupLayout.visibility =  View.GONE
    }

    // Unselect messages in the database
    private fun unselectSelectedMsgInDb() {
        lifecycleScope.launch(Dispatchers.IO) {
            threadId?.let { MessageRepo.clearSelectedMessages(it) }
        }
    }
    /**
     * Shows the reply preview for the given message above the message input.
     *
     * @param message The message being replied to.
     */
    private fun bindMessage(message: MessageAndContact) {
        val messageType: String?
        if (message.message.state.isNullOrEmpty()) return
        // Nothing is bound for a message without state, an uploading message, or a non-text
        // message still sending.
        if (message.message.state.orEmpty().contains("uploading") ||
            (message.message.type != "text" && message.message.state == "sending")
        )
            return

        val activity = activity ?: return

        with(requireBinding().replyLayout) {
            replyUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            replyUserName.visibility = View.VISIBLE
            replyUserMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            replyMsgType.visibility = View.GONE

            replyToWithBg.visibility = View.VISIBLE
            rlImage.visibility = View.GONE
            groupName.visibility = View.GONE
            closeView.visibility = View.VISIBLE
            requireBinding().shadowView.visibility = View.VISIBLE
            requireBinding().replyLayout.replyToContainer.visibility = View.VISIBLE
        }
        // An empty message id leaves the preview shown but records no reply.
        replyMessageId = message.message.messageId
        if (replyMessageId.isNotEmpty()) {
            var isPersonal = false
            // The user's own messages are labelled "You", and isPersonal picks the sent-documents
            // folder for document thumbnails.
            if (this.getSenderId(message) != SharedPreferenceUtil.getInstance2().getUserId()) {
                requireBinding().replyLayout.replyUserName.text = message.getContactName()
            } else {
                requireBinding().replyLayout.replyUserName.text = getString(R.string.you)
                isPersonal = true
            }
            updateSenderNameColor(activity, message)

            messageType = message.message.type
            this.messageType = messageType
            var handled = false
            when (messageType) {
                "text" -> {
                    handled = true
                    bindPlainTextReply(message)
                }

                "audioVoiceNotes" -> {
                    handled = true
                    bindVoiceNoteReply(message)
                }

                "audioSharing" -> {
                    handled = true
                    bindAudioReply(message)
                }

                "shareContact" -> {
                    handled = true
                    bindContactReply(message)
                }

                "externalShareArticle" -> {
                    handled = true
                    bindEShareArticle(message)
                }

                "documentSharing" -> {
                    handled = true
                    bindDocumentReply(isPersonal, message)
                }

                "linkDescription" -> {
                    handled = true
                    bindLinkReply(message)
                }
            }
            // Types without a handler are shown by the kind of their local file, then by their
            // type name, and otherwise as text.
            if (!handled) {
                if (message.message.message != null) {
                    val file = chatWrapUtils.findMediaFile(message.message.message!!)
                    val options =
                        RequestOptions()
                            .placeholder(R.drawable.blurred_image)
                            .error(R.drawable.blurred_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(CenterCrop(), RoundedCorners(10))

                    when {
                        FileUtils.isImageFile(file.absolutePath) -> {
                            showImagePreview(message, file, options)
                        }
                        FileUtils.isVideoFile(file.absolutePath) -> {
                            showVideoPreview(message, file, options)
                        }

                        message.message.type.orEmpty().contains("image") ||
                                message.message.type.orEmpty().contains("externalShareImage") -> {
                            showImagePreview(message, options = options, imageUrl = message.message.mediaThumbnail)
                        }

                        message.message.type.orEmpty().contains("video") ||
                                message.message.type.orEmpty().contains("externalShareVideo") -> {
                            showVideoPreview(message, options = options, imageUrl = message.message.mediaThumbnail)
                        }

                        else -> {
                            bindPlainTextReply(message)
                        }
                    }

                    requireBinding().replyLayout.rlImage.visibility = View.VISIBLE
                } else {
                    bindPlainTextReply(message)
                }
            }

            if (!replyText.isNullOrEmpty() && !chatTitle.isNullOrEmpty()) {
                // The group details are appended to the reply text after a "&&&&" separator.
                replyText = replyText + "&&&&" + chatTitle
                try {
                    val jsonObj = JSONObject(chatTitle)
                    if (jsonObj.has("group_chat_name")) {
                        val str_group_name = jsonObj.getString("group_chat_name")

                        if (!str_group_name.isNullOrEmpty()) {
                            requireBinding().replyLayout.groupName.text = str_group_name
                            requireBinding().replyLayout.groupName.visibility = View.VISIBLE
                            ChatFileUtils.applyTextColor(
                                requireBinding().replyLayout.groupName, message.message.sender
                            )
                        }
                    }
                } catch (ex: JSONException) {
                    Logger.logException(ex)
                }
                chatTitle = null
            }

            isReplyPending = true
            // The "&&&&" hint is converted into JSON together with the sender id before it is
            // stored.
            replyText = chatWrapUtils.parseReplyHintToJson(replyText, getSenderId(message))
            onReplyStarted()
        }
    }

    /**
     * The next send carries this reply: the SDK takes the reply flag, the replied message's id
     * and type, and the reply hint from these fields. The keyboard opens for the answer.
     */
    private fun onReplyStarted() {
        isAttachmentPending = true
        draftMessage = replyMessageId
        activity?.let {
            Utils.showKeyboard(binding.inputLayInclude.messageInput.inputEditText, it)
        }
    }

    fun hideLoadingIndicator() {
        // Clears the progress bar's animation and hides it.
        requireBinding().progressBar.clearAnimation()
        requireBinding().progressBar.clearAnimation()
        requireBinding().progressBar.visibility = View.GONE
        requireBinding().progressBar.visibility = View.GONE
    }

    /**
     * Confirming the dialog clears the cached progress and deselects the message. It uploads again
     * when online, otherwise shows the failure dialog. The resulting media state is stored.
     */
    override fun reuploadMessage(messageAndContact: MessageAndContact) {
        ReuploadDialog(messageAndContact.message, object : ReuploadDialog.Callback {
            override fun onReupload(messageEntity: MessageEntity) {
                SoulBookApplication.getInstance().clearMediaProgress(messageEntity.messageId)
                if (messageEntity.isSelected) {
                    resetMessageState()
                    messageEntity.isSelected = false
                }
                if (NetworkUtil.isNetworkAvailable(requireActivity())) {
                    submitMessages(this@ThreadDetailFragment, listOf(messageEntity))
                    messageEntity.mediaState = MessageEntity.MediaState.Uploading.mediaValue
                } else {
                    handleFailedMessage(messageEntity)
                }
                messageAndContact.message.mediaState = messageEntity.mediaState
                MessageRepo.insert(messageAndContact)
            }
        }).show(childFragmentManager, "")
    }

    /**
     * Returns the saved phone contact name for [memberPhone] in a group chat,
     * otherwise [groupName] or, when that is empty, [defaultName].
     */
    suspend fun getDisplayName(
        defaultName: String?, groupName: String?, memberPhone: String?, isGroupChat: Boolean
    ): String? {
        return if (!isGroupChat || memberPhone.isNullOrEmpty()) {
            if (groupName.isNullOrEmpty()) defaultName else groupName
        } else {
            val contact = ContactsSyncRepository().getPhoneContact(memberPhone)
            val displayName = contact?.let { if (it.contactName.isNullOrEmpty()) null else it.contactName }
            if (displayName.isNullOrEmpty()) {
                // Without a saved contact name, the group name is used, or defaultName when the
                // group name is empty.
                defaultName.takeIf { groupName.isNullOrEmpty() } ?: groupName
            } else {
                displayName
            }
        }
    }

    fun updateCallButtons() {
        // During a VoIP call both call buttons get the #c4c4c4 tint and the input's call actions
        // are disabled.
        if (AndroidTelecomUtil.isActiveVOIPCall()) {
            requireBinding().headerView.audioCall.imageTintList = ColorStateList.valueOf(Color.parseColor("#c4c4c4"))
            requireBinding().headerView.videoCall.imageTintList = ColorStateList.valueOf(Color.parseColor("#c4c4c4"))
            requireBinding().inputLayInclude.messageInput.disableCallActions()
        } else {
            requireBinding().headerView.audioCall.imageTintList = null
            requireBinding().headerView.videoCall.imageTintList = null
            requireBinding().inputLayInclude.messageInput.enableCallActions()
        }
        requireBinding().inputLayInclude.messageInput.updateCallState(CallUtils.isInCall(context))
    }

    fun resetPermission() {
        // Requests storage access with no follow-up action.
        activity ?: return
        checkAndRequestStoragePermissions(PermissionEnum.NONE)
    }

    /**
     * Sets up the thread for messaging.
     */
    fun setupThread() {
        // Registers this thread as the one on screen; onPause clears the SDK's id again.
        SoulBookApplication.getInstance().setActiveThreadFragment(this)
        SDKManager.getInstance().onScreenThreadId = threadId
        performSendMarkerTask()
        // A one-to-one chat counts as membership, which the blocked banner (updateSendButtonVisibility) needs.
        updateGroupMembership()
        updateComposerVisibility()

        with(requireBinding().inputLayInclude) {
            messageInput.updateCallState(CallUtils.isInCall(context))
        }
        updateCallButtons()


        val restoredText: String? = SoulBookApplication.getInstance().getDraftMessage(this.threadId)
        // A saved draft is restored with the cursor placed at its end.
        if (restoredText != null) {
            requireBinding().inputLayInclude.messageInput.inputEditText!!.setText(TextFormatter.formatText(restoredText))
            requireBinding().inputLayInclude.messageInput.inputEditText!!.setSelection(requireBinding().inputLayInclude.messageInput.inputEditText!!.text!!.length)

        }
        applyWallpaper()
    }

    override fun onAudioViewReady(audioView: AudioView2?) {
        // A voice note started during a call is paused at once; the view is kept so it can be
        // stopped later.
        if (CallUtils.isInCall(context) && audioView != null) {
            audioView.pausePlayback()
        }
        Utils.hideKeyboard(requireActivity())
        this.audioView = audioView
    }

    override fun shareContact(
        view: View?,
        messageAndContact: MessageAndContact,
        communityId: String?,
    ) {
        try {
            val additionalInfo = messageAndContact.message.additionalInfo
            val contactObj = Gson().fromJson(additionalInfo, ContactShare::class.java)
            val contactDetails = contactObj.dorvavioContactDetails
            val currentUserId = SharedPreferenceUtil.getInstance2().getUserId()
            var contactId: String? = null
            var contactName: String?
            var contactPhoto: String? = null
            // Cards with a mobile number carry detailed contact data, and the name is "first
            // last", or the first name alone when the last name is empty. Other cards carry a
            // ContactEntity, and the user's own card is skipped. A non-empty communityId replaces
            // the name.
            if (contactObj.mobileNumber != null && !contactObj.mobileNumber.isNullOrEmpty()) {
                val contactModel = Gson().fromJson(
                    contactDetails,
                    DorvavioContactDetails::class.java
                )
                contactId = contactModel.id
                if (communityId.isNullOrEmpty()) {
                    contactName =
                        String.format("%s %s", contactModel.name, contactModel.lastName)
                    if (contactModel.lastName.isNullOrEmpty()) contactName = null
                    if (contactName == null) contactName = contactModel.name
                } else contactName = communityId
                contactPhoto = contactModel.profilePicture
            } else {
                val contactModel = Gson().fromJson(
                    contactDetails,
                    ContactEntity::class.java
                )
                if (contactModel != null && (contactModel.id != currentUserId)) {
                    contactId = contactModel.id
                    if (communityId.isNullOrEmpty()) {
                        contactName = contactModel.name
                    } else contactName = communityId
                    contactPhoto = contactModel.image
                } else {
                    contactName = null
                }
            }
            // Nothing opens without an id and a name, or for the user's own id. Otherwise the chat
            // opens and the current activity finishes.
            if (TextUtils.isEmpty(contactId)
                || TextUtils.isEmpty(contactName)
                || contactId.equals(SharedPreferenceUtil.getInstance2().getUserId(), ignoreCase = true)
            ) return
            val connectType = "chat"
            // communityId, when given, is used as the chat name.
            val chat = JSONObject()
            chat.put("id", contactId)
            chat.put("type", connectType)
            chat.put("name", contactName)
            chat.put("photo", contactPhoto)
            chat.put("online", false)
            SoulBookApplication.getInstance().openChat(
                requireActivity(),
                ScreenName.THREAD_DETAIL,
                chat.toString(),
                true
            )
            requireActivity().finish()
        } catch (ex: JSONException) {
            Logger.logException(ex)
        }

    }

    /**
     * In selection mode this removes the message from the selection. Otherwise it downloads with
     * storage permission when online, or shows the failure feedback.
     */
    override fun onMessageSelectedForDownload(messageAndContact: MessageAndContact) {
        if (messageAndContact.message.isSelected) {
            processSelectedMessage(messageAndContact)
        } else {
            SoulBookApplication.getInstance().clearMediaProgress(messageAndContact.message.messageId)
            if (isAdded && NetworkUtil.isNetworkAvailable(requireActivity())) {
                requestStoragePermission(
                    object : BaseFragment.RequestPermissionAction {
                        override fun onPermissionGranted() {
                            ChatMessageHolders.setDownloadStarted(true)
                            loadImageContent(messageAndContact)
                            threadDetailViewModel.updateProgress(
                                messageAndContact.message.messageId,
                                0,
                                MessageEntity.MediaState.Downloading.mediaValue
                            )
                        }
                    }
                )
            } else {
                handleFailedMessage(messageAndContact.message)
            }
        }

    }

    /**
     * Updates the last online/active status of the contact.
     *
     * @param lastSeen The last online time for a user, in seconds.
     */
    fun updateLastSeen(lastSeen: Long) {
        lastSeenTime = lastSeen
        // lastSeen is in seconds. At 1000 s on the clock with lastSeen 940, elapsed is 60 s, so
        // 60000 ms is shown; zero or less hides the text.
        val last = Calendar.getInstance().timeInMillis / 1000 - lastSeen
        val timeValue = last * 1000
        Logger.debugTagged("timeValue --> ", "last: $timeValue")
        if (activity != null) {
            if (timeValue > 0) {
                requireActivity().runOnUiThread { updateLastSeenText(timeValue, this@ThreadDetailFragment) }
            } else {
                requireBinding().headerView.lastOnline.visibility = View.GONE
            }
        }

    }

    /**
     * The connection state was updated.
     *
     * @param state The connection state.
     */
    fun updateConnectionState(state: Int) {
        requireBinding().headerView.lastOnline.visibility = View.VISIBLE
        requireBinding().headerView.chatDetailNoInternetContainer.visibility = View.GONE
        // 0 shows the last-online text; 1 shows the connecting text; any other value shows the
        // waiting-for-network text.
        when (state) {
            0 -> {
                requireBinding().headerView.lastOnline.visibility = View.VISIBLE
                requireBinding().headerView.chatDetailNoInternetContainer.visibility = View.GONE
            }

            1 -> {
                requireBinding().headerView.lastOnline.visibility = View.GONE
                requireBinding().headerView.chatDetailNoInternetContainer.visibility = View.VISIBLE
                requireBinding().headerView.waitingForInternet.text = getString(R.string.connecting)
            }

            else -> {
                requireBinding().headerView.lastOnline.visibility = View.GONE
                requireBinding().headerView.chatDetailNoInternetContainer.visibility = View.VISIBLE
                requireBinding().headerView.waitingForInternet.text = getString(R.string.waiting_for_network)
            }
        }
    }

    /**
     * Uses the joined contact's id when it is non-empty, and otherwise the message's sender field.
     */
    fun getSenderId(messageAndContact: MessageAndContact): String? {
        return messageAndContact.contact?.id.takeIf { !it.isNullOrEmpty() }
            ?: messageAndContact.message.sender
    }

    fun uploadFile(imageContent: ImageContent?, messageEntity: MessageEntity) {
        if (imageContent?.url != null && imageContent.objectId != null) {
            // A message that already has an upload registered is skipped.
            if (SoulBookApplication.getInstance().getPendingUpload(messageEntity.messageId) == null) {
                Logger.debugTagged("image upload --- > ", "sendImageMessage: get object id")
                this.isReplyPending = messageEntity.isReply
                val data =
                    UploadMediaFileData(imageContent, messageEntity.message, chatType, messageEntity)
                try {
                    val request = BinaryUploadRequest(
                        requireActivity(),
                        imageContent.url,
                        UUID.randomUUID().toString()
                    ).setMethod("PUT")
                        .setNotificationConfig { _: Context, uploadId: String ->
                            NotificationHelper(requireActivity()).getUploadConfig(
                                uploadId, R.string.uploading
                            )
                        }
                    // The file is sent with PUT to the returned URL with these headers, and the
                    // upload data JSON travels with the request for the upload service.
                    request.addHeader("x-ms-blob-type", "BlockBlob")
                    request.addHeader("Content-Type", "mimeType")
                    val json = Gson().toJson(data)
                    request.setUploadData(json)
                    request.setUploadType("chat")
                    messageEntity.message?.let { request.setFileToUpload(it) }
                    request.startUpload()
                } catch (exc: Exception) {
                    Logger.logException(exc)
                }
                // The reply state and the input are cleared after each upload starts.
                resetInputState()
            }
        }
    }

    override fun openMessageMenu() {
        checkAndRequestStoragePermissions(PermissionEnum.MENUOPTIONS)
    }

    override fun onResumeRefresh() {
        // Reopens the media chooser after a resume, except during a call.
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            if (!CallUtils.isInCall(context)) {
                openMediaChooser()
            }
        }
    }
    override fun onSubmit(input: CharSequence?): Boolean {
        // A preview whose URL no longer appears in the text is dropped before sending.
        if (linkSummary != null && !linkSummary!!.url.isNullOrEmpty() && !input.toString().contains(linkSummary!!.url)) {
            linkSummary = null
        }
        SoulBookApplication.getInstance().putCachedValue(threadId, "")
        val userid: UserId = UserId(threadId, contactName2, contactId2)
        var text = input.toString().trim()
        val uniqueId = UUID.randomUUID().toString().replace("-", "")
        var msgAttributesJson: String? = null
        // The link preview is attached only the first time an id is seen
        if (mentionMap[uniqueId] == null) {
            mentionMap[uniqueId] = true
            msgAttributesJson = if (linkSummary != null) {
                Gson().toJson(linkSummary)
            } else {
                null
            }
            hideStatusViews()
        }
        binding.inputLayInclude.messageInput.clearInput()
        val service: MessageProcessingService? = SDKManager.getInstance().messageProcessingService
        // The type is "linkDescription" when a preview JSON exists and "text" otherwise, and the
        // reply fields go along with it.
        service?.sendMessage(uniqueId, text, userid, chatType!!, if (msgAttributesJson.isNullOrEmpty()) "text" else "linkDescription",
            msgAttributesJson, isAttachmentPending, draftMessage, SoulBookApplication.getInstance().unescapeText(replyText), this.messageType)
        if (isAttachmentPending) {
            resetInputState()
        }
        reloadData()
        return true
    }

    override fun onStopTyping() {
        // Sends "paused" and stops the typing timer.
        if (activity != null && isAdded) {
            var service: MessageProcessingService? = SDKManager.getInstance().messageProcessingService
            service?.sendTypingMarkerMessage("paused", threadId, chatType)
            Log.d("chat state", "paused sent")
            typingTimer?.cancel()
            typingTimer = null
        }
    }

    override fun onReplyClick(view: View?, messageAndContact: MessageAndContact) {
        if (activity != null) {
            // In selection mode a tap on a reply toggles selection. Otherwise the parent of a
            // non-deleted reply is found and shown.
            if (selectedMessages.size > 0) {
                if (view != null) onMessageTap(view, messageAndContact)
            } else {
                val id = messageAndContact.message.replyToMessageId
                if (!id.isNullOrEmpty() && !messageAndContact.message.type.equals("deleted", true)) {
                    CoroutineScope(Dispatchers.IO).launch {
                        onReplyClick2(messageAndContact, this@ThreadDetailFragment)
                    }
                }
            }
        }
    }

    override fun onRecordingBlocked() {
        activity?.let {
            AppDialog.showMessageOnUiThread(it, getString(R.string.cannot_record_during_call))
        }
    }

    override fun onAudioPlayed(messageAndContact: MessageAndContact) {
        // Only in one-to-one chats, and only once: the message is stored as played and an
        // audio-played receipt with a new id is sent.
        if (!messageAndContact.message.audioPlayedState.equals("audio_played", true) && chatType.equals("chat", true)) {
            messageAndContact.message.audioPlayedState = "audio_played"
            SDKManager.getInstance().audioPlayedMessages.put(messageAndContact.message.messageId, true)
            messageAndContact.message.subType = "audioPlayed"
            threadDetailViewModel.insertMessageAndContact(messageAndContact)
            val messageId = java.util.UUID.randomUUID().toString().replace("-", "")
            if (chatType.equals("chat", true)) {
                threadId?.let { threadId ->
                    SDKManager.getInstance().messageProcessingService
                        ?.sendAudioPlayedMessage(messageId, messageAndContact.message.messageId, threadId)
                }
            }
        }
    }


    /**
     * The caption is not used; the image is circle-cropped with the profile placeholder.
     */
    override fun loadImageWithCaption(imageView: ImageView?, url: String?, caption: String?) {
        try {
            if (requireActivity() != null) {
                Glide.with(requireActivity())
                    .applyDefaultRequestOptions(
                        RequestOptions()
                            .placeholder(R.drawable.ic_profile_placeholder)
                            .error(R.drawable.ic_profile_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .apply(RequestOptions.circleCropTransform())
                    )
                    .load(url)
                    .thumbnail(0.5f)
                    .into(imageView!!)
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun loadImageWithPlaceholder(imageView: ImageView?, domain: String?, url: String?) {
        try {
            // A relative URL is joined to the domain; without a domain only an absolute http URL
            // is loaded. The right-hand corners are rounded by 9 dp.
            val fullUrl: String? = if (domain.isNullOrEmpty()) {
                if (url != null && url.startsWith("http")) url else null
            } else Utils.buildUrl(domain, url)
            if (fullUrl.isNullOrEmpty()) return
            val radius: Float = ChatContants.dpToPx(9, requireActivity()).toFloat()
            Glide.with(requireActivity())
                .applyDefaultRequestOptions(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.placeholdergeneric)
                        .error(R.drawable.placeholdergeneric)
                        .transform(CenterCrop(), GranularRoundedCorners(0f, radius, radius, 0f))
                )
                .load(fullUrl)
                .into(imageView!!)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun updateProgress(messageEntity: MessageEntity, uploadedImageSize: Int, dataImageSize: Int) {
        // Handles only messages of this thread that have no cached download path. With the chat
        // request flag off, the local file is deleted instead.
        if (SoulBookApplication.getInstance().getCachedName(messageEntity.messageId) == null && messageEntity.threadTitle.equals(threadId)) {
            if (adapter != null) {
                if (SoulBookApplication.getInstance().getChatRequested()) {
                    threadDetailViewModel.updateProgress(messageEntity.messageId, uploadedImageSize, dataImageSize)
                } else {
                    deleteMediaFile(messageEntity)
                }
            }
        }
    }

    private fun isInsideDirectory(file: File, dir: File): Boolean {
        return try {
            // For example, with the directory /d, "/d/x.jpg" is inside it, while "/d/../e.jpg"
            // resolves to "/e.jpg" and is not.
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: java.io.IOException) {
            false
        }
    }

    override fun onLinkClicked(sharedLink: String?) {
        if (activity != null && selectedMessages.isEmpty()) {
            if (sharedLink != null) {
                // Everything after the first "/" becomes the join key for InboxActivity.
                val slug = sharedLink.substring(sharedLink.indexOf('/') + 1)
                if (slug != null) {
                    (activity as InboxActivity).joinGroupByKey(slug)
                }
            }
            hasPendingOpen = true
        }
    }

    fun showLinkPreview(linkSummary: Article) {
        binding.textLoadingPreview.setVisibility(View.GONE)
        val linkText = binding.inputLayInclude.messageInput.getInputEditText().text.toString()
        val trimmedLinkText = linkText.trim { it <= ' ' }
        this.linkSummary = linkSummary
        // The preview is shown only when it matches the text now in the input.
        if (activity != null && checkLinkPreview(trimmedLinkText)) {
            binding.articleContainer.setVisibility(View.VISIBLE)
            showLinkImage(linkSummary)
            showLinkTitle(linkSummary)
            showLinkDomain(linkSummary)
        }
    }

    fun resetInputViews() {
        // Leaves selection mode, closes the attachment layout and resets any recording view.
        if (binding.headerView.chatSelectionLay.getVisibility() == View.VISIBLE) {
            resetMessageState()
        }
        if (binding.inputLayInclude.inputLayout.getVisibility() == View.VISIBLE) {
            binding.inputLayInclude.messageInput.hideAttachmentLayout()
            binding.inputLayInclude.messageInput.resetAttachmentState()
            binding.inputLayInclude.messageInput.setAttachmentOpen(false)
        }
        if (attachmentFlag) {
            binding.inputLayInclude.messageInput.resetRecordView()
        }
    }

    fun setLinkPreviewVisible(visible: Boolean) {
        this.isBlocked = visible
    }

    override fun onAudioRecordingMilliSecUpdate(ms: Long) {
        // After the first second, each update while the screen is resumed sends an "audio_record"
        // marker.
        if (ms > 1000 && this.lifecycle.currentState == Lifecycle.State.RESUMED) {
            lifecycleScope.launch(Dispatchers.IO) {
                var service: MessageProcessingService? = SDKManager.getInstance().messageProcessingService
                service?.sendAudioRecordingMarkerMessage("audio_record", threadId, chatType)
            }
        }
        AudioRecordUtils.updateRecordingDuration(ms)
    }

    fun onPlaybackStopped() {
        // Stops playback only while the recording view is in use.
        if (attachmentFlag) audioView?.stopPlayback()
    }

    fun shareMessage() {
        if (selectedMessages.isNotEmpty()) {
            val contact = selectedMessages[0]
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
            }
            var mediaType: String? = null
            var file: File? = null
            val message: String? = contact.message.message
            val caption: String? = if (contact.message.caption.isNullOrEmpty()) null else contact.message.caption
            // Shares the first selected message's local file with its MIME type and caption. A
            // document is found by its name plus the last four characters of the message, in the
            // sent or received folder depending on the sender.
            when (contact.message.type) {
                "image", "externalShareImage" -> {
                    file = chatWrapUtils.findMediaFile(message)
                    mediaType = "image/jpeg"
                }
                "video", "externalShareVideo" -> {
                    file = chatWrapUtils.findMediaFile(message)
                    mediaType = "video/mp4"
                }
                "audioVoiceNotes", "audioSharing" -> {
                    file = chatWrapUtils.findAudioFile(message)
                    mediaType = "audio/mp3"
                }
                "documentSharing" -> {
                    try {
                        val messageObject = JSONObject(contact.message.additionalInfo)
                        val message_name: String = SoulBookApplication.getInstance().unescapeText(messageObject.getString("doc_name"))
                        val messagePlain = if (message.isNullOrEmpty()) null else message
                        val filenameWithoutExtension = FilenameUtils.removeExtension(message_name)
                        val lastFourDigits = FileUtils.getLastFourChars(messagePlain ?: "")
                        val documentFileName = "${filenameWithoutExtension}_${lastFourDigits}"
                        file =
                            if (SDKUtils.getSenderId(contact) == currentUserId) {
                                ChatFileUtils.findSentDocumentFile(documentFileName)
                            } else {
                                ChatFileUtils.findDocumentFile(documentFileName)
                            }
                        mediaType = ChatFileUtils.getMimeType(file!!.path)
                    } catch (e: JSONException) {
                        Logger.logException(e)
                    }
                }
            }
            file?.let {
                activity?.let { activity ->
                    val fileUri: Uri = FileProvider.getUriForFile(
                        activity,
                        String.format("%s%s", "in.dorvavio.mobile", ".provider"),
                        it
                    )
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                    caption?.let { shareIntent.putExtra(Intent.EXTRA_TEXT, it) }
                    shareIntent.type = mediaType
                    openShareChooser(shareIntent)
                }
            }
        }
    }
    // Stops the typing timer once more than 10 seconds have passed since typing started
    private inner class CheckComposingCondition : TimerTask() {
        override fun run() {
            if (isAdded && activity != null) {
                val elapsed = Calendar.getInstance().timeInMillis - duration
                // For example, a start time 11 s ago gives 11 seconds elapsed, so the timer is
                // cancelled and the next keystroke sends "typing" again.
                if (TimeUnit.MILLISECONDS.toSeconds(elapsed) > 10 && typingTimer != null) {
                    typingTimer?.cancel()
                    typingTimer = null
                }
            }
        }
    }

    override fun onMessageViewLongClick(view: View?, messageAndContact: MessageAndContact) {
        if(view?.context != null) {
            updateGroupMembership()
            if (isGroupMember) {
                // Only regular messages that are not uploading and not non-text messages still
                // sending can be selected, and not right after a link click.
                if (!hasPendingOpen && adapter != null && isRegularMessageType(messageAndContact.message?.type.toString())) {
                    val state = messageAndContact.message?.state
                    // Not allowed delete for sending message
                    if (state != null && state.isNotEmpty() && !state.contains(
                            "uploading") &&
                        (messageAndContact.message.type == "text" || messageAndContact.message.state != "sending")
                    ) {
                        if (selectedMessages.size < maxDeleteMessageCount) {
                            lifecycleScope.launch(Dispatchers.Default) {
                                // Messages that are not the user's own, or are uploading or
                                // deleted, get an entry in deletableOptions, whose value is false
                                // for deleted ones.
                                val isMessageFromCurrentUser = SharedPreferenceUtil.getInstance().userId.equals(
                                    getSenderId(messageAndContact), ignoreCase = true)
                                if (!isMessageFromCurrentUser || messageAndContact.message.state.equals("uploading", true) || messageAndContact.message.type.equals("deleted", true)) {
                                    deletableOptions[messageAndContact.message.messageId] = !messageAndContact.message.type.equals("deleted", true)
                                }
                                // The database's isSelected decides whether this press adds or
                                // removes the message.
                                val messageAndContactEntity = MessageRepo.getMessageById(messageAndContact.message.messageId)
                                messageAndContactEntity?.message?.let {
                                    val isCurrentlySelected = it.isSelected
                                    if (isCurrentlySelected) {
                                        selectedMessages.removeIf { selected -> selected.message.messageId == messageAndContact.message.messageId }
                                    } else {
                                        if (!selectedMessages.any { it.message.messageId == messageAndContact.message.messageId }) {
                                            selectedMessages.add(messageAndContact)
                                        }
                                    }
                                    updateMessageCount()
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
            hasPendingOpen = false
        }

    }

    override fun onFailure(errorType: String?) {
        // Shown only while the application's registering flag is set; documents get their own
        // text.
        if(SoulBookApplication.getInstance().isRegistering && activity!=null) {
            val message =
                if(errorType=="documentSharing")
                    R.string.error_message_validation
                else R.string.could_not_sent_file
            AppDialog.showConfirmDialog(
                activity,
                activity?.getString(message)
            ) { dialog, which -> dismissDialog(dialog, which) }
        }

    }

    override fun startTyping() {

        // Typing ends selection mode. Only the first keystroke sends "typing" and starts the
        // 10-second check.
        resetMessageState()
        if (typingTimer == null) {
            duration = Calendar.getInstance().timeInMillis
            if(activity!=null && isAdded) {
                SDKManager.getInstance().messageProcessingService
                    ?.sendTypingMarkerMessage("typing", threadId, chatType)
                Log.d("chat state", "typing sent")
            }
            typingTimer = Timer()

            typingTimer?.schedule(CheckComposingCondition(), 0, 1000)
        }
    }


    /**
     * Rounds the top corners by 9 dp. "no_user_image" and empty URLs show the blurred placeholder.
     */
    override fun clearImage(imageView: ImageView?, url: String?) {
        try {
            if(requireActivity()!=null)
            {
                imageView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                val requestOptions = RequestOptions()
                    .placeholder(R.drawable.blurred_image)
                    .error(R.drawable.blurred_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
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
                        .applyDefaultRequestOptions(requestOptions)
                        .load(url)
                        .into(imageView)
                } else if (!TextUtils.isEmpty(url) && url.equals("no_user_image", true)) {
                    Glide.with(requireActivity())
                        .applyDefaultRequestOptions(
                            RequestOptions()
                                .placeholder(R.drawable.blurred_image)
                                .error(R.drawable.blurred_image)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .apply(RequestOptions.circleCropTransform())
                        ).load(R.drawable.blurred_image)
                        .thumbnail(0.5f).into(imageView)
                } else {
                    Glide.with(requireActivity())
                        .applyDefaultRequestOptions(requestOptions)
                        .load(R.drawable.blurred_image)
                        .thumbnail(0.5f).into(imageView)
                }

            }

        }catch (e:Exception){ Logger.logException(e) }
    }

    fun onTextClicked(url: String?) {
        // A null URL throws here.
        openLinkWithDelay(url!!)
    }

    override fun onContactClicked(callBackContactView: View?, messageAndContact: MessageAndContact) {
        try {
            val additionalInfo: String? = messageAndContact.message.additionalInfo
            if (additionalInfo != null && additionalInfo.isNotEmpty()) {
                // Parse the additionalInfo to get the respective data
                val contactShare =
                    Gson().fromJson(additionalInfo, ContactShare::class.java)
                val dorvavioDetails = contactShare.dorvavioContactDetails
                // The number comes from the card, or else from the contact data inside it, and an
                // invite is sent to that one number.
                val mobileNumber: String? = if (contactShare.mobileNumber != null && contactShare.mobileNumber!!.isNotEmpty()) {
                    contactShare.mobileNumber
                } else {
                    val info =
                        Gson().fromJson(dorvavioDetails, ContactSyncData::class.java)
                    if (info != null && info.mobileNumber != null) info.mobileNumber else null
                }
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

    /**
     * Builds the reply preview for the message.
     */
    fun onMessageSelected(v: View?, message: MessageAndContact) {
        processMsgSelectionWhenInSelectedState(message)
    }

    /**
     * Clears the input, releases audio focus and ends the recording view. After a send, the
     * recorded file is removed one second later, and "paused" is sent while the screen is resumed.
     */
    fun onMessageSent(sent: Boolean) {
        activity?.let { act ->
            binding.inputLayInclude.messageInput.inputEditText.setText("")
            Utils.releaseAudioFocus(act)
            attachmentFlag = false
            binding.messagesList.removeTouchListener()
            if (sent) {
                binding.imageViewDelete.clearAnimation()
                binding.imageViewDeleteArrow.clearAnimation()
                binding.imageViewDelete.visibility = View.GONE
                binding.layoutDelete.visibility = View.GONE
                Handler(Looper.getMainLooper()).postDelayed({
                    shareRecordedAudio(act, this)
                }, 1000)
            } else {
                binding.layoutDelete.visibility = View.GONE
            }
            act.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            if (lifecycle.currentState === Lifecycle.State.RESUMED) {
                SDKManager.getInstance().messageProcessingService?.sendTypingMarkerMessage("paused", threadId, chatType)
            }
        }
    }

    override fun onFileClicked(v: View?, messageAndContact: MessageAndContact) {

        // In selection mode a tap toggles selection instead of opening the file.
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
                    var docName = jsonObject.getString("doc_name")
                    docName = SoulBookApplication.getInstance().unescapeText(docName)
                    docName =
                        FilenameUtils.removeExtension(docName) + "_" + FileUtils.getLastFourChars(
                            messageAndContact.message.message
                        )

                    if (isAdded) {
                        // Find and open file
                        val docFile: File? = chatWrapUtils.findDocument(
                            getString(R.string.app_name), docName
                        )
                        if (docFile != null && docFile.exists() && activity != null && isAdded) {
                            val fileName = docFile.absolutePath
                            FileUtils.openFileWithIntent(fileName, activity)
                        }
                    }

                }
            }
        } else { // Not a document, so, open like image and video (gif sharing is also done through this mode)
            try {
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

            // Images, videos and GIFs open in PreviewActivity when the local file exists.
            val messageFile: File? = chatWrapUtils.findMediaFile(messageAndContact.message.message)
            if (messageFile != null && messageFile.isFile && activity != null) {
                val intent = Intent(activity, PreviewActivity::class.java)
                intent.putExtra("pathUrl", messageFile.absolutePath)
                intent.putExtra("barTitle", messageAndContact.getContactName())
                intent.putExtra("isGif", isGif) // Pass if gif
                activity?.startActivity(intent)
            }
        }
    }


    /**
     * Rounds the top-right corner by 9 dp and the bottom-right corner by 8 dp, with the blurred
     * placeholder.
     */
    override fun loadCircularImage(profilePic: ImageView?, url: String?) {
        try {
            if(requireActivity()!=null)
            {
                profilePic!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                val requestOptions = RequestOptions()
                    .placeholder(R.drawable.blurred_image)
                    .error(R.drawable.blurred_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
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
                        .applyDefaultRequestOptions(requestOptions)
                        .load(url)
                        .into(profilePic)
                } else if (!TextUtils.isEmpty(url) && url.equals("no_user_image", true)) {
                    Glide.with(requireActivity())
                        .applyDefaultRequestOptions(
                            RequestOptions()
                                .placeholder(R.drawable.blurred_image)
                                .error(R.drawable.blurred_image)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .apply(RequestOptions.circleCropTransform())
                        ).load(R.drawable.blurred_image)
                        .thumbnail(0.5f).into(profilePic)
                } else {
                    Glide.with(requireActivity())
                        .applyDefaultRequestOptions(requestOptions)
                        .load(R.drawable.blurred_image)
                        .thumbnail(0.5f).into(profilePic)
                }
            }

        }catch (e:Exception){ Logger.logException(e) }
    }

    /**
     * Circle-crops the image with the profile placeholder.
     */
    override fun loadThumbnail(imageView: ImageView?, url: String?) {
        try {
            if(requireActivity()!=null)
            {
                imageView!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                val requestOptions = RequestOptions()
                    .placeholder(R.drawable.ic_profile_placeholder)
                    .error(R.drawable.ic_profile_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transforms(
                        CircleCrop()
                    )
                if (!TextUtils.isEmpty(url) && !url.equals("no_user_image", true)) {
                    Glide.with(requireActivity())
                        .applyDefaultRequestOptions(requestOptions)
                        .load(url)
                        .into(imageView)
                } else if (!TextUtils.isEmpty(url) && url.equals("no_user_image", true)) {
                    Glide.with(requireActivity())
                        .applyDefaultRequestOptions(
                            RequestOptions()
                                .placeholder(R.drawable.ic_profile_placeholder)
                                .error(R.drawable.ic_profile_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                        ).load(R.drawable.ic_profile_placeholder)
                        .thumbnail(0.5f).into(imageView)
                } else {
                    Glide.with(requireActivity())
                        .applyDefaultRequestOptions(requestOptions)
                        .load(R.drawable.ic_profile_placeholder)
                        .thumbnail(0.5f).into(imageView)
                }
            }
        }catch (e:Exception){ Logger.logException(e) }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers this fragment for the end-of-MAM callback, which stops the pull-to-refresh
        // spinner.
        HybridAlgoRunner.registerThreadMamEndListenerOverwrite(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatWrapUtils = ChatWrapUtils()
        detailPresenter = ChatDetailPresenter()
        // The arguments are parsed before initThreadDetails copies threadId for the MAM run and
        // before the view model factory captures it.
        parseScreenArguments()
        isPaused = false
        initThreadDetails()
        if (!TextUtils.isEmpty(threadId)) {
            val id = threadId!!
            // Made through the fragment's ViewModelProvider, so its scopes are cancelled when the
            // screen is destroyed.
            threadDetailViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = ThreadDetailViewModel(id) as T
            })[ThreadDetailViewModel::class.java]
        }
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
        // With unread messages the thread opens at the oldest unread one after a database lookup;
        // otherwise it loads at once.
        if (unreadCount > 0) {
            fetchLatestReadMsgAndLoadData()
        } else {
            loadMessageWithThreadId()
        }
        setupHeader()
        observeMessages()
        binding.headerView.userPersonalLay.setOnClickListener { handleBackNavigation() }
        binding.headerView.moreOption.setOnClickListener { showGroupMenu() }
        binding.headerView.chatBack.setOnClickListener { onBackClick(it) }
        binding.headerView.deleteView.setOnClickListener { showDeleteDialog() }
        binding.headerView.searchView.setOnClickListener { onSearchClick(it) }
        binding.headerView.backView.setOnClickListener { onResetClick(this, it) }
        binding.headerView.videoCall.setOnClickListener { invokeMakingCallProcess(false) }
        binding.headerView.audioCall.setOnClickListener { invokeMakingCallProcess(true) }
        binding.headerView.copyView.setOnClickListener { copySelectedMessage() }
        Utils.hideKeyboard(activity)
    }

    /**
     * Sets up what the thread needs before its views exist: the GIF picker's configuration, the
     * signed-in user's id, and the thread whose history is synced by MAM on entry.
     */
    private fun initThreadDetails() {
        initGiphy()
        currentSenderId = SharedPreferenceUtil.getInstance().userId
        mamThreadId = threadId
    }

    // The selection actions of the header, the unblock button and the list's scroll tracking.
    private fun initListeners() {
        binding.headerView.forwardView.setOnClickListener { onBottomButtonClick(this, it) }
        binding.headerView.replyView.setOnClickListener { onSingleMessageClick(this, it) }
        binding.headerView.shareView.setOnClickListener { shareMessage() }
        binding.headerView.ivSelectionMore.setOnClickListener { showGroupMenu() }
        binding.unblock.setOnClickListener { showUnblockDialog() }
        binding.latestMsgScroller.setOnClickListener { scrollToLatestMessage() }
        setupScrollListener()
    }

    // The header opens in its normal state, name and status shown and selection actions hidden.
    private fun setupHeader() {
        binding.headerView.chatSelectionLay.visibility = View.GONE
        binding.headerView.userDetailsLay.visibility = View.VISIBLE
        binding.headerView.chatleftLay.visibility = View.VISIBLE
        updateComposerVisibility()
    }

    // Sets up the message list, then follows the thread's messages and group details.
    private fun observeMessages() {
        setupMessageList()
        loadData()
    }

    private fun onBackClick(view: View) {
        Utils.hideKeyboard(activity)
        binding.inputLayInclude.soulGiphyGridView.visibility = View.GONE
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    // Opens the search over this thread's messages.
    private fun onSearchClick(view: View) {
        val act = activity ?: return
        try {
            val screenData = JSONObject().apply {
                put("id", threadId)
                put("type", chatType)
                put("name", contactName2)
                put("photo", contactId2)
                put("LAST_MARKER_TIME", lastMarkerTime)
            }
            startActivity(
                Intent(act, ChatSearchActivity::class.java).putExtra("SCREEN_DATA", screenData.toString())
            )
        } catch (e: JSONException) {
            Logger.logException(e)
        }
    }

    // A voice note that is playing stops when the screen pauses.
    private fun stopAudioPlayback() {
        audioView?.let { if (it.isPlaying()) it.stopPlayback() }
    }

    override fun onResume() {
        super.onResume()
        setupThread()
        // Shows the connection state read at resume time.
        updateConnectionState(NetworkUtil.getNetworkStatus())
        activity?.let {
            ChatPushNotificationService().clearNotifications(it, "")
        }
        ChatMessageHolders.setChatType(chatType)
    }

    override fun onPause() {
        super.onPause()
        // The draft is saved before anything else, from the input's current text.
        SoulBookApplication.getInstance().saveDraftMessage(
            threadId,
            binding.inputLayInclude.messageInput.getInputEditText().text.toString()
        )
        try {
            isPaused = true
            stopAudioPlayback()
            Logger.log("onPause Called ")
            // Tells the SDK and the application that no thread is on screen now.
            SDKManager.getInstance().onScreenThreadId = ""
            SoulBookApplication.getInstance().setChatScreenVisible(false)
            SoulBookApplication.getInstance().setActiveThreadId("")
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
            // Stops the audio service when the screen is destroyed, then asks for a global MAM
            // run.
            it.stopService(Intent(it, AudioService::class.java))
        }
        super.onDestroy()
        HybridAlgoRunner.maybeRun("GLOBAL", MamTriggers.NORMAL_USER_ACTION)
    }

    override fun onDetach() {
        // Unregisters before detaching, so MAM no longer calls back into this fragment.
        HybridAlgoRunner.unregisterThreadMamEndListener(this)
        super.onDetach()
    }

    override fun threadMamEndCb() {
        // The callback can arrive without a view; it is then only logged.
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

    fun hasActiveInputPanel(): Boolean {
        // True while the bottom dialog container, the reply preview or the recording view is
        // showing.
        return binding.headerView.dialogContainerBottom.visibility == View.VISIBLE ||
                binding.replyLayout.replyToContainer.visibility == View.VISIBLE ||
                attachmentFlag
    }

    fun hideStatusViews() {
        binding.textLoadingPreview.visibility = View.GONE
        binding.articleContainer.visibility = View.GONE
    }

    override fun onGifClick() {
        // GIF picking goes through the storage permission request.
        checkAndRequestStoragePermissions(PermissionEnum.GIF)
    }

    /* -------------------------
        Timer tasks
    ------------------------- */

    // Puts the header back from a typing label to the contact's status.
    private fun refreshMessageList() {
        if (_binding != null) {
            binding.headerView.lastOnline.text = onlineStatus
        }
    }

    private inner class CheckPausedCondition : TimerTask() {
        /**
         * Once a second, on the UI thread: after more than 15 s since lastLoadedTime, and while
         * the timer field is set, the header status is restored and that timer is cancelled.
         */
        override fun run() {
            if (!isAdded || activity == null) return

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
        // Hides the reply preview and opens the keyboard.
        binding.replyLayout.replyToContainer.setVisibility(View.GONE)
        Utils.showKeyboard(binding.inputLayInclude.messageInput.getInputEditText(), requireActivity())
    }

    /* -------------------------
        Audio recording
    ------------------------- */

    override fun onRecordingRequested() {
        val context = activity ?: return
        Utils.requestAudioFocus2(context)

        // Nothing records during a VoIP call. The start is logged with a masked recipient id and
        // the chat kind.
        if (CallUtils.rejectIfVoipCallActive(context)) return

        try {
            val bundle = Bundle()
            bundle.putString("recipient_id", Utils.maskString(threadId))
            bundle.putString(
                "type",
                if ("chat" == chatType) "individual" else "group"
            )
            AnalyticsProvider.getInstance().event("start_recording_message", bundle)
        } catch (e: Exception) {
            Logger.logException(e)
        }

        requestAudioRecordPermission(PermissionEnum.AUIDIORECOID)
    }

    override fun onRecordingCancelled() {
        // Drops the recording, points the input at the recording path and sends "paused" while
        // resumed.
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

        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            SDKManager.getInstance()
                .messageProcessingService
                ?.sendTypingMarkerMessage("paused", threadId, chatType)
        }
    }

    override fun onRecordingFinished(sendRecording: Boolean) {
        val activity = activity ?: return
        Utils.releaseAudioFocus(activity)

        AudioRecordUtils.resetRecording()
        binding.layoutDelete.visibility = View.GONE
        attachmentFlag = false
        binding.messagesList.removeTouchListener()

        // With sendRecording true only the short loader is shown. With false, the file is sent as
        // a voice note with its duration and caption.
        if (sendRecording) {
            showTemporaryLoader()
        } else {
            audioPathName?.let { audiopath ->
                activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                binding.inputLayInclude.messageInput.setVisibility(View.VISIBLE)

                val pathName = AudioRecordUtils.pathName(activity, audiopath)
                pathName?.let { path ->
                    val data = AudioFileMetaData().apply {
                        setAudioDuration(AudioRecordUtils.getRecordingDuration())
                        setAudioCaption(binding.inputLayInclude.messageInput.getCaption())
                    }

                    saveAudioVoiceNote(path, data)
                }
            }
        }

        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            SDKManager.getInstance()
                .messageProcessingService
                ?.sendTypingMarkerMessage("paused", threadId, chatType)
        }
    }

    /* -------------------------
        Message callbacks
    ------------------------- */

    override fun onMessageLongClick(view: View?, messageAndContact: MessageAndContact) {
        onMessageViewLongClick(view, messageAndContact)
    }

    override fun onMessageTap(
        view: View?,
        messageAndContact: MessageAndContact
    ) {
        // The row is unclickable while the tap is handled. Call rows press the matching call
        // button, and description updates open the profile.
        if (activity != null && view != null) {
            view.isClickable = false
            Utils.hideKeyboard(activity)
            if (selectedMessages.size > 0) {
                handleMessageClick(view, messageAndContact)
            } else if (messageAndContact.message.type.equals("missedCall", ignoreCase = true)) {
                binding.headerView.audioCall.performClick()
            } else if (messageAndContact.message.type == "missedVideoCall") {
                binding.headerView.videoCall.performClick()
            } else if (messageAndContact.message.type.equals("groupUpdated", ignoreCase = true)) {
                val subType: CharSequence? = messageAndContact.message.subType
                if (!subType.isNullOrEmpty() &&
                    (messageAndContact.message.subType.equals("groupDescriptionAdded", ignoreCase = true) ||
                            messageAndContact.message.subType.equals("groupDescriptionUpdated", ignoreCase = true))
                ) {
                    val description: CharSequence? = messageAndContact.message.description
                    if (!description.isNullOrEmpty()) {
                        binding.headerView.userPersonalLay.performClick()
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
        // Records the cancellation and deletes the temporary file. The upload's pending intent is
        // sent and then cancelled, its mappings are removed, and the row goes back to NONE.
        SoulBookApplication.getInstance()
            .saveCancelledMessage(messageAndContact.message.messageId, messageAndContact.message.message)
        val filePath = SoulBookApplication.getInstance().getUploadFilePath(messageAndContact.message.messageId)
        if (!filePath.isNullOrEmpty() && FileUtils.deleteFile(requireActivity(), File(filePath))) {
            SoulBookApplication.getInstance().removeUploadFilePath(messageAndContact.message.messageId)
        }
        val uploadId = SoulBookApplication.getInstance().getUploadId(messageAndContact.message.messageId)
        if (uploadId != null) {
            try {
                requireActivity().buildPendingIntent(uploadId).send()
                requireActivity().buildPendingIntent(uploadId).cancel()
            } catch (e: PendingIntent.CanceledException) {
                Logger.logException(e)
            }
            SoulBookApplication.getInstance().removeUploadMapping(uploadId, messageAndContact.message.messageId)
            SoulBookApplication.getInstance().removeUploadId(uploadId)
        }
        threadDetailViewModel.updateProgress(
            messageAndContact.message.messageId,
            0,
            MessageEntity.MediaState.NONE.mediaValue
        )
    }

    override fun onLinkClick(url: String?) {
        if (activity != null) {
            try {
                val uri = Uri.parse(url)
                // Opens the link with any app that views it; a failure is shown as a toast.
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

    override fun loadFullImage(view: ImageView?, url: String?) {
        try {
            if (requireActivity() != null) {
                val options = RequestOptions()
                    .placeholder(R.drawable.blurred_image).error(R.drawable.blurred_image)
                val diskCacheStrategy = DiskCacheStrategy.ALL
                // Rounds the corners by 9, 9, 8 and 9 dp.
                val roundedOptions: RequestOptions = options.diskCacheStrategy(diskCacheStrategy)
                    .transform(
                        CenterCrop(),
                        GranularRoundedCorners(
                            ChatContants.dpToPx(9, requireActivity()).toFloat(),
                            ChatContants.dpToPx(9, requireActivity()).toFloat(),
                            ChatContants.dpToPx(8, requireActivity()).toFloat(),
                            ChatContants.dpToPx(9, requireActivity()).toFloat()
                        )
                    )
                if (!TextUtils.isEmpty(url) && !url.equals("no_user_image", ignoreCase = true)) {
                    val builder = Glide.with(requireActivity()).applyDefaultRequestOptions(roundedOptions).load(url).thumbnail(0.5f)
                    builder.into(view!!)
                } else if (!TextUtils.isEmpty(url) && url.equals("no_user_image", ignoreCase = true)) {
                    val builder = Glide.with(requireActivity())
                        .applyDefaultRequestOptions(
                            RequestOptions()
                                .placeholder(R.drawable.ic_profile_placeholder)
                                .error(R.drawable.ic_profile_placeholder)
                                .diskCacheStrategy(diskCacheStrategy)
                                .dontAnimate()
                                .apply(RequestOptions.circleCropTransform())
                        )
                        .load(R.drawable.ic_profile_placeholder).centerCrop().thumbnail(0.5f)
                    builder.into(view!!)
                } else {
                    val builder = Glide.with(requireActivity()).applyDefaultRequestOptions(roundedOptions)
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
        // Scrolls to the newest message when composingState is 0.
        if (0 == composingState) {
            scrollToLatestMessage()
        }
    }

}
