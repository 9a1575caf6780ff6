/*
 * Shows a live list of bots from the Firestore "chat_bots" collection, ordered by chatBotName. The
 * screen also has a header with a network banner driven by an integer status, and a bottom
 * navigation bar that moves to the other screens. onCreateView inflates the layout and sets up the
 * header and navigation. onViewCreated then creates the Firestore handle and the list adapter, and
 * onStart and onStop start and stop the adapter's listening. Tapping a bot stores its thread id on
 * the application object and opens a full-screen thread detail fragment, described by a JSON
 * string.
 */
package com.pelrovex.soulbook.bots

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvavio.Utils.Logger
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.base.BaseFragment
import com.pelrovex.soulbook.calllog.CallLogActivity
import com.pelrovex.soulbook.chat.model.BotProfile
import com.pelrovex.soulbook.constants.ScreenName
import com.pelrovex.soulbook.databinding.FragmentBotsInboxBinding
import com.pelrovex.soulbook.menu.BottomNavigationViewHelper
import com.pelrovex.soulbook.settings.settings.SettingsActivity
import com.pelrovex.soulbook.util.ActivityStarter
import com.pelrovex.soulbook.util.AppProgressLoader
import com.pelrovex.soulbook.util.LastKnownScreen
import com.pelrovex.soulbook.util.NetworkUtil
import com.pelrovex.soulbook.util.Utils
import `in`.dorvavio.mobile.R
import org.json.JSONObject

/**
 * This Fragment list contains all the bots.
 *
 */

class BotsInboxFragment : BaseFragment(), BottomNavigationView.OnNavigationItemSelectedListener {
    private var binding: FragmentBotsInboxBinding? = null
    /**
     * This accessor throws if it is read before onCreateView assigns binding, so every helper that
     * uses it must run after inflation.
     */
    private val fragmentBinding: FragmentBotsInboxBinding
        get() = binding!!
    /** Firestore Handling */
    lateinit var firestore: FirebaseFirestore
    /** Bots Query */
    lateinit var query: Query
    /**
     *  Bots list Adapter
     **/
    private var adapter: BotsInboxRecyclerAdapter? = null


    /**
     * Initialize Firestore
     */
    private fun initFirestore() {
        firestore = Firebase.firestore
    }

    /**
     * initializing the Bots List
     */
    private fun setupBotList() {
        // Get the bots ordered by name
        query = firestore.collection("chat_bots")
            .orderBy("chatBotName", Query.Direction.ASCENDING)

        // RecyclerView
        fragmentBinding.botsList.layoutManager = LinearLayoutManager(activity)

        // Every row click goes through openBotThread with the tapped row's BotProfile, which may
        // be null.
        adapter = BotsInboxRecyclerAdapter(query
        ) { botProfile: BotProfile? ->
            openBotThread(botProfile)
        }
        // Listening starts as soon as the adapter exists. onStart also calls startListening when
        // the fragment starts.
        adapter!!.startListening()
        // The layout manager is set first, and the cast in onNavigationItemSelected depends on it
        // being a LinearLayoutManager.
        fragmentBinding.botsList.adapter = adapter
    }

    /** Setting up views visibility */
    private fun setupViews() {
        fragmentBinding.chatHeader.audioCall.visibility = View.GONE
        fragmentBinding.chatHeader.videoCall.visibility = View.GONE
        fragmentBinding.chatHeader.chatBack.visibility = View.GONE
        fragmentBinding.chatHeader.userMenu.visibility = View.GONE
        fragmentBinding.chatHeader.userImage.visibility = View.GONE
        fragmentBinding.chatHeader.userDetailsLay.visibility = View.VISIBLE
        fragmentBinding.chatHeader.lastOnline.visibility = View.GONE
        fragmentBinding.chatHeader.tvTitle.text = getString(R.string.bots)
        fragmentBinding.chatHeader.ivProfile.visibility = View.VISIBLE
        fragmentBinding.textToolBarTitle.text = getString(R.string.bots)
        // The banner is set from the current network reading when the views are built, so it is
        // right before the first status update arrives.
        updateNetworkState(NetworkUtil.getNetworkStatus())
        fragmentBinding.bottomNavView.bottomNavigation.setOnNavigationItemSelectedListener(this)
        BottomNavigationViewHelper.disableShiftMode(fragmentBinding.bottomNavView.bottomNavigation)
        // The bot tab is checked here because onNavigationItemSelected returns false, so tapping
        // it never marks it selected.
        fragmentBinding.bottomNavView.bottomNavigation.menu.findItem(R.id.navigation_bot).isChecked =
            true
    }

    /**
     * Refresh UI with the current network status
     */
    fun refreshNetworkState() {
        // Reads the status itself, unlike updateNetworkState, which trusts the status it is given.
        val networkStatus = NetworkUtil.getNetworkStatus()
        updateNetworkState(networkStatus)
    }

    /**
     * Update UI Based on Network
     */
    fun updateNetworkState(status: Int) {
        // Each call first makes the title visible and resets both banner texts to "waiting for
        // network", so an earlier "connecting" text never carries over. Which banner changes
        // depends on whether chatSelectionLay is visible. Status 0 hides the banner, status 1
        // shows it with "connecting", and any other value shows it with the waiting text.
        fragmentBinding.chatHeader.tvTitle.visibility = View.VISIBLE
        fragmentBinding.chatHeader.waitingForInternet.setText(R.string.waiting_for_network)
        fragmentBinding.chatHeader.chatSelectionWaitingForNetwork.setText(R.string.waiting_for_network)
        if (status == 0) {
            // Status 0 while the selection header is visible restores tvTitle but does not touch
            // textToolBarTitle.
            if (fragmentBinding.chatHeader.chatSelectionLay.visibility == View.VISIBLE) {
                fragmentBinding.chatHeader.tvTitle.visibility = View.VISIBLE
                fragmentBinding.chatHeader.chatSelectionNoInternetContainer.visibility = View.GONE
            } else {
                fragmentBinding.textToolBarTitle.visibility = View.VISIBLE
                fragmentBinding.chatHeader.noInternetContainer.visibility = View.GONE
            }
        } else if (status == 1) {
            if (fragmentBinding.chatHeader.chatSelectionLay.visibility == View.VISIBLE) {
                fragmentBinding.chatHeader.chatSelectionWaitingForNetwork.setText(R.string.connecting)
                fragmentBinding.chatHeader.tvTitle.visibility = View.GONE
                fragmentBinding.chatHeader.chatSelectionNoInternetContainer.visibility = View.VISIBLE
            } else {
                fragmentBinding.chatHeader.waitingForInternet.setText(R.string.connecting)
                fragmentBinding.textToolBarTitle.visibility = View.GONE
                // Example: status 1 with chatSelectionLay gone and userPersonalLay visible hides
                // the toolbar title and also keeps noInternetContainer gone. In that case no
                // banner shows at all.
                fragmentBinding.chatHeader.noInternetContainer.visibility =
                    if (fragmentBinding.chatHeader.userPersonalLay.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            }
        } else {
            if (fragmentBinding.chatHeader.chatSelectionLay.visibility == View.VISIBLE) {
                fragmentBinding.chatHeader.tvTitle.visibility = View.GONE
                fragmentBinding.chatHeader.chatSelectionNoInternetContainer.visibility = View.VISIBLE
            } else {
                fragmentBinding.textToolBarTitle.visibility = View.GONE
                // Same rule as status 1: the banner shows only while userPersonalLay is not
                // visible. Here it keeps the waiting text set at the top.
                fragmentBinding.chatHeader.noInternetContainer.visibility =
                    if (fragmentBinding.chatHeader.userPersonalLay.visibility != View.VISIBLE) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setupViews reads fragmentBinding, so binding must be assigned before the call.
        binding = FragmentBotsInboxBinding.inflate(inflater, container, false)
        setupViews()
        return fragmentBinding.root
    }

    /**
     * Handle when Bottom Navigation Bar Icon item selected
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (requireActivity() != null) {
            when (item.itemId) {
                R.id.navigation_bot -> {
                    // From another host activity, the bot tab opens BotsInboxActivity. Inside it,
                    // the tab scrolls the list back to the top.
                    if (requireActivity() !is BotsInboxActivity) {
                        val starter = ActivityStarter(activity)
                        starter.startScreenWithFlags(
                            BotsInboxActivity::class.java
                        )
                    } else if (activity != null) {
                        // An empty or missing adapter skips the scroll, and the scroll also runs
                        // only when the first visible row is not already row 0.
                        if (adapter != null && adapter!!.itemCount > 0) {
                            val layoutManager =
                                fragmentBinding.botsList.layoutManager as LinearLayoutManager
                            if (layoutManager.findFirstVisibleItemPosition() != 0) {
                                fragmentBinding.botsList.smoothScrollToPosition(0)
                            }
                        }
                    }
                }

                R.id.navigation_call -> {
                    val lastKnownScreen = LastKnownScreen()
                    // The Calls screen is recorded as the last known screen before the call log
                    // starts. Settings follows the same order below.
                    lastKnownScreen.saveScreen(LastKnownScreen.Calls)
                    ActivityStarter(activity).startScreenWithFlags(
                        CallLogActivity::class.java
                    )
                }

                R.id.navigation_chat ->
                    LastKnownScreen().resetToChat(requireActivity())

                R.id.navigation_settings -> {
                    val lastKnownScreen = LastKnownScreen()
                    lastKnownScreen.saveScreen(LastKnownScreen.SETTINGS)
                    ActivityStarter(activity).startScreenWithFlags(
                        SettingsActivity::class.java
                    )
                }

                else -> {
                    // Any unmapped menu id is logged and then falls back to opening the chat
                    // inbox.
                    Logger.debug("Unknown option in Navigation: " + item.itemId)
                    SoulBookApplication.getInstance().openInbox(activity,ScreenName.CHAT,"",1001)
                }
            }
            // Show no animation when other icon selected using Bottom Navigation Bar
            requireActivity().overridePendingTransition(
                R.anim.no_animation,
                R.anim.no_animation
            )
        }
        // Returning false tells BottomNavigationView not to show the tapped item as selected, so
        // the bot tab checked in setupViews stays highlighted.
        return false
    }

    override fun onPause() {
        super.onPause()
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // The header, keyboard and progress loader are only touched while the fragment is
            // still attached to an activity.
            fragmentBinding.chatHeader.audioCall.visibility = View.GONE
            Utils.hideKeyboard(fragmentActivity)
            AppProgressLoader.getInstance().dismissOnUiThread(fragmentActivity)
        }
    }

    /**
     * Handle when screen resumed or foreground
     */
    override fun onResume() {
        super.onResume()
        // The status is read again on every resume, because changes while the fragment was paused
        // are not otherwise reflected.
        updateNetworkState(NetworkUtil.getNetworkStatus())
        Utils.hideKeyboard(requireActivity())
    }

    override fun onStart() {
        super.onStart()
        // Listening follows the start and stop lifecycle, so the Firestore query does not deliver
        // updates while the fragment is stopped.
        adapter?.startListening()
    }

    override fun onStop() {
        super.onStop()
        adapter?.stopListening()
    }

    /**
     * initFirestore must come before setupBotList, because the query is built from the lateinit
     * firestore property.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize Firestore
        initFirestore()
        // Setup Bots List
        setupBotList()
    }

    private fun openBotThread(botProfile: BotProfile?) {
        // A null botProfile stores a null current user id and adds a null entry to botThreadIds.
        SoulBookApplication.getInstance().currentUserId = botProfile?.chatThreadId
        SoulBookApplication.botThreadIds.add(botProfile?.chatThreadId)
        // Open Chat Thread when Bot list item is selected.
        try {
            if (activity != null) {
                val jsonObject = JSONObject()
                // JSONObject.put with a null value removes the key. A bot without a profile
                // picture therefore produces JSON with no "photo" entry.
                jsonObject.put("id", botProfile?.chatThreadId)
                jsonObject.put("type", "chat")
                jsonObject.put("name", botProfile?.chatBotName)
                jsonObject.put("photo", botProfile?.profilePic)
                SoulBookApplication.getInstance()
                    .createFullscreenFragment(
                        activity?.supportFragmentManager,
                        ScreenName.THREAD_DETAIL, jsonObject.toString()
                    )
            }
        } catch (e: Exception) {
            // Any failure while building the JSON or creating the fragment is logged and
            // swallowed, so the tap simply does nothing visible.
            Logger.logException(e)
        }
    }
}
