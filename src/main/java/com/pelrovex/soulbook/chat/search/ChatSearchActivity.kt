/*
 * Searches the messages of a single chat and opens a chosen hit in its thread. onCreate reads the
 * chat id from the SCREEN_DATA JSON extra. Every edit of the search field then runs beginSearch,
 * which collects ChatSearchViewModel.searchMessages into searchJob and shows one of three states:
 * a result list, an empty-result message or the start prompt. Tapping a result adds the message id
 * and the keyword to the same JSON and starts InboxActivity on the thread detail screen. onResume
 * closes this screen when an application-wide call flag is set.
 */
package com.pelrovex.soulbook.chat.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseActivity
import com.pelrovex.soulbook.chat.InboxActivity
import com.pelrovex.soulbook.chat.viewmodel.ChatSearchViewModel
import com.pelrovex.soulbook.constants.ScreenName
import com.pelrovex.soulbook.util.Utils

import `in`.dorvavio.mobile.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.json.JSONObject

class ChatSearchActivity : BaseActivity() {
    private var viewModel: ChatSearchViewModel? = null
    /**
     * Filled only from the "id" key of SCREEN_DATA, so it stays null when the extra is absent,
     * empty or has no such key.
     */
    private var searchId: String? = null
    private lateinit var cancelSearchView: TextView
    private lateinit var startSearchView: TextView
    private lateinit var emptyResultView: TextView
    private lateinit var searchEditText: EditText
    private var resultsAdapter: ChatSearchRecyclerAdapter? = null
    private lateinit var resultsRecyclerView: RecyclerView
    /**
     * The raw JSON text is kept so openMessageInThread can parse it again and add fields to it
     * before forwarding.
     */
    private var screenData: String? = null
    /**
     * Holds the one active collector: collectLatestInLifecycle replaces it, and beginSearch
     * cancels it before every query.
     */
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_search)
        // Called for its side effect of setting searchId and screenData, and its return value is
        // ignored. A malformed SCREEN_DATA string makes the JSONObject constructor throw
        // JSONException here.
        getSearchId()
        // Created before initViews, because the text watcher installed there calls beginSearch,
        // which reads viewModel.
        viewModel = ChatSearchViewModel()
        initViews()
    }

    private fun beginSearch() {
        // Trimming makes a whitespace-only query, such as "  ", count as empty, so it shows the
        // start prompt instead of searching.
        val keyWord = searchEditText.text.toString().trim()
        // Cancelled even when the keyword is empty, so a collector from an earlier query cannot
        // bring the results back after the field is cleared.
        searchJob?.cancel()

        if (keyWord.isNotEmpty()) {
            // Each non-empty keyword launches a new collector; the earlier one is cancelled first
            // so an older query's flow cannot replace the shown results.
            // searchId must be non-null here or this throws.
            collectLatestInLifecycle(this, viewModel?.searchMessages(searchId!!, keyWord)) {
                if (it.isNotEmpty()) {
                    showResults(keyWord, it)
                } else {
                    showEmptyState(keyWord)
                }
            }
        } else {
            Logger.debug("Searc ---> key - empty")
            resultsRecyclerView.visibility = View.GONE
            startSearchView.visibility = View.VISIBLE
            emptyResultView.visibility = View.GONE
        }
    }

    private fun closeSearch() {
        Utils.hideKeyboard(this@ChatSearchActivity)
        finish()
    }

    override fun onResume() {
        super.onResume()

        // The flags are checked in order. If both are set, only isCallScreenShown is cleared, and
        // isAudioCallActive stays true until a later resume.
        if (SoulBookApplication.getInstance().isCallScreenShown) {
            SoulBookApplication.getInstance().isCallScreenShown = false
            finish()
        } else if (SoulBookApplication.getInstance().isAudioCallActive) {
            SoulBookApplication.getInstance().isAudioCallActive = false
            finish()
        }
    }

    /**
     * repeatOnLifecycle(STARTED) stops collection when the activity stops and starts it again from
     * scratch on return. collectLatest cancels a running action when a newer value arrives. A null
     * flow, as when viewModel is null, collects nothing.
     */
    private fun <T> collectLatestInLifecycle(
        activity: Activity,
        flow: Flow<T>?,
        action: suspend (value: T) -> Unit
    ) {
        searchJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow?.collectLatest(action)
            }
        }
    }

    /**
     * Returns the cached id once one is set; otherwise it parses the intent extra. For {"id":42},
     * getString yields "42".
     */
    private fun getSearchId(): String? {
        if (TextUtils.isEmpty(searchId)) {
            screenData = intent?.getStringExtra("SCREEN_DATA")
            if (!TextUtils.isEmpty(screenData)) {
                val searchObj = JSONObject(screenData!!)

                if (searchObj.has("id")) {
                    searchId = searchObj.getString("id")
                }
            }
        }
        return searchId
    }

    private fun initViews() {
        startSearchView = findViewById(R.id.tvStartSearch)
        emptyResultView = findViewById(R.id.tvEmptyResult)
        cancelSearchView = findViewById(R.id.tvCancelSearch)
        searchEditText = findViewById(R.id.edtSearch)
        resultsRecyclerView = findViewById(R.id.rvSearchResults)
        // The layout manager is set once, while showResults swaps in a new adapter for each
        // emission.
        resultsRecyclerView.layoutManager = LinearLayoutManager(this)
        cancelSearchView.setOnClickListener { closeSearch() }

        setupClearButtonWithSearchAction(searchEditText)

        // Focus and keyboard are posted to the view's queue to run 100 ms later, after onCreate
        // returns, instead of during view setup.
        searchEditText.postDelayed({
            searchEditText.requestFocus()
            Utils.showKeyboard(searchEditText, this@ChatSearchActivity)
        }, 100)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupClearButtonWithSearchAction(editText: EditText) {

        // Removing then posting on the main looper leaves at most one beginSearch queued. There is
        // no delay, so each change still searches and no time-based throttling happens.
        val handler = Handler(Looper.getMainLooper())
        val runnable: Runnable = Runnable { beginSearch() }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // The close icon appears only while there is text, and the leading search icon is
                // set again on every change.
                val drawableEnd = if (editable != null && editable.isNotEmpty()) {
                    R.drawable.ic_close_search
                } else {
                    0
                }
                editText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_inbox_search,
                    0,
                    drawableEnd,
                    0
                )
                // Restart the search on every text change
                handler.removeCallbacks(runnable)
                handler.post(runnable)
            }
        })

        // Tapping the end drawable clears the query
        editText.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // A tap counts as a clear when its rawX is at or past the EditText's right edge
                // minus the end compound padding. Clearing fires afterTextChanged, which drops the
                // icon and shows the start prompt; returning true consumes the tap, and other
                // touches fall through to normal handling.
                if (motionEvent.rawX >= editText.right - editText.compoundPaddingEnd) {
                    editText.setText("")
                    return@OnTouchListener true
                }
            }
            false
        })
    }

    /**
     * Re-reads the id from screenData rather than using searchId. It does nothing when the message
     * is null, screenData is empty, or the id is missing or empty.
     */
    private fun openMessageInThread(msgWithContact: MessageAndContact?) {
        Utils.hideKeyboard(this@ChatSearchActivity)
        if (msgWithContact != null) {
            if (!TextUtils.isEmpty(screenData)) {
                val searchObj = JSONObject(screenData!!)
                if (searchObj.has("id")) {
                    val chatId = searchObj.getString("id")
                    if (!TextUtils.isEmpty(chatId)) {
                        SoulBookApplication.getInstance().setCurrentUserId(chatId)
                        // The keyword is the untrimmed field text. This activity is not finished,
                        // so going back from the thread returns here.
                        searchObj.put("message_id", msgWithContact.message.messageId)
                        searchObj.put("searched_message_key_word", searchEditText.text.toString())
                        searchObj.put("IS_FROM_THREAD_SEARCH", true)
                        val intent = Intent(this@ChatSearchActivity, InboxActivity::class.java)
                        intent.putExtra("SCREEN_NAME", ScreenName.THREAD_DETAIL.name)
                        intent.putExtra("SCREEN_DATA", searchObj.toString())
                        intent.putExtra("IS_SEARCH_FLOW", true)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        startActivity(intent)
                        overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
                    }
                }
            }
        }
    }

    private fun showEmptyState(key: String) {
        resultsRecyclerView.visibility = View.GONE
        startSearchView.visibility = View.GONE
        emptyResultView.visibility = View.VISIBLE
        // For the key cat, k is 'cat'. A case-insensitive indexOf finds it in the formatted
        // string, and only that quoted span is styled. If it is not found, emptyResultView keeps
        // whatever text it had before.
        val k = "'$key'"
        val emptyResult = String.format(getString(R.string.empty_results), k)
        val iStart = emptyResult.indexOf(k, 0, true)
        if (iStart > -1) {
            val iEnd = iStart + k.length
            val ss =
                SpannableString(emptyResult)
            // A single empty state array matches every view state, so the colour is always
            // #181818. A size of -1 keeps the view's text size.
            val states = arrayOf(IntArray(0))
            val colors = intArrayOf(
                Color.parseColor("#181818")
            )
            val myList = ColorStateList(states, colors)
            val textAppearanceSpan = TextAppearanceSpan(
                null,
                Typeface.BOLD,
                -1,
                myList,
                null
            )
            ss.setSpan(textAppearanceSpan, iStart, iEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            emptyResultView.text = ss
        }
    }

    private fun showResults(searchKey: String, result: List<MessageAndContact>) {
        // Each emission builds a new adapter from the key and the list, and clicks on a row go to
        // openMessageInThread.
        resultsAdapter = ChatSearchRecyclerAdapter(
            this@ChatSearchActivity,
            searchKey,
            result
        ) { msgAndContact ->
            openMessageInThread(msgAndContact)
        }
        resultsRecyclerView.adapter = resultsAdapter
        resultsRecyclerView.visibility = View.VISIBLE
        startSearchView.visibility = View.GONE
        emptyResultView.visibility = View.GONE
    }
}
