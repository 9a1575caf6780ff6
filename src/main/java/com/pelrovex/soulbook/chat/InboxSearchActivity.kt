/*
 * Drives a chat search screen whose results list stacks four paged adapters in one ConcatAdapter:
 * inbox threads filtered by contact name, matching contact users, phone contacts, and message
 * hits. Every edit of the search field calls beginSearch, which cancels the collectors in
 * searchJobs and launches new ones, each adding a header row above its first item. An empty query
 * shows the unfiltered inbox and empties the other three lists. Tapping a result builds a small
 * JSON description of the thread and opens InboxActivity, except phone contacts, which start an
 * SMS invite. onCreate must inflate the binding before setupViews, and setupViews must run before
 * focusSearchField, because beginSearch uses the view model and adapters.
 */
package com.pelrovex.soulbook.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.insertSeparators
import androidx.paging.map
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageContactInbox
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseActivity
import com.pelrovex.soulbook.chat.conversation.ContactsSearchAdapter
import com.pelrovex.soulbook.chat.conversation.InboxMessageSearchAdapter
import com.pelrovex.soulbook.chat.conversation.InboxRecyclerAdapter
import com.pelrovex.soulbook.chat.viewmodel.InboxSearchViewModel
import com.pelrovex.soulbook.constants.ScreenName
import com.pelrovex.soulbook.databinding.ActivityInboxSearchBinding
import com.pelrovex.soulbook.permission.RequiredPermission
import com.pelrovex.soulbook.util.AppDialog
import com.pelrovex.soulbook.util.Utils
import `in`.dorvavio.contactsync.library.utils.SharedPrefUtil
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

/**
 * Implements the inbox adapter's click callbacks so inbox rows open their thread through
 * onItemClick.
 */
class InboxSearchActivity : BaseActivity(), InboxRecyclerAdapter.OnClickListener {

    private var _binding: ActivityInboxSearchBinding? = null
    /**
     * Throws if read before onCreate inflates the layout.
     */
    private val binding get() = _binding!!
    /**
     * Created in setupViews; because every flow lookup goes through ?., a null view model yields
     * null flows, and the collectors then do nothing.
     */
    private var viewModel: InboxSearchViewModel? = null

    private var inboxAdapter: InboxRecyclerAdapter? = null
    private var dorvavioContactsAdapter: ContactsSearchAdapter? = null
    private var phoneContactsAdapter: ContactsSearchAdapter? = null
    private var messageSearchAdapter: InboxMessageSearchAdapter? = null

    private var concatAdapter: ConcatAdapter? = null

    /**
     * Holds every job launched by collectInLifecycle for the current query, so the next keystroke
     * can cancel all of them together.
     */
    private val searchJobs = mutableListOf<Job>()

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        // Constructed directly, so a new instance is made each time setupViews runs.
        viewModel = InboxSearchViewModel()

        initAdapters()
        // Every text change, including setText("") from the clear icon, reruns the whole search.
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                beginSearch()
            }
        })

        binding.cancelSearchText.setOnClickListener { closeSearch() }

        // An ACTION_UP counts as a tap on the clear icon when rawX falls within twice the end
        // drawable's width of the field's right edge; with right = 1000 and a 48 px drawable, any
        // rawX of 904 or more clears the field.
        binding.searchEditText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP &&
                event.rawX >= binding.searchEditText.right -
                binding.searchEditText.compoundDrawables[2].bounds.width() * 2
            ) {
                binding.searchEditText.setText("")
                // Consuming the event keeps the field from also treating the tap as an ordinary
                // touch.
                return@setOnTouchListener true
            }
            false
        }
    }

    private fun initAdapters() {
        dorvavioContactsAdapter = ContactsSearchAdapter { contact -> openDorvavioContactChat(contact) }
        phoneContactsAdapter = ContactsSearchAdapter { contact -> sendInviteSms(contact) }
        inboxAdapter = InboxRecyclerAdapter(this)
        messageSearchAdapter = InboxMessageSearchAdapter { messageInbox -> openMessageSearchResult(messageInbox) }

        val animator: SimpleItemAnimator = DefaultItemAnimator()
        binding.searchResultsList.itemAnimator = animator
        // With change animations off, rows rebound from resubmitted paging data update in place
        // without a cross-fade.
        animator.supportsChangeAnimations = false
        binding.searchResultsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Stops the list from splitting touches across rows, so only one row receives a gesture at
        // a time.
        binding.searchResultsList.isMotionEventSplittingEnabled = false

        // Argument order fixes section order: inbox, contacts, phone contacts, messages. With
        // isolated view types off, the child adapters share one view-type space, so their view
        // type ids must not collide for different layouts.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            inboxAdapter, dorvavioContactsAdapter, phoneContactsAdapter, messageSearchAdapter
        )

        binding.searchResultsList.adapter = concatAdapter

        // Reacts only once a refresh has finished and no more pages will be appended, so the
        // adapter's count is final. Because updateEmptyState reads the total count of all four,
        // whichever adapter settles last decides what is shown.
        inboxAdapter?.addLoadStateListener { state ->
            if (state.refresh is LoadState.NotLoading &&
                state.append.endOfPaginationReached
            ) {
                updateEmptyState()
            }
        }

        dorvavioContactsAdapter?.addLoadStateListener { state ->
            if (state.refresh is LoadState.NotLoading &&
                state.append.endOfPaginationReached
            ) {
                updateEmptyState()
            }
        }
        phoneContactsAdapter?.addLoadStateListener { state ->
            if (state.refresh is LoadState.NotLoading &&
                state.append.endOfPaginationReached
            ) {
                updateEmptyState()
            }
        }
        messageSearchAdapter?.addLoadStateListener { state ->
            if (state.refresh is LoadState.NotLoading &&
                state.append.endOfPaginationReached
            ) {
                updateEmptyState()
            }
        }
    }

    private fun beginSearch() {
        // Cancelling first ensures collectors from an older query can no longer submit pages after
        // the new ones start.
        searchJobs.forEach { it.cancel() }
        searchJobs.clear()
        // Snapshot used for the contacts, phone and message requests; the inbox filter instead
        // rereads the field text for every page it maps.
        val query = binding.searchEditText.getText().toString()

        //INBOX SEARCH
        val inboxFlow =
            viewModel?.getInboxItems()?.map { pagingData ->
                val query = binding.searchEditText.text.toString().lowercase(Locale.ROOT)

                // Case-insensitive substring match on the contact name, lowercased with
                // Locale.ROOT so matching does not depend on the device language; "ann" matches
                // "Joanna".
                if (query.isNotEmpty()) {
                    pagingData
                        .filter { inbox ->
                            inbox.getContactName().lowercase(Locale.ROOT)
                                .contains(binding.searchEditText.text.toString().lowercase(Locale.ROOT)) // Apply filter
                        }
                        .insertSeparators { before, after ->
                            if (before == null && after != null) {
                                // A header is inserted only before the first item, and only when
                                // at least one item passed the filter, so a query with no matches
                                // adds no header row. The header wraps a ContactEntity carrying
                                // only the chats title.
                                val header =
                                    ContactEntity().apply {
                                        contactName = getString(R.string.chats)
                                    }
                                InboxContactLastMsg(null, header, null)
                            } else null
                        }
                } else {
                    // An empty query leaves the inbox unfiltered and adds no header.
                    pagingData
                }
            }

        // Each call to beginSearch cancels the collectors launched by earlier keystrokes before
        // starting new ones, so only the latest query submits to the adapters. collectLatest
        // only cancels work within one flow.
        collectInLifecycle(this, inboxFlow) { filteredData ->
            inboxAdapter?.submitData(filteredData)

            // The pause and the scroll back to row 0 run inside the collector, so under
            // collectLatest a newer emission cancels them before they finish.
            if (binding.searchEditText.getText().toString().length == 0) {
                delay(50)
                binding.searchResultsList.smoothScrollToPosition(0)
            }
        }

        //DORVAVIO USERS
        if (query.isNotEmpty()) {
            // Same top-only header rule as the inbox. The header is an ordinary PhoneContactEntity
            // marked isHeader, so it counts toward itemCount only when real matches exist.
            val contactsFlow =
                viewModel?.getDorvavioContacts(query)
                    ?.map { pagingData ->
                        pagingData.insertSeparators { before, after ->
                            if (before == null && after != null) {
                                val header =
                                    PhoneContactEntity().apply {
                                        isHeader = true
                                        contactName = "Contacts"
                                    }
                                header
                            } else null
                        }
                    }

            collectInLifecycle(this, contactsFlow) { contacts ->
                dorvavioContactsAdapter?.submitData(contacts)
            }

            //PHONE CONTACTS
            val phoneFlow =
                viewModel?.getPhoneContacts(query)
                    ?.map { pagingData ->
                        pagingData.insertSeparators { before, after ->
                            if (before == null && after != null) {
                                // Phone contacts get their own header on the same rule, placing
                                // the section title above the first phone match.
                                val header =
                                    PhoneContactEntity().apply {
                                        isHeader = true
                                        contactName = "Phone Contacts"
                                    }
                                header
                            } else null
                        }
                    }

            collectInLifecycle(this, phoneFlow) { pagingData ->
                phoneContactsAdapter?.submitData(pagingData)
            }

            //MESSAGES
            val messagesFlow =
                viewModel?.getMessages(query)
                    ?.map { pagingData ->
                        pagingData.insertSeparators { before, after ->
                            if (before == null && after != null) {
                                // The header row passes through the following map as well, so
                                // every row, header included, gets searchKey set to the lowercased
                                // field text via copy.
                                val header =
                                    MessageContactInbox().apply {
                                        isHeader = true
                                        header = "Messages"
                                    }
                                header
                            } else null
                        }.map { inbox ->
                            inbox.copy(
                                searchKey = binding.searchEditText.getText().toString().lowercase(Locale.ROOT)
                            )
                        }
                    }

            collectInLifecycle(this, messagesFlow) { messageData ->
                InboxMessageSearchAdapter.setSearchQuery(binding.searchEditText.getText().toString())
                messageSearchAdapter?.submitData(messageData)
            }
        } else {
            // Clear user search results
            lifecycleScope.launch {
                // This coroutine is not added to searchJobs, so a later keystroke does not cancel
                // the clearing.
                dorvavioContactsAdapter?.submitData(PagingData.empty())

                // Clear phone search results
                phoneContactsAdapter?.submitData(PagingData.empty())

                // Clear message search results
                messageSearchAdapter?.submitData(PagingData.empty())
            }
        }
    }

    // Shows the empty-result message when a query is entered but no adapter has items
    private fun updateEmptyState() {
        // When the total count is zero and the query is empty, neither branch runs, and visibility
        // stays as it was. Example: "xyz" with no matches leaves all four adapters at zero,
        // because headers need an item, so the list is hidden and the message shown.
        val query = binding.searchEditText.getText().toString()
        if (concatAdapter?.itemCount?.let {
                it == 0
            } == true && query.length > 0 ) {
            binding.searchResultsList.visibility = View.GONE
            binding.errorMessage.visibility = View.VISIBLE
            showEmptyResultMessage(query)
        } else if (concatAdapter?.itemCount?.let { it > 0 } == true) {
            binding.searchResultsList.visibility = View.VISIBLE
            binding.errorMessage.visibility = View.GONE
        }
    }

    private fun <T> collectInLifecycle(
        activity: Activity,
        flow: Flow<T>?,
        collector: suspend (T) -> Unit
    ) {
        // repeatOnLifecycle collects only while the activity is at least STARTED, stops on STOPPED
        // and restarts on return. The outer job is recorded so beginSearch can cancel the whole
        // loop.
        searchJobs += lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow?.collectLatest(collector)
            }
        }
    }

    //CLOSE SEARCH
    private fun closeSearch() {
        Utils.hideKeyboard(this)
        finish()
        // Zero resources suppress the exit animation.
        overridePendingTransition(
            0,
            0
        )
    }

    // CLICK TO CHAT
    private fun openChatThread(inboxJson: String, inboxId: String?) {
        Utils.hideKeyboard(this)
        binding.searchEditText.clearFocus()
        // Stores the inbox id, which may be null, on the application singleton before the thread
        // screen starts.
        SoulBookApplication.getInstance().setCurrentUserId(inboxId)

        val intent = Intent(this, InboxActivity::class.java)
        // The thread screen receives the screen name, the JSON string and a flag marking that it
        // was opened from search.
        intent.putExtra("SCREEN_NAME", ScreenName.THREAD_DETAIL.name)
        intent.putExtra("SCREEN_DATA", inboxJson)
        intent.putExtra("IS_SEARCH_FLOW", true)

        // The intent flag and the pending transition below both suppress the open animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        startActivity(intent)
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
    }

    /**
     * With org.json, put with a null value removes the key, so a missing id or type is simply
     * absent from the object. Any exception is logged and returns null, and every caller then
     * skips opening the thread.
     */
    private fun buildInboxJson(id: String?, type: String?, name: String?, image: String?, unread: Int): JSONObject? {
        return try {
            JSONObject().apply {
                put("id", id)
                put("type", type)
                put("name", name)
                put("photo", image)
                put("unread_count", unread)
            }
        } catch (e: Exception) {
            Logger.logException(e)
            null
        }
    }

    override fun onItemClick(data: InboxContactLastMsg, position: Int) {
        // A missing inbox omits id and type and falls back to an unread count of 0.
        val inboxJson = buildInboxJson(
            data.inbox?.id,
            data.inbox?.type,
            data.getContactName(),
            data.getContactImage(),
            data.inbox?.unreadCount ?: 0
        )

        inboxJson?.let { openChatThread(it.toString(), data.inbox?.id) }
    }

    /**
     * Long presses on inbox rows do nothing here.
     */
    override fun onItemLongClick(inboxContactLastMsg: InboxContactLastMsg, position: Int) {}

    //DORVAVIO USERS
    private fun openDorvavioContactChat(contact: PhoneContactEntity) {
        // Only contacts linked to a ContactEntity open a chat. The type is fixed to "chat", unread
        // is 0, and the name comes from the phone contact rather than the entity.
        contact.contactEntity?.let { contactEntity ->
            val inboxJson = buildInboxJson(
                contactEntity.id,
                "chat",
                contact.contactName,
                contactEntity.image,
                0
            )

            inboxJson?.let { openChatThread(it.toString(), contact.contactEntity?.id) }
        }
    }

    //SEND INVITATION
    private fun sendInviteSms(contact: PhoneContactEntity) {
        // A contact with an empty number does nothing. Otherwise an sms: URI carrying the invite
        // text is offered through a chooser, or a dialog appears when no app can handle it.
        if (contact.mobileNumber.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("sms:" + contact.mobileNumber)
                putExtra("sms_body", getString(R.string.invite_sms_content))
            }

            applicationContext?.let {
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(Intent.createChooser(intent, getString(R.string.share_using)))
                } else {
                    AppDialog.showMessageOnUiThread(
                        this,
                        getString(R.string.no_sms_app_found)
                    )
                }
            }
        }
    }

    //MESSAGES
    private fun openMessageSearchResult(messageInbox: MessageContactInbox) {
        // The photo prefers the contact image when it is non-blank after trimming, then the inbox
        // image, then an empty string; a contact image of "  " falls through to the inbox image.
        val inboxJson = buildInboxJson(
            messageInbox.inbox?.id,  // Use inbox ID to open the chat
            messageInbox.inbox?.type,
            messageInbox.getInboxTitle(),
            (messageInbox.inboxContact?.image?.trim()?.takeIf { it.isNotEmpty() }
                ?: messageInbox.inbox?.image ?: ""),
            messageInbox.inbox?.unreadCount ?: 0
        )


        inboxJson?.apply {
            // Adds the matched message id and the untrimmed, case-preserved search text to the
            // same JSON before opening the thread.
            put("message_id", messageInbox.message?.messageId)
            put("searched_message_key_word", binding.searchEditText.getText().toString())

            openChatThread(toString(), messageInbox.inbox?.id)
        }
    }

    /**
     * Runs one search with the empty field so the full inbox loads before the user types.
     */
    private fun focusSearchField() {
        binding.searchEditText.requestFocus()
        showKeyboard()
        beginSearch()
    }

    private fun showEmptyResultMessage(query: String) {
        // The query is quoted with a leading space and located case-insensitively in the formatted
        // resource string, so the span covers exactly that quoted part. For "Bob" the text is "
        // 'Bob'", six characters, so a match at index 20 bolds characters 20 to 26. If it is not
        // found, plain text is shown.
        val boldQuery = " '$query'"

        val formattedText =
            String.format(getString(R.string.empty_results), boldQuery)

        // Style the quoted query inside the message as bold
        val boldRangeStart = formattedText.lowercase(Locale.getDefault())
            .indexOf(boldQuery.lowercase(Locale.getDefault()))
        val boldRangeEnd = boldRangeStart + boldQuery.length

        if (boldRangeStart != -1) {
            val spannable = SpannableString(formattedText)
            spannable.setSpan(
                TextAppearanceSpan(null, Typeface.BOLD, -1,
                    ColorStateList(arrayOf(intArrayOf()), intArrayOf(Color.parseColor("#515151"))), null),
                boldRangeStart, boldRangeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.errorMessage.text = spannable
        } else {
            binding.errorMessage.text = formattedText
        }
    }

    private fun showKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Toggles the soft keyboard with the implicit-show flag.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityInboxSearchBinding.inflate(layoutInflater)
        _binding?.let { setContentView(it.root) }

        // Binding must exist before setupViews, which must run before focusSearchField triggers
        // the first search.
        setupViews()
        focusSearchField()

        val permissions = RequiredPermission.getContactPermissions()
        // Contact sync starts only if the contact permissions are already granted; this screen
        // does not request them. It resumes from the last updated time stored in shared
        // preferences.
        if (hasPermissions(*permissions)) {
            SoulBookApplication.getInstance().startContactSync(
                SharedPrefUtil.getInstance().getLastUpdatedTime(),
                this.contentResolver)
        }
    }
}
