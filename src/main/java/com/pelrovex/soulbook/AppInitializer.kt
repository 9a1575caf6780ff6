/*
 * Runs the startup version audit and restores a login session, through an instance created lazily
 * by getInstance. initialize calls showInstructions and then auditAppDetails. The audit reads the
 * stored app version, or the chat SDK's version value when the app's is 0, and any nonzero value
 * other than the build version counts as an upgrade. On an upgrade it logs out when no refresh
 * token exists and, for one older version, rebuilds the inbox on IO. It always writes the current
 * version and then runs resetContactSyncTime, which depends on the flag the audit just set.
 * resumeSession saves credentials and settings, wipes app and SDK data, writes them back,
 * registers the push token and reconnects.
 */
package com.pelrovex.soulbook

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.pritelor.android.app.services.UpdateTokenService
import com.dorvavio.Utils.Logger
import com.dorvavio.Utils.SharedPrefUtils
import com.evrilor.chatsdk.api.service.InboxService
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.mam.utils.HybridAlgoInvalidatorUtils
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.pelrovex.soulbook.plugins.pushnotification.FirebaseManager
import com.pelrovex.soulbook.util.GuestUserFlowDecider
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import `in`.dorvavio.contactsync.library.utils.SharedPrefUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppInitializer {
    /**
     * Set only by auditAppDetails and never cleared here; resetContactSyncTime reads it, so that
     * call must come after the version check.
     */
    private var upgradeDetected = false

    private fun auditAppDetails(activity: Activity) {
        var storedVersion = SharedPreferenceUtil.getInstance().getStoredAppVersion()

        // 984 is the current build version
        Logger.debug("sync prg ---> auditAppDetails storedVersion - $storedVersion build vers - 984")

        // Example: app value 0 and chat value 937 give storedVersion 937, so the upgrade and inbox
        // branches below both run; with both values 0 it stays 0 and counts as a fresh install.
        if (storedVersion == 0 && ChatSharedPreferences.getInstance().versionUpdateCheck() > 0) {
            Logger.debug("sync prg ---> auditAppDetails chatstoredVersion - ${ChatSharedPreferences.getInstance().versionUpdateCheck()}")
            storedVersion = ChatSharedPreferences.getInstance().versionUpdateCheck()
        }

        // A value of 0 means no version was recorded, so a fresh install is never treated as an
        // upgrade.
        if (storedVersion != 0 && storedVersion != 984) {
            upgradeDetected = true

            if (TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getRefreshToken())) {
                SoulBookApplication.getInstance().logoutAndClear(activity, false)
            }

            // Only this exact stored version triggers the inbox rebuild, which runs
            // asynchronously, so updateStoredVersion below can finish before it does.
            if(937 == storedVersion) {
                Logger.debug("sync prg ---> auditAppDetails upgrade roomdb build - ")
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    resetInboxPreferences()
                    HybridAlgoInvalidatorUtils.markAllIncomplete()
                }
            }
        }

        // The version is written on every path, so on the next launch the stored value matches and
        // the upgrade branch is skipped.
        updateStoredVersion()
        resetContactSyncTime()
    }

    private fun clearCachedData() {
        SoulBookApplication.getInstance().showInstructions()
    }

    private fun resetContactSyncTime() {
        val upgradeContactSyncClear = SharedPreferenceUtil.getInstance().isUpgradeContactSyncCompleted()

        Logger.debug("sync prg ---> auditAppDetails upgradecontactsync - $upgradeContactSyncClear")

        // The reset runs only during an upgrade, and is skipped when the completion flag is
        // already set.
        if (upgradeDetected && !upgradeContactSyncClear) {
            Logger.debug("sync prg ---> auditAppDetails upgradecontactsync time reset")
            SoulBookApplication.getInstance().resetContactUpdateCount()
            // Clear the last contact sync time
            SharedPrefUtil.getInstance().setLastUpdatedTime(0)
        }
    }

    private fun resetInboxPreferences() {
        // The inbox API fetch waits for the delete to complete, so the fetched threads are not
        // wiped by it; the log line below runs right away.
        InboxRepo.deleteAll().invokeOnCompletion {
            InboxService.getInstance().getThreadsFromInboxApi()
        }
        Logger.debug("sync prg ---> auditAppDetails inbox pref resetted - ")
    }

    fun resumeSession(activity: Activity) {
        val fcmToken = SharedPreferenceUtil.getInstance().getFcmToken()
        val deviceId = SharedPreferenceUtil.getInstance().getDeviceId()
        val authToken = SharedPreferenceUtil.getInstance().getRefreshToken()
        var userToken = SharedPrefUtils.getInstance().getUserToken()
        // Strips the 7-character "Bearer " prefix, so "Bearer abc" is stored as "abc"; the prefix
        // is added back when the token goes to UpdateTokenService.
        if (!TextUtils.isEmpty(userToken) && userToken.startsWith("Bearer ")) {
            userToken = userToken.substring(7)
        }
        val chatToken = SharedPrefUtils.getInstance().getChatAccessToken()
        val feedToken = SharedPrefUtils.getInstance().getFeedAccessToken()
        val userId = SharedPreferenceUtil.getInstance().getUserId()
        val radioButtonIndex = SharedPreferenceUtil.getInstance().getRadioButtonIndex()
        val user = SharedPreferenceUtil.getInstance().getUser()
        val wallpaperName = SharedPreferenceUtil.getInstance().getChatWallpaperName()
        val versionUpdateCheck = ChatSharedPreferences.getInstance().versionUpdateCheck()

        // Both wipes discard everything except the values read above, so any further setting that
        // must survive has to be read before this line and written back after it.
        SharedPreferenceUtil.getInstance().resetAppData()
        SDKManager.getInstance().delete()

        SharedPreferenceUtil.getInstance().setFcmToken(fcmToken)
        SharedPreferenceUtil.getInstance().setDeviceId(deviceId)
        SharedPreferenceUtil.getInstance().lastRegisteredUser = null
        SoulBookApplication.getInstance().authToken = authToken
        SharedPreferenceUtil.getInstance().setRefreshToken(authToken)
        SharedPrefUtils.getInstance().saveUserToken(userToken)
        SharedPrefUtils.getInstance().saveChatAccessToken(chatToken)
        SharedPrefUtils.getInstance().saveFeedAccessToken(feedToken)
        SharedPreferenceUtil.getInstance().setUserId(userId)
        SharedPreferenceUtil.getInstance().setRadioButtonIndex(radioButtonIndex)
        SharedPreferenceUtil.getInstance().saveUser(user)

        // The wallpaper name is written back only when it is non-empty.
        if (!TextUtils.isEmpty(wallpaperName)) {
            SharedPreferenceUtil.getInstance().setChatWallpaperName(wallpaperName)
        }

        ChatSharedPreferences.getInstance().setVersionUpdate(versionUpdateCheck)

        if (TextUtils.isEmpty(fcmToken)) {
            // With no stored FCM token, one is fetched first; startTokenUpdate then reads the user
            // and FCM tokens afresh from preferences instead of using the saved values.
            FirebaseManager.getFcmToken {
                startTokenUpdate(activity, userId, deviceId)
            }
        } else {
            UpdateTokenService.start(activity, true, "Bearer " + userToken, userId, deviceId, fcmToken)
        }

        SoulBookApplication.getInstance().connectXmpp()
        SoulBookApplication.getInstance().clearKeyRotationFlag()
        SoulBookApplication.getInstance().initTokens(activity)

        // The cast throws ClassCastException if the activity is not a FragmentActivity.
        GuestUserFlowDecider(activity as FragmentActivity).finishFlow(false)
    }

    private fun startTokenUpdate(activity: Activity, userId: String, deviceId: String?) {
        UpdateTokenService.start(
            activity, true, "Bearer " + SharedPrefUtils.getInstance().getUserToken(),
            userId, deviceId, SharedPreferenceUtil.getInstance().getFcmToken()
        )
    }

    fun initialize(activity: Activity) {
        clearCachedData()
        auditAppDetails(activity)
    }

    /**
     * True only for a recorded version from 1 up to 932; the check against 984 can never fail once
     * the first two pass. Example: 900 gives true, while 937 and 0 give false.
     */
    fun isUserSessionLive() : Boolean {
        val UPDATE_ROOM_DB = 932
        var storedVersion = SharedPreferenceUtil.getInstance().getStoredAppVersion()
        if (storedVersion == 0 && ChatSharedPreferences.getInstance().versionUpdateCheck() > 0) {
            storedVersion = ChatSharedPreferences.getInstance().versionUpdateCheck()
        }

        return storedVersion != 0 && storedVersion <= UPDATE_ROOM_DB
                && storedVersion < 984
    }

    fun updateStoredVersion() {
        SharedPreferenceUtil.getInstance().setStoredAppVersion(984)
    }

    companion object {
        private var instance: AppInitializer? = null

        /**
         * Creates the instance on the first call without any locking; later calls return the same
         * object even though the declared type is nullable.
         */
        @JvmStatic
        fun getInstance(): AppInitializer? {
            if (instance == null) {
                instance = AppInitializer()
            }

            return instance
        }
    }
}
