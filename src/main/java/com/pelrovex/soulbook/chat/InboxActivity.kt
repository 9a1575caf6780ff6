/*
 * Hosts the chat screens in one full-screen container and picks the fragment to show from the
 * SCREEN_NAME and SCREEN_DATA extras, both when the activity is created and on each new intent.
 * The same intent can instead carry a deep link, which is cut down to an invite key and fetched
 * through InboxPresenter, or a call action, which is forwarded to WebRtcCallActivity. A fetched
 * group is shown in an invite dialog that either joins the group or, for an existing member, opens
 * its thread. The activity also drives contact sync: it requests RequiredPermission's permissions
 * directly, after a themed alert, or through the app settings screen (rechecked in onResume), then
 * shows the sync progress screen. A back callback walks the fragment back stack and falls back to
 * InboxFragment or finishes the activity.
 */
package com.pelrovex.soulbook.chat

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.pritelor.android.activity.WebRtcCallActivity
import com.pritelor.android.dependencies.ApplicationDependencies
import com.dorvavio.Utils.Logger
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.tokenmanager.InvalidTokenException
import com.google.gson.JsonElement
import com.evrilor.chatsdk.api.service.SDKManager
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.selrario.OnBoardingBottomSheetFragment
import com.pelrovex.soulbook.base.BaseActivity
import com.pelrovex.soulbook.chat.model.GroupUserList
import com.pelrovex.soulbook.chat.presenter.InboxPresenter
import com.pelrovex.soulbook.constants.ErrorCodes
import com.pelrovex.soulbook.constants.ScreenName
import com.pelrovex.soulbook.databinding.ActivityInboxBinding
import com.pelrovex.soulbook.permission.RequiredPermission
import com.pelrovex.soulbook.util.AppDialog
import com.pelrovex.soulbook.util.ContactPermissionUtils
import com.pelrovex.soulbook.util.ContactSyncAlert
import com.pelrovex.soulbook.util.LastKnownScreen
import com.pelrovex.soulbook.util.LocaleUtils
import com.pelrovex.soulbook.util.NetworkUtil
import com.pelrovex.soulbook.util.SharedPreferenceUtil

import `in`.dorvavio.contactsync.library.manager.PhoneContactsManager
import `in`.dorvavio.contactsync.library.utils.SharedPrefUtil
import `in`.dorvavio.mobile.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

class InboxActivity : BaseActivity() {
    /**
     * Set in onCreate and read through getBinding, which throws if it is used before onCreate has
     * run.
     */
    private var binding: ActivityInboxBinding? = null
    /**
     * Stays true unless showGroupInvite finds the current user among the group's members. The
     * positive button sets it back to true after each tap, and fetchGroupInfo resets it before
     * every new invite.
     */
    private var notInGroup: Boolean = true
    /**
     * Taken from the BACK_NAVIGATION_HANDLE extra, default true. When it is true, pressing back on
     * a lone ThreadDetailFragment swaps in InboxFragment instead of finishing the activity.
     */
    private var handleBackNavigation: Boolean = true
    private var presenter: InboxPresenter? = null
    /**
     * The group last shown in the invite dialog; openGroupChat builds the thread data from it
     * after a join.
     */
    private var selectedGroup: GroupUserList? = null
    /**
     * Set just before the app settings screen is opened, so onResume knows to recheck the
     * permissions when the user comes back.
     */
    private var awaitingSettingsReturn = false
    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        for (item in result) {
            // One granted entry is enough to re-enter checkContactPermission, which re-tests every
            // required permission. Entries are visited in the result map's iteration order.
            if (item.value) {
                checkContactPermission(isAfterDenial = true)
                break
            } else {
                // Runs once for each denied entry met before the first granted one. For example,
                // with two permissions where the first is denied and the second granted, it runs
                // once and then the check restarts.
                ContactPermissionUtils.markContactPermissionAsked()
            }
        }

    }

    companion object {
        /** Factory method used to start this activity.
         *
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            // Has no extras, so showFragmentFromIntent falls to the empty-name case and opens
            // InboxFragment.
            return Intent(context, InboxActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInboxBinding.inflate(layoutInflater)
        binding?.let { setContentView(it.root) }
        LocaleUtils.getInstance().updateLanguage(this, false, null)
        presenter = InboxPresenter()
        // Records the chat area as the last screen visited.
        LastKnownScreen().saveScreen(LastKnownScreen.CHAT)
        // Runs after setContentView, because the fragment is added to full_screen_container from
        // the inflated layout.
        showFragmentFromIntent(intent)
        setupBackPressHandler()
        routeIntent()
        // Only onCreate schedules the background sync; onNewIntent re-routes the intent without
        // scheduling it again.
        scheduleContactSync()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so routeIntent, handleDeepLink and the back callback all
        // read the new extras and action rather than the launch intent.
        setIntent(intent)
        showFragmentFromIntent(intent)
        routeIntent()
    }

    /** Starts contact sync service after 3 second delay when permissions are granted.
     *
     */
    private fun scheduleContactSync() {
        if (hasPermissions(*RequiredPermission.getPermissions())) {
            // Posted on the container view with a 3000 ms delay, using the last stored sync time.
            // It runs only if every required permission is already held when the activity is
            // created.
            getBinding().fullScreenContainer.postDelayed({
                SoulBookApplication.getInstance().startContactSync(
                    SharedPrefUtil.getInstance().lastUpdatedTime, contentResolver
                )
            }, 3000)
        }
    }

    /**
     * Routes the intent to the appropriate fragment based on the screen name and data.
     */
    private fun showFragmentFromIntent(intent: Intent?) {
        // Clears the whole back stack. The pop is queued ahead of the add below, so each routed
        // intent leaves exactly one back-stack entry.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val screenName = intent?.getStringExtra("SCREEN_NAME")
        handleBackNavigation = intent?.getBooleanExtra("BACK_NAVIGATION_HANDLE", true) ?: true

        // Only THREAD_DETAIL, CONTACTS_LIST_ALL and CONTACTS_DETAIL_LIST map to their own
        // fragments. A missing or unknown name both fall back to InboxFragment.
        val fragment: Fragment = when {
            screenName.isNullOrEmpty() ->
                InboxFragment()
            screenName == ScreenName.THREAD_DETAIL.name ->
                ThreadDetailFragment()
            screenName == ScreenName.CONTACTS_LIST_ALL.name ->
                ContactSelectionFragment()
            screenName == ScreenName.CONTACTS_DETAIL_LIST.name ->
                ContactDetailFieldListFragment()
            else ->
                InboxFragment()
        }
        // SCREEN_DATA is forwarded only when a screen name was given, even if that name fell
        // through to InboxFragment.
        if (!screenName.isNullOrEmpty()) {
            fragment.arguments = Bundle().apply {
                putString("SCREEN_DATA", intent?.getStringExtra("SCREEN_DATA"))
            }
        }

        // Add the selected fragment and record it on the back stack
        supportFragmentManager.beginTransaction()
            .addToBackStack(fragment::class.simpleName)
            .add(R.id.full_screen_container, fragment).commit()
    }

    /** Propagates network status changes to the active fragment.
     *
     */
    fun refreshUnreadCount(networkStatus: Int) {
        // Network changes reach only InboxFragment or ThreadDetailFragment; any other fragment in
        // the container ignores them.
        val fragment = supportFragmentManager.findFragmentById(R.id.full_screen_container)
        if (fragment is InboxFragment) {
            // A status of 0 makes InboxFragment read the live status from NetworkUtil. Any other
            // value, for example 2, is passed through unchanged.
            val effectiveNetworkStatus = if (networkStatus == 0) {
                NetworkUtil.getNetworkStatus()
            } else {
                networkStatus
            }
            fragment.updateNetworkStatus(effectiveNetworkStatus)
        } else if (fragment is ThreadDetailFragment) {
            // ThreadDetailFragment always gets the raw value, including 0.
            fragment.updateConnectionState(networkStatus)
        }
    }

    /** Refreshes the active conversation fragment.
     *
     */
    fun refreshConversationView() {
        val fragment = supportFragmentManager.findFragmentById(R.id.full_screen_container)
        // Both checks run separately, so at most one of them can match the single fragment in the
        // container.
        if (fragment is ThreadDetailFragment) {
            fragment.updateCallButtons()
        }
        if (fragment is NewConversationFragment) {
            fragment.loadContacts()
        }
    }

    private fun getBinding(): ActivityInboxBinding {
        return binding!!
    }

    /** Routes deep links and incoming call actions based on the current intent.
     *
     */
    private fun routeIntent() {
        // A VIEW action or a non-empty DEFERRED_DEEPLINK extra takes priority over call actions
        // and over every onboarding or contact-sync step.
        if ((TextUtils.isEmpty(intent.action) == false && intent.action == Intent.ACTION_VIEW) || TextUtils.isEmpty(
                intent.getStringExtra("DEFERRED_DEEPLINK")
            ) == false
        ) {
            SharedPreferenceUtil.getInstance2().isDeepLinkViewed
            handleDeepLink()
        } else if (TextUtils.isEmpty(intent.action) == false && intent.action.equals("calls_action", ignoreCase = true)) {
            // The call action is matched case-insensitively, and its view type and user-details
            // extras are copied into the call screen intent.
            val callActivity = Intent(this, WebRtcCallActivity::class.java)
            // When the incoming view type is an active video call, picture-in-picture is switched
            // off before the call screen is brought forward.
            if(intent.getStringExtra(WebRtcCallActivity.EXTRA_CALL_VIEW_TYPE)==WebRtcCallActivity.ACTIVE_VIDEO_CALL){
                ApplicationDependencies.getDorvavioCallManager().setPictureInPictureMode(false)
            }
            callActivity.putExtra(
                WebRtcCallActivity.EXTRA_CALL_VIEW_TYPE,
                intent.getStringExtra(WebRtcCallActivity.EXTRA_CALL_VIEW_TYPE)
            )
            callActivity.putExtra(
                WebRtcCallActivity.EXTRA_CALL_USER_DETAILS,
                intent.getStringExtra(WebRtcCallActivity.EXTRA_CALL_USER_DETAILS)
            )
            callActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            startActivity(callActivity)
        } else {
            // Only reached when the intent is neither a deep link nor a call action. A
            // registration flow shows onboarding first; its close event then triggers the
            // contact-sync alert.
            if (intent?.extras?.getBoolean("IS_REGISTRATION_FLOW") == true) {
                showOnBoardingSheet()
            } else {
                // The force-logout flag is cleared before the sync starts, so the progress flow
                // runs only once per flagged login.
                if (SharedPreferenceUtil.getInstance2().isForceLogoutFlow) {
                    SharedPreferenceUtil.getInstance2().setForceLogoutFlow(false)
                    startContactSyncService(isIntegrateProgress = true)
                } else {
                    // Passes the stored shown flag, so the alert appears at most once while that
                    // flag stays set, even across repeated intents.
                    maybeShowContactSyncAlert(ContactSyncAlert.getInstance().isShown)
                }
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button finishes directly and skips the back callback's fragment
                // handling.
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /** Shows the contact sync alert when it was not shown yet and permissions are missing.
     *
     * @param alertShown Whether the contact sync alert has already been shown.
     */
    private fun maybeShowContactSyncAlert(alertShown: Boolean) {
        try {
            // Both conditions must hold: the alert was not shown yet and at least one required
            // permission is missing.
            if (!alertShown && !hasPermissions(*RequiredPermission.getPermissions())) {
                // The flag is set before the dialog opens, so a failure while showing the dialog
                // still counts the alert as shown.
                ContactSyncAlert.getInstance().isShown = true
                showContactSyncAlert()

            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logError(e.localizedMessage)
        }
    }

    /** Shows the contact sync permission alert dialog.
     *
     */
    fun showContactSyncAlert() {
        AppDialog.showThemedDialog(
            this,
            getString(R.string.app_name),
            getString(R.string.contact_sync_alert),
            getString(R.string.allow_txt),
            { dialog, which ->
                dialog.dismiss()
                // Passing true means that once the permissions are granted, the sync counters are
                // reset and a fresh sync is requested.
                checkContactPermission(isAfterDenial = true)
            },
            getString(R.string.later_txt),
            { dialog, which -> dialog.dismiss() })

    }

    /** Displays the onboarding bottom sheet fragment for new users.
     *
     */
    private fun showOnBoardingSheet() {
        val transaction = supportFragmentManager.beginTransaction()
        val onBoardingBottomSheetFragment: OnBoardingBottomSheetFragment =
            OnBoardingBottomSheetFragment.newInstance()
        // The onboarding sheet cannot be dismissed by touch or back; it ends only through its own
        // CLOSED state.
        onBoardingBottomSheetFragment.isCancelable = false
        onBoardingBottomSheetFragment.show(transaction, "language_bottom_sheet")
        // The observer is tied to this activity's lifecycle. On CLOSED it bypasses the stored
        // shown flag by passing false, so the alert can still appear if permissions are missing.
        onBoardingBottomSheetFragment.state.observe(this) {
            if (it == OnBoardingBottomSheetFragment.STATE.CLOSED) {
                maybeShowContactSyncAlert(alertShown = false)

            }
        }

    }

    /** Triggers contact permission check and initiates contact sync when granted.
     *
     * @param isAfterDenial Passed on to [startContactSyncService] once the permissions are granted.
     */
    private fun checkContactPermission(isAfterDenial: Boolean) {
        val permissions = RequiredPermission.getPermissions()
        // Three outcomes: request the permissions from the system, send the user to app settings,
        // or start syncing when everything is already granted.
        if (!hasPermissions(*permissions)) {
            val shouldShow =
                ContactPermissionUtils.shouldShowPermissionRationale(this, *permissions)
            // The system request is launched only while the rationale helper returns false.
            // Otherwise the user is pointed to the settings screen, where onResume picks up the
            // result.
            if (!shouldShow) {
                permissionLauncher.launch(
                    RequiredPermission.getPermissions()
                )
            } else {
                AppDialog.showFullDialog(
                    this,
                    getString(R.string.app_name),
                    getString(R.string.kindly_enable_in_settings),
                    getString(R.string.settings),
                    { _, _ ->
                        var intent1 = Intent()
                        intent1.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        var uri = Uri.fromParts("package", packageName, null)
                        // Set before leaving, so the recheck in onResume runs however the user
                        // returns.
                        awaitingSettingsReturn = true
                        intent1.data = uri
                        startActivity(intent1)
                    },
                    getString(R.string.cancel),
                    { dialog, _ -> }
                )
            }
        } else {
            // Every shown caller passes true, so this path always resets the progress and then
            // requests a delayed full resync.
            SoulBookApplication.getInstance().resetContactSyncProgress()
            startContactSyncService(isIntegrateProgress = isAfterDenial)
        }
    }

    /** Initializes and starts the contact synchronization service.
     *
     * @param isIntegrateProgress Whether to reset the sync state and start a full sync after a short delay.
     */
    private fun startContactSyncService(isIntegrateProgress: Boolean) {
        try {
            // The resync is posted 3000 ms later on the main looper, while the progress screen is
            // shown straight away.
            if (isIntegrateProgress) {
                Handler(Looper.getMainLooper()).postDelayed({
                    SoulBookApplication.getInstance().resetContactUpdateCount()
                    // Clearing the stored sync time to 0 before requesting the sync means the
                    // request is not limited to contacts changed since the last run.
                    SharedPrefUtil.getInstance().lastUpdatedTime = 0
                    PhoneContactsManager.getInstance().syncProcess.requestSync(contentResolver)
                }, 3000)
            }
            // Shown in the same container whether or not a resync was requested.
            SoulBookApplication.getInstance()
                .showFragment(
                    supportFragmentManager,
                    R.id.full_screen_container,
                    ScreenName.CONTACTSYNC_PROGRESS,
                    null,
                    0
                )

        } catch (e: PhoneContactsManager.NotInitializedException) {
            Logger.logException(e)
        }
        Logger.logError("initializing contact sync service")
    }


    private fun handleDeepLink() {
        // A VIEW intent takes its link from the data string. Otherwise the DEFERRED_DEEPLINK extra
        // is used, and when neither applies the empty string skips the join.
        val sharedLink: String? = if (intent.action != null && intent.action == Intent.ACTION_VIEW) {
            intent.dataString
        } else if (!TextUtils.isEmpty(intent.getStringExtra("DEFERRED_DEEPLINK"))) {
            intent.getStringExtra("DEFERRED_DEEPLINK")
        } else {
            ""
        }

        if(!sharedLink.isNullOrEmpty()) {
            // The key is whatever follows the last slash; for example, a link ending in
            // /invite/XyZ gives XyZ. A link with no slash gives the whole string, because
            // lastIndexOf returns -1.
            val key = sharedLink.substring(sharedLink.lastIndexOf('/') + 1)
            // A link ending in a slash yields an empty key, and nothing is fetched.
            if (key.isNotEmpty()) {
                joinGroupByKey(key)
            }
        }
    }

    /**
     * removes the last fragment in the backstack
     */
    private fun popBackStackSafely() {
        // Popping after the state has been saved would make the FragmentManager throw, so the pop
        // is skipped in that case.
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStack()
        }
    }

    /** Configures the back press handler for navigation control.
     *
     */
    private fun setupBackPressHandler() {
        onBackPressedDispatcher.addCallback(this) {
            // Search-launched instances close on the first back press without touching the
            // fragment stack.
            if (intent.getBooleanExtra("IS_SEARCH_FLOW", false)) {
                finish()
                return@addCallback
            }
            val currentFragment = supportFragmentManager.findFragmentById(R.id.full_screen_container)
            // With more than one entry, back either closes ThreadDetailFragment's open input panel
            // or pops a fragment, and the activity stays open.
            if (supportFragmentManager.backStackEntryCount > 1) {
                if (currentFragment is ThreadDetailFragment && currentFragment.hasActiveInputPanel()) {
                    currentFragment.resetInputViews()
                } else {
                    popBackStackSafely()
                }
                // Refresh the visible fragment after a short delay
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(100)
                    refreshFragment()
                }
                return@addCallback
            }
            val isThreadDetailFragment = currentFragment is ThreadDetailFragment
            // Once only one entry is left: a ThreadDetailFragment with handling enabled is
            // replaced by InboxFragment without adding a back-stack entry. The next back press
            // then finishes the activity, because InboxFragment is no longer a thread.
            if (isThreadDetailFragment && handleBackNavigation) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.full_screen_container, InboxFragment()).commit()

            } else {
                // The no-animation pair suppresses the exit transition when the activity closes.
                finish()
                overridePendingTransition(
                    R.anim.no_animation,
                    R.anim.no_animation
                )
            }
        }
    }

    /** Refreshes the currently active fragment by updating its displayed data.
     *
     */
    private fun refreshFragment() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.full_screen_container)
        // Other fragment types need no refresh after a pop.
        when (currentFragment) {
            is InboxFragment -> {
                currentFragment.refreshNetworkStatus()
            }
            is ThreadDetailFragment -> {
                currentFragment.setupThread()
            }
        }
    }

    /** Fetches the group behind the given invite key when the network is available.
     *
     * @param encodedKey The key taken from the invite link.
     */
    fun joinGroupByKey(encodedKey: String) {
        // A null presenter is treated like having no network and shows the same no-internet toast.
        if (NetworkUtil.isNetworkAvailable(this) && presenter != null) {
            fetchGroupInfo(encodedKey)
        } else {
            Toast.makeText(
                this,
                getString(R.string.no_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun fetchGroupInfo(groupId: String) {
        showLoader()
        presenter?.getGroupDetailsByLink(groupId, object : Callback<GroupUserList> {
            override fun onSuccess(success: GroupUserList?, code: Int) {
                // Cleared before each new invite so that a membership result from an earlier group
                // does not carry over.
                notInGroup = true
                hideLoader()
                // A null body shows a general error. A group with an empty name is reported as the
                // user not being part of the group, and only a named group reaches the invite
                // dialog.
                if (success == null) {
                    Toast.makeText(
                        this@InboxActivity,
                        getString(R.string.api_general_error), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (!TextUtils.isEmpty(success.name)) {
                        showGroupInvite(success)
                    } else {
                        Toast.makeText(
                            this@InboxActivity,
                            getString(R.string.user_not_part_group),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            override fun onError(onError: NetworkError) {
                hideLoader()
                ErrorCodes.handleNetworkError(this@InboxActivity, onError)
            }

            override fun onException(throwable: Exception) {
                hideLoader()
                // Only token failures are handled here; any other exception just hides the loader.
                if (throwable is InvalidTokenException) {
                    ErrorCodes.handleTokenError(this@InboxActivity, throwable.networkError)
                }
            }
        })
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    // Group join

    /** Shows the loading indicator in place of the fragment container.
     *
     */
    private fun showLoader() {
        // The loader and the fragment container swap visibility, so the container is hidden while
        // a request is pending.
        getBinding().fullScreenContainer.visibility = View.GONE
        getBinding().progressBar.visibility = View.VISIBLE
    }

    private fun hideLoader() {
        getBinding().fullScreenContainer.visibility = View.VISIBLE
        getBinding().progressBar.visibility = View.GONE
    }

    fun showGroupInvite(groupInfo: GroupUserList) {
        // Kept for openGroupChat, which runs after the join request succeeds or for an existing
        // member.
        selectedGroup = groupInfo
        val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        val view = layoutInflater.inflate(R.layout.invite_group_alert_view, null)
        val groupName = view.requireViewById<TextView>(R.id.groupName)
        val groupMembersCount = view.requireViewById<TextView>(R.id.groupMembersCount)
        val groupImageView = view.requireViewById<ImageView>(R.id.groupImageView)
        alertDialog.setCancelable(false)
        groupName.text = SoulBookApplication.getInstance().unescapeText(groupInfo.name)
        getString(R.string.participant, groupInfo.members.size.toString()).also { groupMembersCount.text = it }
        // Glide rejects a destroyed activity, so the image is loaded only while the activity is
        // alive.
        if (!isDestroyed) {
            // A non-empty image URL is disk-cached and circle-cropped with the placeholder used
            // while loading and on error, and a half-size thumbnail is loaded first.
            if (groupInfo.image.isNotEmpty()) {
                Glide.with(this)
                    .applyDefaultRequestOptions(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.ic_group_placeholder)
                            .placeholder(R.drawable.ic_group_placeholder)
                            .apply(RequestOptions.circleCropTransform())
                    )
                    .load(groupInfo.image)
                    .thumbnail(0.5F)
                    .into(groupImageView)
            } else {
                Glide.with(this).load(R.drawable.ic_group_placeholder).thumbnail(0.5F).into(groupImageView)
            }
        }
        // Member ids are compared with the current user id ignoring case; the first match marks
        // the user as already in the group.
        for (i in groupInfo.members.indices) {
            if ((groupInfo.members.get(i) as GroupUserList.Member).member.equals(
                    SharedPreferenceUtil.getInstance2().userId,
                    ignoreCase = true
                )
            ) {
                notInGroup = false
                break
            }
        }
        alertDialog.setView(view)
        alertDialog.setPositiveButton(
            getString(R.string.join_group)
        ) { dialog, _ ->
            val groupId = groupInfo.id
            // Joining needs a non-member and a non-empty group id. A member with a missing id
            // falls into neither branch and nothing happens.
            if (notInGroup && groupId != null && groupId.length != 0) {
                // The size check is strict: with a limit of 100, a group of 99 members can be
                // joined, but one of 100 shows the limit-reached toast.
                if (groupInfo.members.size < SDKManager.getInstance().getMaxGroupLimit()) {
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        joinGroup(groupId)
                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        this,
                        getString(
                            R.string.limit_reached_members,
                            SDKManager.getInstance().getMaxGroupLimit()
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (!notInGroup) {
                // An existing member skips the join request and goes straight to the group's
                // thread.
                hideLoader()
                openGroupChat()
                Toast.makeText(
                    this,
                    getString(R.string.already_in_group),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Reset after every positive tap, whichever branch ran.
            notInGroup = true
        }
        alertDialog.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        val dialog = alertDialog.create()
        dialog.setOnShowListener { _: DialogInterface? ->
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .visibility = View.GONE
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(getColor(R.color.colorPrimary))
        }
        // Builds and shows a dialog only while the activity is not finishing.
        if (!isFinishing) {
            alertDialog.show()
        }
    }

    private fun joinGroup(groupId: String) {
        showLoader()
        presenter?.joinGroup(groupId, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement?, code: Int) {
                hideLoader()
                // A null body from a successful call leaves the user on the current screen with no
                // message.
                if (result != null) {
                    openGroupChat()
                }
            }

            override fun onError(onError: NetworkError) {
                hideLoader()
                ErrorCodes.handleNetworkError(this@InboxActivity, onError)
            }

            override fun onException(throwable: Exception) {
                hideLoader()
                if (throwable is InvalidTokenException) {
                    ErrorCodes.handleTokenError(this@InboxActivity, throwable.networkError)
                }
            }
        })
    }

    fun openGroupChat() {
        hideLoader()
        if (selectedGroup != null) {
            try {
                val contactObj = JSONObject()
                // The JSON object describes the thread as a group chat with this group's id, name
                // and photo, and is passed as SCREEN_DATA for THREAD_DETAIL.
                contactObj.put("id", selectedGroup?.id)
                contactObj.put("type", "groupchat")
                contactObj.put("name", selectedGroup?.name)
                contactObj.put("photo", selectedGroup?.image)
                contactObj.put("online", false)
                val userId =
                    SoulBookApplication.getInstance().getCurrentUserId() ?: ""
                // The thread opens only when the group id differs from the current user id; a
                // missing user id is compared as the empty string.
                if (!selectedGroup!!.id.equals(userId, ignoreCase = true)) {
                    SoulBookApplication.getInstance().openInboxWithBack(
                        this,
                        ScreenName.THREAD_DETAIL,
                        contactObj.toString(), true
                    )
                }
            } catch (e: Exception) {
                // Failures from building the JSON object or from opening the thread are only
                // logged.
                Logger.logException(e)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only returns from the settings screen are acted on. If the permissions are still
        // missing, the flag stays set and every later resume checks again.
        if(awaitingSettingsReturn) {
            val permissions = RequiredPermission.getPermissions()
            if (hasPermissions(*permissions)) {
                // Cleared first so the sync is started once and not on every later resume.
                awaitingSettingsReturn = false
                SoulBookApplication.getInstance().resetContactSyncProgress()
                startContactSyncService(isIntegrateProgress = true)
            }
        }
    }
}
