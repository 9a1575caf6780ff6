/*
 * Removes this device's push token from a chat server and logs the user out of the chat SDK.
 * onHandleIntent reads the stored user id. Only when that id is non-empty does it launch a
 * coroutine on the IO dispatcher, which fetches a profile access token and POSTs the device type,
 * stored push token and user id. The request's outcome is only logged. Logout runs right after the
 * launch, so it does not wait for the coroutine or the request.
 */
package com.pelrovex.soulbook.chat

import android.app.IntentService
import android.content.Intent
import android.text.TextUtils
import com.dorvavio.Utils.Logger
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.evrilor.chatsdk.api.service.SDKManager
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Delete the device token, and log out the user from the chat
 */
class ChatDeleteDeviceToken : IntentService(null) {

    override fun onHandleIntent(intent: Intent?) {
        Logger.debug("deleTok ---> onHandleIntent")
        val selfId = SharedPreferenceUtil.getInstance2().userId
        Logger.debug("deleTok ---> user id value - ${selfId}")
        // A null or empty user id skips the request entirely but still falls through to logout
        // below.
        if (selfId != null && !TextUtils.isEmpty(selfId)) {
            try {
                // A fresh CoroutineScope is not tied to the service's lifetime, so this work can
                // keep running after onHandleIntent returns.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        Logger.debug("deleTok ---> cor started")
                        val accessToken = TokenProvider.getToken(DomainType.PROFILE)
                        Logger.debug("deleTok ---> token fetched")
                        try {
                            // An empty or null token skips the request silently; the non-null
                            // assertion on accessToken relies on this check.
                            if (!TextUtils.isEmpty(accessToken)) {
                                val chatData = HashMap<String, Any>()
                                chatData["deviceType"] = "droid"
                                chatData["token"] = SharedPreferenceUtil.getInstance2().fcmToken
                                chatData["userId"] = selfId
                                // The interceptor is built with a count of 2, and both callbacks
                                // only write debug logs, so no result reaches any caller.
                                RestNetworkBuilder().setRequestType(RestRequestType.POST)
                                    .setHeaderParams(FetchDefaultHeader.buildHeaders(accessToken!!))
                                    .setBodyParams(chatData)
                                    .setBaseUrl("https://chatapi.messenger.example/")
                                    .setUrl("api/user/push/deleteToken")
                                    .addInterceptor(MaxRetryCountInterceptor(2)).execute(object : RestNetworkListener {
                                        override fun onError(error: NetworkError) {
                                            Logger.debug("deleTok --->Delete token failure")
                                        }

                                        override fun onSuccess(element: JsonElement?, statusCode: Int) {
                                            Logger.debug("deleTok --->Delete token success")
                                        }
                                    })
                            }
                        }catch (e : Exception){
                            Logger.logException(e)
                        }
                    } catch (e: Exception) {
                        // Exceptions from fetching the token are logged and swallowed here, ending
                        // the coroutine quietly.
                        Logger.logException(e)
                    }
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        // Reached on every path, whether or not a request was started.
        SDKManager.getInstance().logout()
    }



}
