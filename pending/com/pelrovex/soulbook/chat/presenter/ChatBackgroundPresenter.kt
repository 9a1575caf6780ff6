/*
 * Sends a chat background image path to the profile service as a PUT request on an IO coroutine,
 * with headers built from a PROFILE domain token. Network failures go to
 * ErrorCodes.handleNetworkError, and an InvalidTokenException that carries a network error goes to
 * ErrorCodes.handleTokenError. When the call succeeds with an empty path, the user sees a message
 * that the background image was removed.
 */
package com.pelrovex.soulbook.chat.presenter

import android.app.Activity
import android.text.TextUtils
import android.widget.Toast

import com.dorvavio.Utils.Logger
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
import com.pelrovex.soulbook.constants.ErrorCodes

import `in`.dorvavio.mobile.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.HashMap

class ChatBackgroundPresenter {

    /**
     * Returns at once, because the work runs in a new CoroutineScope that is not tied to the
     * activity. Callbacks can therefore fire after the activity is gone, which is why activity is
     * nullable and is checked before use.
     */
    fun UpdatedChatBackgroundUrl(activity: Activity?, urlPath: String) {
        Logger.d("urlPath  urlPath---- > $urlPath")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val authToken =
                    TokenProvider.getToken(
                        DomainType.PROFILE
                    )
                // If the token is null or empty, no request is made and no error is reported.
                if (!TextUtils.isEmpty(authToken)) {
                    val headers = FetchDefaultHeader.buildHeaders(authToken!!)
                    var requestParams: MutableMap<String, Any?>? = null

                    requestParams = HashMap()
                    // An empty urlPath is sent as it is, and onSuccess treats that case as
                    // removing the background.
                    requestParams["Url"] = urlPath

                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.PUT)
                        .setHeaderParams(headers)
                        .setBaseUrl("https://profileapi.example/")
                        .setBodyParams(requestParams)
                        .setUrl("api/Chat/UpdateImage")
                        .addInterceptor(
                            // token retry count is left at its default
                            MaxRetryCountInterceptor(
                                2,
                                maxNetworkRetryCount = 2
                            )
                        )
                        .execute(object : RestNetworkListener {
                            override fun onError(error: NetworkError) {
                                ErrorCodes.handleNetworkError(activity, error)
                            }

                            override fun onSuccess(element: JsonElement, statusCode: Int) {
                                Logger.d("urlPath  response---- > $element")
                                activity?.let {
                                    // The toast appears only for a removal, so a successful
                                    // non-empty update shows nothing.
                                    if (TextUtils.isEmpty(urlPath)) {
                                        Toast.makeText(it, it.getString(R.string.chat_bg_image_remove), Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        })
                }
            } catch (ex: Exception) {
                // Only InvalidTokenException is handled here. Any other exception, or a token
                // exception whose networkError is null, ends the coroutine without any message.
                if (ex is InvalidTokenException) {
                    ex.networkError
                        ?.let {
                            ErrorCodes.handleTokenError(
                                activity,
                                it
                            )
                        }
                }
            }
        }
    }

}
