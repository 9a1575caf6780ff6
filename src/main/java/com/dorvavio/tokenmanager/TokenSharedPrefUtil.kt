/*
 * Keeps tokens and settings in an injected SharedPreferences, plus one token held only in memory.
 * Reads return null and writes are dropped until setPreferences supplies a store. Writes use
 * apply, so they are saved asynchronously.
 */
package com.dorvavio.tokenmanager

import android.content.SharedPreferences
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar

object TokenSharedPrefUtil {

    /**
     * Held only in memory, so it is lost when the process ends.
     */
    private var cachedToken: String? = null
    private var preferences: SharedPreferences? = null
    private fun getPref(key: String): String? {
        return preferences?.getString(key, null)
    }

    private fun saveRenewTime(time: String) {
        savePref("renew_token_time", time)
    }

    private fun savePref(key: String, value: String) {
        if (preferences != null) {
            val editor = preferences?.edit()
            editor?.putString(key, value)
            editor?.apply()
        }
    }

    fun getUserToken(): String? {
        return getPref("user_token")
    }

    fun getChatToken(): String? {
        return getPref("chat_access_token")
    }

    /**
     * When no feed token is stored, or it is empty, falls back to the user token without its
     * seven-character "Bearer " prefix.
     */
    fun getFeedToken(): String? {
        val feedToken = getPref("feed_access_token")
        return if(!TextUtils.isEmpty(feedToken))
            feedToken
        else {
            val userToken = getPref("user_token")
            return userToken?.substring(7)
        }
    }

    fun getIdentityBaseUrl(): String {
        return getPref("identity_base_url").orEmpty()
    }

    fun getCachedToken(): String? {
        return cachedToken
    }

    fun getUserId(): String? {
        return getPref("user_id")
    }

    /**
     * Stores the token with a "Bearer " prefix, which readers such as getTokenString strip again.
     * It also records the current local time in the 12-hour "dd-MM-yyyy hh:mm a" form.
     */
    fun setUserToken(token: String) {
        savePref("user_token", "Bearer $token")
        val finalTime: String
        val calender: Calendar = Calendar.getInstance()
        val result = calender.time
        val sdf = SimpleDateFormat("dd-MM-yyyy hh:mm a")
        finalTime = sdf.format(result)
        saveRenewTime(finalTime)
    }
    fun setChatToken(token: String) {
        savePref("chat_access_token", token)
    }
    fun setFeedToken(token: String) {
        savePref("feed_access_token", token)
    }
    fun setIdentityBaseUrl(url: String) {
        savePref("identity_base_url", url)
    }

    fun setCachedToken(token: String?) {
        cachedToken = token
    }
    fun setPreferences(preferences: SharedPreferences?) {
        this.preferences = preferences
    }
}
