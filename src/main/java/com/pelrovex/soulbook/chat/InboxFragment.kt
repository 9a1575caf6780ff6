/*
 * Shows the paged chat inbox, lets the user select threads (at most ten) for delete, group exit
 * or, for a single thread, mute, and opens a thread on a plain tap. Rows flow from the view
 * model's paging flow through loadInbox into the adapter, and each row's isChecked mark is taken
 * from checkedChats, the same map that drives the selection header and the options sheet. Every
 * selection change goes through updateHeaderView, which classifies the selection on an IO
 * coroutine and posts the header state back to the view's scope. Server calls go through the
 * presenter and end in resetHeaderView or a new header pass. Network status, the empty state and
 * bottom navigation are handled alongside, and the message thread listener is registered in
 * onResume and dropped in onPause.
 */
package com.pelrovex.soulbook.chat

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.dorvavio.Utils.Logger
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.tokenmanager.InvalidTokenException
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evrilor.chatsdk.api.callback.MessageThreadListener
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.messaging.roomdb.GroupRepo
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg
import com.evrilor.chatsdk.xmpp.service.BlockingService
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.bots.BotsInboxActivity
import com.pelrovex.soulbook.calllog.CallLogActivity
import com.pelrovex.soulbook.chat.conversation.InboxRecyclerAdapter
import com.pelrovex.soulbook.chat.model.GroupResponseModel
import com.pelrovex.soulbook.chat.presenter.InboxPresenter
import com.pelrovex.soulbook.chat.viewmodel.InboxViewModel
import com.pelrovex.soulbook.constants.ErrorCodes
import com.pelrovex.soulbook.constants.ScreenName
import com.pelrovex.soulbook.databinding.FragmentInboxBinding
import com.pelrovex.soulbook.menu.BottomNavigationViewHelper
import com.pelrovex.soulbook.menu.NavigationBarTracker
import com.pelrovex.soulbook.permission.RequiredPermission
import com.pelrovex.soulbook.settings.settings.SettingsActivity
import com.pelrovex.soulbook.util.ActivityStarter
import com.pelrovex.soulbook.util.AppDialog
import com.pelrovex.soulbook.util.AppProgressLoader
import com.pelrovex.soulbook.util.LastKnownScreen
import com.pelrovex.soulbook.util.LocaleUtils
import com.pelrovex.soulbook.util.NetworkUtil
import com.pelrovex.soulbook.util.Utils
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Serves as the SDK thread listener, the adapter's row click listener, the bottom navigation
 * listener and the options sheet listener. The sheet callbacks re-enter the same methods that the
 * header buttons use.
 */
class InboxFragment : BaseFragment(),MessageThreadListener, InboxRecyclerAdapter.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener, ConversationSelectionBottomSheet.ConversationSelectionListener{
    private var _binding: FragmentInboxBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Any access outside that window throws,
     * because the backing field is nulled when the view is destroyed.
     */
    private val binding get() = _binding!!
    private var viewModel: InboxViewModel? = null
    private var adapter: InboxRecyclerAdapter? = null
    /**
     * Thread whose name fills the single-item delete and exit dialogs and whose state the mute
     * toggle uses. It is set on long-click selection and moved to another key by
     * removeSelectedChat.
     */
    private var selectedThreadId: String? = null
    private lateinit var inboxPresenter: InboxPresenter
    /**
     * Last first-visible row index recorded by the scroll listener. setupAutoScroll reads it to
     * decide whether a data update should snap the list back to the top.
     */
    private var mFirstVisibleItemPosition: Int = 0
    /**
     * Kept so that resetHeaderView can dismiss the options sheet once the selection ends.
     */
    private var conversationSelectionBottomSheet: ConversationSelectionBottomSheet? = null
    private val maxSelectionLimit = 10
    /**
     * Current selection, keyed by inbox id. Its size drives the header count, the dialog wording
     * and the ten-item limit.
     */
    private val checkedChats = HashMap<String, InboxContactLastMsg>()

    private var choice = 1 // 1 while "delete from my phone" is checked, -1 otherwise

    /**
     * Leaves selection mode and restores the plain inbox header.
     */
    private fun resetHeaderView() {
            binding.chatHeaderBinding.chatSelectionLay.visibility = View.GONE
            binding.chatHeaderBinding.ivSelectionMore.visibility = View.GONE
            binding.chatHeaderBinding.userDetailsLay.visibility = View.VISIBLE
            binding.chatHeaderBinding.tvTitle.visibility = View.GONE
            // The inbox flow is re-collected only when rows were selected, so their isChecked
            // marks can be re-derived. When nothing was selected, the flow is left alone.
            if (checkedChats.size > 0) {
                loadInbox()
            }
            checkedChats.clear()
            adapter?.refresh()
            conversationSelectionBottomSheet?.dismiss()
    }
    /**
     * Sends the selected threads to the server for deletion. threadList comes from
     * getSelectionJSON, so each map carries a "threadId" and a "type".
     */
    private fun deleteThreadAPICall(threadList: ArrayList<HashMap<String, Any>>) {
        inboxPresenter.deleteThreads(threadList,object : Callback<String> {
            override fun onSuccess(response: String, type: Int) {
                if (this@InboxFragment.activity != null) {
                    AppProgressLoader.getInstance().hide()
                }
                val threadIds = ArrayList<String>()
                for (hashMap in threadList) {
                    threadIds.add(hashMap["threadId"].toString())
                }
                // When XMPP is not connected, the same thread ids are also deleted through the SDK
                // message processing service, stamped with the sender timestamp.
                if (!SDKUtils.isXmppConnected()) {
                    val messageProcessingService = SDKManager.getInstance().messageProcessingService
                    messageProcessingService?.deleteInboxItems(threadIds, SDKUtils.senderTimeStamp.time)
                }
                resetHeaderView()
            }

            // The header is reset on a network error only while the fragment is attached.
            override fun onError(networkError: NetworkError) {
                if (this@InboxFragment.activity != null) {
                    AppProgressLoader.getInstance().hide()
                    ErrorCodes.handleNetworkError(this@InboxFragment.activity, networkError)
                    resetHeaderView()
                }
            }

            // For exceptions, only token errors are handled. The selection and header are left as
            // they are.
            override fun onException(e: Exception) {
                if (this@InboxFragment.activity != null) {
                    AppProgressLoader.getInstance().hide()
                    if (e is InvalidTokenException) {
                        ErrorCodes.handleTokenError(this@InboxFragment.activity, (e as InvalidTokenException).networkError)
                    }
                }
            }
        })
    }

    /**
     * Asks the server to remove the user from every listed group. The progress loader is shown
     * only while attached.
     */
    private fun exitMultipleGroupAPICall(groupIdList: ArrayList<String>) {
        if (activity != null) {
            AppProgressLoader.getInstance().show(activity)
            inboxPresenter.multipleGroupExit(groupIdList,object : Callback<GroupResponseModel> {
                override fun onSuccess(response: GroupResponseModel, type: Int) {
                    if (activity != null) {
                        AppProgressLoader.getInstance().dismiss()
                        // Only a response code of 1 counts as success. Any other code, including
                        // null, leaves the selection in place and shows the network problem toast.
                        if (response.code != null && response.code == 1) {
                            exitGroupLocally(groupIdList)
                            resetHeaderView()
                        } else {
                            Toast.makeText(activity, getString(R.string.networkproblem), Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onError(networkError: NetworkError) {
                    if (activity != null) {
                        AppProgressLoader.getInstance().hide()
                        ErrorCodes.handleNetworkError(activity, networkError)
                    }
                }

                override fun onException(e: Exception) {
                    if (activity != null) {
                        AppProgressLoader.getInstance().hide()
                        if (e is InvalidTokenException) {
                            ErrorCodes.handleTokenError(activity, (e as InvalidTokenException).networkError)
                        }
                    }
                }
            })
        }
    }

    /**
     * Marks each group as no longer joined in the local group store, on an IO coroutine. Ids with
     * no stored group are skipped. updateHeaderView reads this isMember flag to decide whether a
     * group can be exited.
     */
    private fun exitGroupLocally(groupIdList: ArrayList<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            for (groupId in groupIdList) {
                val groupEntity = GroupRepo.getInstance.getGroupEntity(groupId)
                if (groupEntity != null) {
                    groupEntity.isMember = false
                    GroupRepo.getInstance.updateGroupEntity(groupEntity)
                }
            }
        }
    }

    /**
     * A group thread uses its inbox image and falls back to the contact image when that is null.
     * Any other thread type always uses the contact image. For example, a "groupchat" row with a
     * null inbox image falls back to getContactImage().
     */
    private fun getThreadImage(inboxContactLastMsg: InboxContactLastMsg): String? {
        var image: String? = null
        val inboxEntityImage = inboxContactLastMsg.inbox?.image
        if (inboxContactLastMsg.inbox?.type == "groupchat") {
            image = inboxEntityImage
        }
        return if (image != null) image else inboxContactLastMsg.getContactImage()
    }

    /**
     * Group threads take the inbox title, or an empty string when it is null. Any other thread
     * type takes the contact name.
     */
    private fun getThreadTitle(inboxContactLastMsg: InboxContactLastMsg): String? {
        return if (inboxContactLastMsg.inbox?.type == "groupchat") {
            if (inboxContactLastMsg.inbox?.title != null) inboxContactLastMsg.inbox?.title else ""
        } else {
            inboxContactLastMsg.getContactName()
        }
    }

    /**
     * Builds one map per selected thread, holding a "threadId" and a "type" for the delete call.
     * The type is "groupchat" when the inbox type matches it in any letter case, and "chat" for
     * every other type, including a null type. The list follows HashMap key order, not the order
     * of selection. A selected row whose inbox or id is null throws at the !! assertions.
     */
    private fun getSelectionJSON(): ArrayList<HashMap<String, Any>> {
        val threadDetailsList: MutableList<HashMap<String, Any>> = ArrayList()

        for (mapKey in checkedChats.keys) {
            val threadMap = HashMap<String, Any>()
            if (checkedChats[mapKey]?.inbox?.type != null) {
                if (checkedChats[mapKey]?.inbox?.type.equals("groupchat", ignoreCase = true)) {
                    threadMap["threadId"] = checkedChats[mapKey]?.inbox?.id!!
                    threadMap["type"] = "groupchat"
                } else {
                    threadMap["threadId"] = checkedChats[mapKey]?.inbox?.id!!
                    threadMap["type"] = "chat"
                }
            } else {
                threadMap["threadId"] = checkedChats[mapKey]?.inbox?.id!!
                threadMap["type"] = "chat"
            }
            threadDetailsList.add(threadMap)
        }
        return threadDetailsList as ArrayList<HashMap<String, Any>>
    }

    private fun searchThreadList() {
        // Starts the search screen with window animations suppressed, both by the intent flag and
        // by the zero transition overrides.
        val intent = Intent(activity, InboxSearchActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        if (activity != null) {
            activity?.startActivity(intent)
            activity?.overridePendingTransition(0, 0)
        }
    }

    override fun onCategoryChanged() {

    }

    /**
     * Reached from the options sheet. It shows the same confirmation dialog as the header delete
     * button.
     */
    override fun onDeleteConfirmed() {
        deleteSelectedThread()
    }

    @OnClick(R.id.delete_button)
    fun deleteSelectedThread() {
        val builder = AlertDialog.Builder(requireActivity())
        val location = arrayOf<CharSequence>(getString(R.string.delete_my_phone))
        val checkedItems = booleanArrayOf(true)
        val confirmMessage: String
        // With more than one row selected, the title carries the count. With one row, it carries
        // the name of selectedThreadId's contact.
        if (checkedChats.size > 1) {
            confirmMessage =
                java.lang.String.format(getString(R.string.delete_selected_chats), checkedChats.size)
        } else {
            // Language type 1 puts the contact name before the "delete chat with" text. Other
            // languages put the text first, for example "<text> <name> ?".
            if (LocaleUtils.getInstance().getLanguageType() == 1) {
                confirmMessage = java.lang.String.format(
                    "%s %s %s",
                    checkedChats[selectedThreadId]?.getContactName(),
                    getString(R.string.delete_chat_with),
                    "?"
                )
            } else {
                confirmMessage = java.lang.String.format(
                    "%s %s %s",
                    getString(R.string.delete_chat_with),
                    checkedChats[selectedThreadId]?.getContactName(),
                    "?"
                )
            }
        }
        builder.setTitle(confirmMessage)
        // One checkbox starts checked, so choice keeps its initial 1 until the user unticks it.
        builder.setMultiChoiceItems(
            location, checkedItems
        ) { dialog: DialogInterface?, which: Int, isChecked: Boolean ->
            choice = if (isChecked) 1 else -1
        }
        builder.setPositiveButton(
            getString(R.string.delete).uppercase(Locale.getDefault())
        ) { dialog: DialogInterface, which: Int ->
            dialog.cancel()
            if (activity != null) {
                AppProgressLoader.getInstance()
                    .showWithMessage(activity, getString(R.string.please_wait_a_minute))
                deleteThreadAPICall(getSelectionJSON())
            }
        }
        builder.setNegativeButton(
            getString(R.string.cancel).uppercase(Locale.getDefault())
        ) { dialog: DialogInterface, which: Int -> dialog.cancel() }
        builder.show()
    }


    /**
     * Toggles the row in or out of the selection. A new row is added only while fewer than ten are
     * selected, and it becomes selectedThreadId.
     */
    override fun onItemLongClick(checkedChat: InboxContactLastMsg, position: Int) {
        if (checkedChat.inbox?.isChecked == true) {
            checkedChat.inbox?.id?.let { removeSelectedChat(it) }
            checkedChat.inbox?.isChecked = false
        } else {
            // At the limit the row stays unchecked, so the adapter below is told false and the
            // header pass changes nothing visible.
            if (checkedChats.size < maxSelectionLimit) {
                selectedThreadId = checkedChat.inbox?.id
                checkedChat.inbox?.isChecked = true
                checkedChats[checkedChat.inbox?.id!!] = checkedChat
            }
        }
        checkedChat.inbox?.isChecked?.let { adapter?.setItemChecked(it, position) }
        updateHeaderView()
    }

    /**
     * Reached from the options sheet. It shows the same exit confirmation as the header exit
     * button.
     */
    override fun onExitConfirmed() {
        multipleGroupExit()
    }

    @OnClick(R.id.exit_button)
    fun multipleGroupExit() {
        if (activity != null) {
            val builder = AlertDialog.Builder(requireActivity())
            val confirmMessage: String
            // More than one group puts the count in the title. A single group puts
            // selectedThreadId's contact name in it.
            if (checkedChats.size > 1) {
                confirmMessage = java.lang.String.format(
                    getString(R.string.exit_count_select_group),
                    checkedChats.size
                )
            } else {
                confirmMessage = java.lang.String.format(
                    getString(R.string.exit_name_group), checkedChats[selectedThreadId]?.getContactName()
                )
            }
            builder.setTitle(confirmMessage)
            builder.setPositiveButton(
                getString(R.string.exit).uppercase(Locale.getDefault())
            ) { dialog: DialogInterface, which: Int ->
                dialog.cancel()
                val groupId = ArrayList<String>()
                for (str in checkedChats.keys) {
                    // Any selected row with a null inbox or id throws here at the !! assertion.
                    groupId.add(checkedChats[str]?.inbox?.id!!)
                }
                exitMultipleGroupAPICall(groupId)
            }
            builder.setNegativeButton(
                getString(R.string.cancel).uppercase(Locale.getDefault())
            ) { dialog: DialogInterface, which: Int -> dialog.cancel() }
            builder.show()
        }
    }

    /**
     * A tap does one of three things. It unchecks a selected row. While a selection exists, it
     * adds the row to the selection. Otherwise, it opens the thread. requireActivity throws when
     * the fragment is detached, and the outer catch logs that.
     */
    override fun onItemClick(inboxContactLastMsg: InboxContactLastMsg, position: Int) {
        try {
            if (requireActivity() != null) {
                Utils.hideKeyboard(requireActivity())
                if (inboxContactLastMsg.inbox?.isChecked == true) {
                    // removeSelectedChat already drops the id from checkedChats, so the remove
                    // below finds nothing left to remove.
                    inboxContactLastMsg.inbox?.id?.let { removeSelectedChat(it) }
                    inboxContactLastMsg.inbox?.isChecked = false
                    checkedChats.remove(inboxContactLastMsg.inbox?.id)
                    adapter?.setItemChecked(false, position)
                    updateHeaderView()
                } else if (checkedChats.isNotEmpty()) {
                    // At ten selected rows, the tap is ignored without feedback. Rows added by tap
                    // do not become selectedThreadId.
                    if (checkedChats.size >= maxSelectionLimit) {
                        return
                    }
                    checkedChats[inboxContactLastMsg.inbox?.id!!] = inboxContactLastMsg
                    inboxContactLastMsg.inbox?.isChecked = true
                    adapter?.setItemChecked(true, position)
                    updateHeaderView()
                } else {
                    Log.e("loadMessages --> ", "Dialog : clicked")
                    // The inbox's SDK listeners are unregistered before the thread screen opens,
                    // and the application records which thread is current.
                    removeListeners()
                    val application = SoulBookApplication.getInstance()
                    application.setCurrentThreadId(inboxContactLastMsg.inbox?.id)
                    try {
                        if (this@InboxFragment.activity != null) {
                            // Payload for the thread detail screen. Android's JSONObject drops a
                            // key whose value is null, so a missing unread count or marker time is
                            // simply absent.
                            val threadJSON = JSONObject()
                            threadJSON.put("id", inboxContactLastMsg.inbox?.id)
                            threadJSON.put("type", inboxContactLastMsg.inbox?.type)
                            threadJSON.put("name", getThreadTitle(inboxContactLastMsg))
                            threadJSON.put("photo", getThreadImage(inboxContactLastMsg))
                            threadJSON.put("unread_count", inboxContactLastMsg.inbox?.unreadCount)
                            threadJSON.put(
                                "LAST_MARKER_TIME",
                                inboxContactLastMsg.inbox?.lastMarkerTimestamp
                            )
                            SoulBookApplication.getInstance().openScreen(
                                requireActivity().supportFragmentManager, ScreenName.THREAD_DETAIL,
                                threadJSON.toString()
                            )
                        }
                    } catch (exception: Exception) {
                        Logger.logException(exception)
                    }
                }
            }
        } catch (exception: Exception) {
            Logger.logException(exception)
        }
    }

    /**
     * The adapter is created once and kept across view recreation; each new view gets it attached.
     */
    private fun setupAdapter() {
        if (adapter == null) {
            adapter = InboxRecyclerAdapter(this)
        }
        binding.dialogsList.setAdapter(adapter)
    }

    /**
     * Configures the header for plain inbox mode and wires the view on every onCreateView.
     * setupAdapter must run before loadInbox and setupAutoScroll, because both use the adapter to
     * submit pages and read load states.
     */
    private fun setupViews() {
        binding.chatHeaderBinding.chatBack.visibility = View.GONE
        binding.chatHeaderBinding.userImage.visibility = View.GONE
        binding.chatHeaderBinding.audioCall.visibility = View.GONE
        binding.chatHeaderBinding.videoCall.visibility = View.GONE
        binding.chatHeaderBinding.lastOnline.visibility = View.GONE
        binding.chatHeaderBinding.userDetailsLay.visibility = View.VISIBLE
        binding.chatHeaderBinding.tvTitle.text = getString(R.string.conversations)
        binding.chatHeaderBinding.ivProfile.visibility = View.VISIBLE
        binding.toolbarTitleText.text = getString(R.string.conversations)

        // The network banner is applied once at view creation. onResume and onPause refresh it as
        // well.
        updateNetworkStatus(NetworkUtil.getNetworkStatus())
        // listeners
        binding.bottomNavBinding.bottomNavigation.setOnNavigationItemSelectedListener(this)
        BottomNavigationViewHelper.disableShiftMode(binding.bottomNavBinding.bottomNavigation)
        // set active item as chat
        binding.bottomNavBinding.bottomNavigation.menu.findItem(R.id.navigation_chat).isChecked = true
        // Unselect All
        binding.chatHeaderBinding.backView.setOnClickListener(View.OnClickListener { v: View? -> resetHeaderView() })
        setupAdapter()
        loadInbox()
        setupAutoScroll()
        binding.addParticipantButton.setOnClickListener { newConversationCall() }
        binding.chatHeaderBinding.searchView.setOnClickListener { searchThreadList() }
    }

    /**
     * Without contact permissions, the sync alert is shown only when the host is InboxActivity;
     * otherwise the tap does nothing. With permissions, it opens the new conversation screen with
     * the conversation_type "type_chat".
     */
    private fun newConversationCall() {
        val activity = activity
        if (activity != null) {
            if (!hasPermissions(
                    requireActivity(),
                    *RequiredPermission.getContactPermissions()
                )
            ) {
                if (activity is InboxActivity) {
                    activity.showContactSyncAlert()
                }
            } else {
                SoulBookApplication.getInstance().openScreen(
                    activity.supportFragmentManager, ScreenName.NEWCONVERSATION,
                    JSONObject(mapOf("conversation_type" to "type_chat")).toString()
                )
            }
        }
    }

    /**
     * Subscribes the adapter to the view model's paged inbox. Each row is adjusted while its page
     * is mapped, so every call starts a new collection whose rows reflect checkedChats at mapping
     * time.
     */
    private fun loadInbox() {
        // marks the rows that are currently selected
        val inboxContactLastMsgsWithIsChecked = viewModel?.getInboxContactLastMsgs()?.map { pagingData ->
            pagingData.map { inboxContactLastMsg ->
                if (inboxContactLastMsg.lastMsg?.type == "deleted") {
                    // A last message of type "deleted" starts a background lookup that may rewrite
                    // its text to name the deleting admin.
                    updateNameForAdminDeletedMsg(inboxContactLastMsg)
                }
                inboxContactLastMsg.inbox?.isChecked =
                    checkedChats.containsKey(inboxContactLastMsg.inbox?.id)
                inboxContactLastMsg
            }
        }
        collectLatestInRepeatLifeCycleFlow(inboxContactLastMsgsWithIsChecked) { pagingData ->
            adapter?.submitData(pagingData)
            // The navigation bar tracker is notified on every page submitted, not only on the
            // first.
            NavigationBarTracker().onActivityResumed(requireActivity())
        }
    }

    /**
     * Rewrites a deleted last message's text when someone other than its sender deleted it. The
     * text names the deleter found in the group member store, preferring contactName, then
     * platformName, and otherwise uses the generic admin deletion text. The row object is changed
     * in place on an IO coroutine.
     */
    private fun updateNameForAdminDeletedMsg(inboxContactLastMsg: InboxContactLastMsg) {
        lifecycleScope.launch(Dispatchers.IO) {
            val lastMsg = inboxContactLastMsg.lastMsg ?: return@launch
            val deletedBy = lastMsg.deletedBy
            // No deleter, or the sender deleting their own message, leaves the text untouched.
            if (deletedBy.isNullOrEmpty() || deletedBy == lastMsg.sender) {
                return@launch
            }
            val memberEntity = GroupRepo.getInstance.getMemberEntity(deletedBy)
            if (memberEntity != null) {
                val name = memberEntity.contactName?.takeIf { it.isNotEmpty() }
                    ?: memberEntity.platformName?.takeIf { it.isNotEmpty() }
                    ?: ""
                if (name.isEmpty()) {
                    lastMsg.message = getString(R.string.admin_message_delete)
                } else {
                    lastMsg.message = getString(R.string.admin_message_deletion, name)
                }
            } else {
                lastMsg.message = getString(R.string.admin_message_delete)
            }
        }
    }

    /*Keeps the list at the top when new data arrives and the user was already at the top.*/
    private fun setupAutoScroll() {
        // Records the first visible row on every scroll. This assumes the list uses a
        // LinearLayoutManager.
        binding.dialogsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: RecyclerView.LayoutManager? = binding.dialogsList.layoutManager
                mFirstVisibleItemPosition =
                    (layoutManager as androidx.recyclerview.widget.LinearLayoutManager)?.findFirstVisibleItemPosition()!!
            }
        })

        // Every adapter load state change re-evaluates the empty state with isDBLoaded false. It
        // can therefore hide the empty layout when rows exist, but never show it.
        collectInRepeatLifeCycleFlow(adapter?.getLoadStates()) { loadState ->

            val totalItemCount = adapter?.itemCount ?: 0
            updateEmptyState(totalItemCount, false)
            //autoscroll to position 0 if user was already at 0th position before data update
            if (mFirstVisibleItemPosition == 0) {
                binding.dialogsList.scrollToPosition(0)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model and presenter are made in onCreate, so they outlive view recreation, just
        // as the adapter does.
        viewModel = ViewModelProvider(this)[InboxViewModel::class.java]
        inboxPresenter = InboxPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentInboxBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding access throws. Presenter callbacks that arrive later guard their
        // header updates with activity checks.
        _binding = null
    }

    override fun onFetchingProgress(progress: Int) {
    }

    /**
     * After the SDK inbox load fails, the empty layout is shown if the adapter holds no rows.
     */
    override fun onInboxServiceFailure() {
        lifecycleScope.launch(Dispatchers.Main) {
            val totalItemCount = adapter?.itemCount ?: 0
            updateEmptyState(totalItemCount, true)
        }
    }

    /**
     * Uses the larger of the SDK's thread count and the adapter's row count. For example, 3
     * entities against 0 adapter rows gives 3, so the list shows before paging catches up. Zero
     * against zero shows the empty layout.
     */
    override fun onInboxServiceSuccess(inboxEntities: List<InboxEntity>) {
        lifecycleScope.launch(Dispatchers.Main) {
            val totalItemCount = adapter?.itemCount ?: 0
            updateEmptyState(if (inboxEntities.size > totalItemCount) inboxEntities.size else totalItemCount, true)
        }
    }

    /**
     * When the count is zero and isDBLoaded is false, nothing changes, so the empty layout waits
     * for a confirmed load.
     */
    private fun updateEmptyState(totalItemCount: Int, isDBLoaded: Boolean) {
        if (totalItemCount > 0) {
            binding.noConversationImage.visibility = View.GONE
            binding.noConversationLayout.visibility = View.GONE
            binding.dialogsList.visibility = View.VISIBLE
            binding.chatHeaderBinding.searchView.visibility = View.VISIBLE
        } else if (isDBLoaded && totalItemCount == 0) {
            binding.noConversationImage.visibility = View.GONE
            binding.noConversationLayout.visibility = View.VISIBLE
            binding.dialogsList.visibility = View.GONE
            binding.chatHeaderBinding.searchView.visibility = View.GONE
        }
    }

    /**
     * Returns false, which tells BottomNavigationView not to mark the tapped item as selected. The
     * chat item checked in setupViews therefore stays highlighted.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        if (requireActivity() != null) {
            when (menuItem.itemId) {
                // Inside InboxActivity, tapping chat smooth-scrolls a non-empty list to the top
                // unless the first row is already visible. In any other host, it restores the last
                // saved screen.
                R.id.navigation_chat -> if (requireActivity() is InboxActivity) {
                    if (this@InboxFragment.activity != null) {
                        if (adapter != null && adapter?.itemCount!! > 0) {
                            val layoutManager: RecyclerView.LayoutManager? =
                                binding.dialogsList.layoutManager
                            val mFirstVisibleItemPosition =
                                (layoutManager as androidx.recyclerview.widget.LinearLayoutManager)?.findFirstVisibleItemPosition()
                            if (mFirstVisibleItemPosition != 0) {
                                binding.dialogsList.smoothScrollToPosition(0)
                            }
                        }
                    }
                } else {
                    val lastKnownScreen = LastKnownScreen()
                    lastKnownScreen.restoreLastScreen(requireActivity())
                }
                // Calls and settings save themselves as the last known screen before starting. The
                // bot screen does not save itself.
                R.id.navigation_call -> {
                    val lastKnownScreen = LastKnownScreen()
                    lastKnownScreen.saveScreen(LastKnownScreen.Calls)
                    ActivityStarter(activity).startScreen(CallLogActivity::class.java)
                }
                R.id.navigation_bot -> {
                    ActivityStarter(activity).startScreen(BotsInboxActivity::class.java)
                }
                R.id.navigation_settings -> {
                    val lastKnownScreen = LastKnownScreen()
                    lastKnownScreen.saveScreen(LastKnownScreen.SETTINGS)
                    ActivityStarter(activity).startScreen(SettingsActivity::class.java)
                }
                else -> {
                    // Unknown items are logged and open the chat screen for result, with an empty
                    // argument.
                    Logger.log("Unknown option in Navigation: " + menuItem.itemId)
                    val application = SoulBookApplication.getInstance()
                    application.openScreenForResult(
                        activity,
                        ScreenName.CHAT,
                        "",
                        1001
                    )
                }
            }
            // Screen changes from the bar happen without transition animation.
            requireActivity().overridePendingTransition(
                R.anim.no_animation,
                R.anim.no_animation
            )
        }
        return false
    }



    /**
     * Works out which options the current selection allows, then updates the selection header. An
     * empty selection falls through to resetHeaderView.
     */
    private fun updateHeaderView() {
            if (checkedChats.size > 0) {
                // The view scope is captured on the calling thread before the IO work starts. The
                // selection is copied, so clicks that change checkedChats meanwhile don't alter
                // the map being iterated.
                val viewScope = viewLifecycleOwner.lifecycleScope
                val selection = HashMap(checkedChats)
                CoroutineScope(Dispatchers.IO).launch {
                    val deleteIds = ArrayList<String>()
                    val exitIdList = ArrayList<String>()
                    val nonSubscribedGroupList = ArrayList<String>()
                    val adminGroupList = ArrayList<String>()
                    var enableExit = false
                    var enableDelete = false
                    var disableMute = false
                    var enableUnMute = false
                    var inboxHealthyInfoDisable = false
                    var inboxUnHealthyInfoEnable = false
                    for (mapKey in selection.keys) {
                        val inboxItem = selection[mapKey] ?: continue
                        // Rows with an empty type are skipped entirely. Groups count as exitable
                        // only if the local store holds them with isMember set; any other group
                        // counts as non-subscribed. Every non-group thread counts as deletable.
                        if (!TextUtils.isEmpty(inboxItem.inbox?.type)) {
                            if (inboxItem.inbox?.type.equals("groupchat", ignoreCase = true)) {
                                val groupEntity = GroupRepo.getInstance.getGroupEntity(
                                    inboxItem.inbox?.id!!
                                )
                                if (groupEntity != null && groupEntity.isMember) {
                                    exitIdList.add(inboxItem.inbox?.id!!)
                                } else {
                                    nonSubscribedGroupList.add(inboxItem.inbox?.id!!)
                                }
                            } else {
                                deleteIds.add(inboxItem.inbox?.id!!)
                            }
                            // threads of admin users
                            val adminDeletedId =
                                SDKManager.getInstance().adminUsers
                            if (adminDeletedId != null && adminDeletedId.contains(
                                        inboxItem.inbox?.id!!
                                    )
                            ) adminGroupList.add(inboxItem.inbox?.id!!)
                        }
                    }
                    // check for Delete and Exit
                    if ((deleteIds.size > 0 || nonSubscribedGroupList.size > 0) && exitIdList.size > 0) {
                        enableDelete = false
                        enableExit = false
                    } else if (exitIdList.size > 0) {
                        enableDelete = false
                        enableExit = true
                    } else if (adminGroupList.size > 0) {
                        enableDelete = false
                    } else {
                        enableDelete = true
                        enableExit = false
                    }
                    val checkedChat = if (!selection.isEmpty() && selection[selectedThreadId] != null) {
                        selection[selectedThreadId]
                    } else {
                        null
                    }
                    // check for the Mute and Unmute
                    if (deleteIds.size + exitIdList.size == 1 && (deleteIds.size + exitIdList.size <= 0 || nonSubscribedGroupList.size <= 0)) {
                        // A blocked one-to-one chat gets neither mute nor unmute.
                        if (checkedChat?.inbox?.type.equals(
                                "chat",
                                ignoreCase = true
                            ) && BlockingService.getInstance()?.isBlocked(
                                checkedChat?.inbox?.id
                            ) == true
                        ) {
                            disableMute = false
                            enableUnMute = false
                        } else if (deleteIds.size + exitIdList.size == 1 && checkedChat != null) {
                            // disableMute feeds isMuteEnabled, so an unmuted thread offers mute
                            // and a muted one offers unmute.
                            if (checkedChat.inbox?.isThreadMuted == true) {
                                disableMute = false
                                enableUnMute = true
                            } else {
                                disableMute = true
                                enableUnMute = false
                            }
                        }
                    } else {
                        disableMute = false
                        enableUnMute = false
                    }
                    // This JSON is handed to the options sheet as its option flags.
                    val optionsJSON = JSONObject()
                    try {
                        optionsJSON.put("isDeleteEnabled", enableDelete)
                        optionsJSON.put("isExitEnabled", enableExit)
                        optionsJSON.put("isMuteEnabled", disableMute)
                        optionsJSON.put("isUnmuteEnabled", enableUnMute)
                        optionsJSON.put("isWorkInboxEnabled", inboxHealthyInfoDisable)
                        optionsJSON.put("isOtherInboxEnabled", inboxUnHealthyInfoEnable)
                    } catch (e: JSONException) {
                        Logger.logException(e as Exception)
                    }
                    val finalDisableMute: Boolean = disableMute
                    val finalEnableUnMute: Boolean = enableUnMute
                    val finalEnableExit: Boolean = enableExit
                    val finalEnableDelete: Boolean = enableDelete
                    val finalInboxUnHealthyInfoEnable: Boolean = inboxUnHealthyInfoEnable
                    val finalOptionsJSON: JSONObject = optionsJSON
                    val finalInboxHealthyInfoDisable: Boolean = inboxHealthyInfoDisable
                    viewScope.launch(Dispatchers.Main) {
                        // The count is read from the live map at posting time, not from the
                        // snapshot. The individual mute, unmute and exit rows are always hidden
                        // here; those actions are reached through the options sheet.
                        binding.chatHeaderBinding.countText.text = checkedChats.size.toString()
                        binding.chatHeaderBinding.chatSelectionLay.visibility = View.VISIBLE
                        binding.chatHeaderBinding.tvTitle.visibility = View.VISIBLE
                        updateNetworkStatus(NetworkUtil.getNetworkStatus())
                        binding.chatHeaderBinding.userDetailsLay.visibility = View.GONE
                        binding.chatHeaderBinding.llMute.visibility = View.GONE
                        binding.chatHeaderBinding.llUnmute.visibility = View.GONE
                        binding.chatHeaderBinding.llExit.visibility = View.GONE
                        binding.chatHeaderBinding.ivSelectionMore.setOnClickListener {
                            showConversationSheet(currentChatOption = finalOptionsJSON.toString())
                        }
                        // The more button appears only when at least one option is enabled.
                        if (finalEnableDelete || finalEnableExit || finalDisableMute || finalEnableUnMute || finalInboxUnHealthyInfoEnable || finalInboxHealthyInfoDisable) {
                            binding.chatHeaderBinding.ivSelectionMore.visibility = View.VISIBLE
                        } else {
                            binding.chatHeaderBinding.ivSelectionMore.visibility = View.GONE
                        }
                    }
                }
            } else {
                resetHeaderView()
            }

    }

    /**
     * Shows the options sheet with this fragment as its listener. The reference is kept so
     * resetHeaderView can dismiss the sheet. Passing a transaction to show() commits it.
     */
    private fun showConversationSheet(currentChatOption: String) {
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            // Create and show the dialog.
            conversationSelectionBottomSheet =
                ConversationSelectionBottomSheet.newInstance(this, currentChatOption, "")
            conversationSelectionBottomSheet?.show(
                ft,
                "conversation_selection_sheet"
            )
    }

    override fun onMuteChanged() {
        updateMuteStatus()
    }

    @OnClick(R.id.mute_button, R.id.unmute_button)
    fun updateMuteStatus() {
        if (!NetworkUtil.isNetworkAvailable(requireActivity())) {
                try {
                    AppDialog.showAlertDialog(
                        context,
                        getString(R.string.no_connection_title),
                        getString(R.string.currently_offline_message)
                    )
                    { dialogInterface: DialogInterface, i: Int -> updateMuteStateDialog(dialogInterface, i) }
                } catch (e: Exception) {
                    Logger.logException(e)
                }
                return
        }
        // Acts only when exactly one row is selected and it is selectedThreadId. A null muted
        // flag, id or type throws at the !! assertions.
        if (checkedChats.size == 1) {
            val checkedChat = checkedChats[selectedThreadId]
            if (checkedChat != null) {
                val muteStatus = !checkedChat.inbox?.isThreadMuted!!
                setMuteState(
                    checkedChat.inbox?.id!!,
                    checkedChat.inbox?.type!!,
                    muteStatus
                )
            }
        }
    }

    private fun updateMuteStateDialog(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
    }

    private fun setMuteState(threadId: String, threadType: String, muteStatus: Boolean) {
        if (activity != null) {
            AppProgressLoader.getInstance().show(activity)
        }
        inboxPresenter.updateMuteStatus(threadId,threadType,muteStatus,object : Callback<String> {
            override fun onSuccess(response: String, type: Int) {
                if (activity != null) {
                    AppProgressLoader.getInstance().hide()
                }
                // The selection is cleared first, so updateHeaderView takes the resetHeaderView
                // path. The map is already empty there, so that path skips loadInbox and only
                // refreshes the adapter.
                checkedChats.clear()
                updateHeaderView()
            }

            override fun onError(networkError: NetworkError) {
                if (activity != null) {
                    AppProgressLoader.getInstance().hide()
                    // The dialog title is the mute error when muting and the unmute error when
                    // unmuting.
                    val message: String? =
                        if (muteStatus) getString(R.string.mute_error) else null
                    val title = message ?: getString(R.string.unmute_error)
                    AppDialog.showMessageWithOk(activity, title,
                        DialogInterface.OnClickListener { dialog: DialogInterface, position: Int -> dialog.dismiss() })
                }
            }

            override fun onException(e: Exception) {
                if (activity != null) {
                    AppProgressLoader.getInstance().hide()
                    if (e is InvalidTokenException) {
                        ErrorCodes.handleTokenError(activity, (e as InvalidTokenException).networkError)
                    }
                }
            }
        })
    }

    /**
     * If the removed id was selectedThreadId and others remain, the first key in HashMap order
     * takes its place. If none remain, the old id stays until the next selection.
     */
    private fun removeSelectedChat(id: String) {
        checkedChats.remove(id)
        if (selectedThreadId == id && checkedChats.size > 0) {
            selectedThreadId = checkedChats.keys.first()
        }
    }

    /**
     * Runs before a thread opens. It flags the SDK screen as closed and removes this class's
     * presence and message thread listeners.
     */
    private fun removeListeners() {
        if (requireActivity() != null) {
            SDKManager.getInstance().isScreenClosed = true
            Logger.debug("StanzaListener updateResumeState : unregister  called")
            SDKManager.getInstance().unRegisterPresenceListener(InboxFragment::class.java)
            SDKManager.getInstance().unRegisterMessageThreadListener(InboxFragment::class.java)
        }
    }

    /**
     * Lets the host push a fresh network status into the header.
     */
    fun refreshNetworkStatus() {
        updateNetworkStatus(NetworkUtil.getNetworkStatus())
    }

    /**
     * Leaving the screen ends any selection and hides the loader. It also drops the message thread
     * listener that onResume registers again.
     */
    override fun onPause() {
        super.onPause()
        if (activity != null) {
            updateNetworkStatus(NetworkUtil.getNetworkStatus())
            binding.chatHeaderBinding.chatBack.visibility = View.GONE
            resetHeaderView()
            Utils.hideKeyboard(activity)
            AppProgressLoader.getInstance().hide()
            SDKManager.getInstance().unRegisterMessageThreadListener(InboxFragment::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        updateNetworkStatus(NetworkUtil.getNetworkStatus())
        SDKManager.getInstance().registerMessageThreadListener(this,InboxFragment::class.java)
        Utils.hideKeyboard(requireActivity())
    }

    // 0: connected, 1: connecting, anything else: waiting for network
    fun updateNetworkStatus(networkStatus: Int) {
        // Both banner texts are reset to "waiting" on every call, and status 1 then overrides the
        // one in use. A visible more button marks selection mode, which selects the selection
        // banner instead of the toolbar banner.
        binding.chatHeaderBinding.tvTitle.visibility = View.VISIBLE
        binding.chatHeaderBinding.waitingForInternet.setText(R.string.waiting_for_network)
        binding.chatHeaderBinding.chatSelectionWaitingForNetwork.setText(R.string.waiting_for_network)
        if (networkStatus == 0) {
            if (binding.chatHeaderBinding.ivSelectionMore.visibility == View.VISIBLE) {
                binding.chatHeaderBinding.tvTitle.visibility = View.VISIBLE
                binding.chatHeaderBinding.chatSelectionNoInternetContainer.visibility = View.GONE
            } else {
                binding.toolbarTitleText.visibility = View.VISIBLE
                binding.chatHeaderBinding.noInternetContainer.visibility = View.GONE
            }
        } else if (networkStatus == 1) {
            if (binding.chatHeaderBinding.ivSelectionMore.visibility == View.VISIBLE) {
                binding.chatHeaderBinding.chatSelectionWaitingForNetwork.setText(R.string.connecting)
                binding.chatHeaderBinding.tvTitle.visibility = View.GONE
                binding.chatHeaderBinding.chatSelectionNoInternetContainer.visibility = View.VISIBLE
            } else {
                binding.chatHeaderBinding.waitingForInternet.setText(R.string.connecting)
                binding.toolbarTitleText.visibility = View.GONE
                // Outside selection mode, the banner stays hidden while the personal details
                // layout is visible.
                binding.chatHeaderBinding.noInternetContainer.visibility =
                    if (binding.chatHeaderBinding.userPersonalLay.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        } else {
            if (binding.chatHeaderBinding.ivSelectionMore.visibility == View.VISIBLE) {
                binding.chatHeaderBinding.tvTitle.visibility = View.GONE
                binding.chatHeaderBinding.chatSelectionNoInternetContainer.visibility = View.VISIBLE
            } else {
                binding.toolbarTitleText.visibility = View.GONE
                binding.chatHeaderBinding.noInternetContainer.visibility =
                    if (binding.chatHeaderBinding.userPersonalLay.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }

}
