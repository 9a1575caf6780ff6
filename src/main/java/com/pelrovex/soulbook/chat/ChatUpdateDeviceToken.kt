/*
 * Registers the signed-in user's device push token with the chat backend as background work.
 * onHandleWork reads the user id, device id and device token from SharedPreferenceUtil into a
 * request map and passes it to updateFCMToken, which posts it on an IO coroutine with headers
 * built from a profile login token. On a code-1 reply the device token is saved as the chat push
 * token. On a code-0 reply a token is fetched through FirebaseManager and the request is sent
 * again, with the shared AppConstants.maxCallCount counter limiting how many replies are acted on.
 */
package com.pelrovex.soulbook.chat

import android.content.Intent
import android.text.TextUtils
import androidx.core.app.JobIntentService
import com.dorvavio.Utils.Logger
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.pelrovex.soulbook.chat.model.GroupResponseModel
import com.pelrovex.soulbook.constants.AppConstants
import com.pelrovex.soulbook.plugins.pushnotification.FirebaseManager
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatUpdateDeviceToken : JobIntentService() {

    /**
     * Returns at once, because the request runs on a new IO coroutine that is not tied to the
     * service, so it can still be running after onHandleWork returns.
     */
    private fun updateFCMToken(map: HashMap<String, Any>) {
        CoroutineScope(Dispatchers.IO).launch {
            // Re-sends the token registration; unlike onHandleWork it omits appVersion
            fun retryUpdate(token: ChatUpdateDeviceToken) {
                // Each retry raises the shared counter that onSuccess checks, so the number of
                // retries is limited by that check, not here.
                AppConstants.maxCallCount++
                val cUserId = SharedPreferenceUtil.getInstance().userId
                if (cUserId != null && !TextUtils.isEmpty(cUserId)) {
                    try {
                        val chatMap: HashMap<String, Any> = HashMap<String, Any>()
                        chatMap["deviceType"] = "droid"
                        val deviceId = SharedPreferenceUtil.getInstance().deviceId
                        chatMap["deviceId"] = deviceId
                        val token2 = SharedPreferenceUtil.getInstance().deviceToken
                        chatMap["token"] = token2
                        chatMap["userId"] = cUserId
                        token.updateFCMToken(chatMap)
                    } catch (exp: Exception) {
                        Logger.logException(exp)
                    }
                }
            }
            try {
                val loginToken = TokenProvider.getToken(DomainType.PROFILE)
                // TextUtils.isEmpty treats null as empty, so the !! below holds, and no request is
                // made without a profile token.
                if (!TextUtils.isEmpty(loginToken)) {
                    val networkBuilder = RestNetworkBuilder()
                        .setRequestType(RestRequestType.POST)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(loginToken!!))
                        .setBodyParams(map)
                        .setBaseUrl("https://chat-api.example/")
                        .setUrl("api/user/push/addToken")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                    networkBuilder
                        .execute(object : RestNetworkListener {
                            override fun onSuccess(response: JsonElement?, statusCode: Int) {
                                val maxCallCount = AppConstants.maxCallCount
                                Logger.logError("response  ----> $response maxCallCount $maxCallCount")
                                // Replies are acted on only while the counter is below 2. If it
                                // starts at 0, a first code-0 reply retries and raises it to 1,
                                // and a second raises it to 2. After that every reply is ignored,
                                // including code 1.
                                if (response != null && AppConstants.maxCallCount < 2) {
                                    val res = Gson().fromJson(
                                        response.toString(),
                                        GroupResponseModel::class.java
                                    )

                                    // A null code, or any code other than 0 or 1, does nothing.
                                    // Code 1 saves whatever device token preferences hold when the
                                    // reply arrives.
                                    if (res.code != null && res.code == 1) {
                                        SharedPreferenceUtil.getInstance().setChatPushToken(
                                            SharedPreferenceUtil.getInstance().deviceToken)

                                    } else if (res.code != null && res.code == 0) {
                                        FirebaseManager.fetchToken {
                                            // The retry rebuilds its body from preferences instead
                                            // of reusing map, so it sends the device token stored
                                            // at that point.
                                            retryUpdate(this@ChatUpdateDeviceToken)
                                        }
                                    }
                                }
                            }

                            override fun onError(error: NetworkError) {

                            }
                        })
                }
            } catch (exp: Exception) {
                Logger.logException(exp)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onHandleWork(intent: Intent) {
        val cUserId = SharedPreferenceUtil.getInstance().userId
        if (cUserId != null && !TextUtils.isEmpty(cUserId)) {
            try {
                val map: HashMap<String, Any> = HashMap<String, Any>()
                map["deviceType"] = "droid"
                val deviceId = SharedPreferenceUtil.getInstance().deviceId
                map["deviceId"] = deviceId
                val token = SharedPreferenceUtil.getInstance().deviceToken
                map["token"] = token
                map["userId"] = cUserId
                map["appVersion"] = "24.09.01.984"
                // Exceptions thrown inside the coroutine are caught there, not by this try.
                updateFCMToken(map)
            } catch (exp: Exception) {
                Logger.logException(exp)
            }
        }
    }
}
