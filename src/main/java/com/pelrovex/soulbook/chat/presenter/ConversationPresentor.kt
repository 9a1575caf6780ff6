/*
 * Sends the user's chat media auto-save and auto-download flags to the contact settings endpoint
 * as a POST, without blocking the caller. A coroutine on the IO dispatcher fetches a profile
 * token, builds the request and passes the outcome to the caller's NetworkCallback. On a request
 * error the same error also goes to ErrorCodes with the given activity. A token failure arrives as
 * InvalidTokenException, and its network error, when present, goes to the token error handler
 * instead.
 */
package com.pelrovex.soulbook.chat.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.InvalidTokenException
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.pelrovex.soulbook.chat.model.CompressVideoModel
import com.pelrovex.soulbook.chat.view.ConversationView
import com.pelrovex.soulbook.constants.ErrorCodes
import com.pelrovex.soulbook.networkservice.NetworkCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConversationPresentor {

    private val conversationView: ConversationView?
    private val context: Context
    private val compressVideoModels = ArrayList<CompressVideoModel>()

    constructor(conversationView: ConversationView?, context: Context) {
        this.conversationView = conversationView
        this.context = context
    }

    fun setChatAutoMediaSave(activity: Activity?,
                             autoSave: Boolean, autoDownload: Boolean,networkCallback: NetworkCallback) {
        // Each call starts a fresh scope on the IO dispatcher, so the method returns at once and
        // nothing here cancels the request later.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = TokenProvider
                    .getToken(DomainType.PROFILE)
                // With a null or empty token no request is sent and the callback is never called.
                if (!TextUtils.isEmpty(token)) {
                    val map = HashMap<String, Any>()
                    map["autoSave"] = autoSave
                    map["autoDownload"] = autoDownload
                    // The body is a two-key map, for example autoSave=true and autoDownload=false,
                    // sent with a retry interceptor set to 2.
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.POST)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                        .setBodyParams(map)
                        .setBaseUrl(
                            "https://chatapi.example/")
                        .setUrl("api/contact/setting")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onSuccess(responseBody: JsonElement?, code: Int) {
                                if (networkCallback != null) {
                                    networkCallback.onSuccess(responseBody)
                                }
                            }

                            // The caller's callback runs first, then the shared error handler runs
                            // with the activity, which may be null.
                            override fun onError(error: NetworkError) {
                                if (networkCallback != null) {
                                    networkCallback.onError(error)
                                }
                                ErrorCodes.handleNetworkError(activity, error)
                            }
                        })
                }
            } catch (e: Exception) {
                // Any exception other than InvalidTokenException is dropped without reaching the
                // callback.
                if (e is InvalidTokenException) {
                    if (e.networkError != null) {

                        e.networkError?.let {
                            ErrorCodes.handleTokenError(activity,
                                it
                            )
                        }
                    }
                }
            }
        }
    }

}
