/*
 * Fetches ICE/TURN server details for voice calls and stores the raw JSON via
 * TurnServerDetailsProvider. When a job is handled, it gets a PROFILE-domain token on the IO
 * dispatcher and then issues a GET to /iceServers on the voice call socket host. onHandleWork
 * returns as soon as the coroutine is launched, and the request continues outside the job's own
 * lifetime. Token failures, empty tokens and request errors all end the attempt without changing
 * stored details.
 */
package com.pelrovex.soulbook.chat.service

import android.content.Intent
import android.text.TextUtils

import androidx.core.app.JobIntentService

import com.pritelor.android.core.service.VoiceCallManager
import com.pritelor.android.network.util.TurnServerDetailsProvider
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GetTurnServerDetailsToken: JobIntentService() {

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The outer try only covers creating and launching the coroutine; exceptions inside the
     * coroutine are caught by the inner blocks.
     */
    override fun onHandleWork(intent: Intent) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                val token:String?
                try {
                    // A failed token fetch ends this coroutine early, so no request is built.
                    token = TokenProvider.getToken(DomainType.PROFILE)
                }catch (e:Exception){
                    Logger.logException(e)
                    return@launch
                }
                val networkBuilder = RestNetworkBuilder()

                // A null or empty token skips the request silently, and nothing is logged in that
                // case.
                if (!TextUtils.isEmpty(token))
                    try {
                        networkBuilder
                            .setRequestType(RestRequestType.GET)
                            .setHeaderParams(
                                FetchDefaultHeader
                                    .buildHeaders(token!!)
                            )
                            .setBaseUrl(VoiceCallManager.getInstance().socketIp)
                            .setUrl("/iceServers")
                            .addInterceptor(MaxRetryCountInterceptor(2))
                            .execute(object : RestNetworkListener {
                                override fun onSuccess(`object`: JsonElement?, statusCode: Int) {
                                    // The whole response element is stored as its JSON string,
                                    // replacing whatever details were saved before.
                                    TurnServerDetailsProvider.setTurnDetails(
                                        applicationContext,
                                        `object`.toString()
                                    )
                                }

                                // Errors are ignored, so any previously stored TURN details stay
                                // in use.
                                override fun onError(networkError: NetworkError) {

                                }
                            })
                    }catch (e:Exception){
                        Logger.logException(e)
                    }
            }
        }catch (e:Exception){
            Logger.logException(e)
        }
    }
}
