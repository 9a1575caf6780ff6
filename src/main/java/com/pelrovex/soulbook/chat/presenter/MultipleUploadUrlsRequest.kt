/*
 * Requests upload URLs for a batch of media messages with one authenticated GET, then routes the
 * outcome: a non-null body to callback.onSuccess, a null body to updateUploadMediaError, a network
 * error to handleUploadUrlsError, and thrown exceptions to callback.onException. Every outcome is
 * dispatched on ioScope.
 */
package com.pelrovex.soulbook.chat.presenter

import android.text.TextUtils
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import kotlinx.coroutines.launch

internal suspend fun ChatDetailPresenter.requestMultipleUploadUrls(
    mediaList: List<MessageEntity>,
    callback: Callback<JsonElement>
) {
    // Fetched in its own try so a token failure returns early, before any request is built.
    val authToken = try {
        TokenProvider.getToken(DomainType.PROFILE)
    } catch (e: Exception) {
        ioScope.launch { callback.onException(e) }
        return
    }
    try {
        if (!TextUtils.isEmpty(authToken)) {
            // The count goes in the path: three media messages request api/azure/upload/url/3.
            RestNetworkBuilder().setRequestType(RestRequestType.GET)
                .setHeaderParams(
                    FetchDefaultHeader
                        .buildHeaders(authToken!!)
                )
                .setBaseUrl("https://chatapi.example/")
                .setUrl("api/azure/upload/url/" + mediaList.size)
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(object : RestNetworkListener {
                    override fun onSuccess(result: JsonElement?, code: Int) {
                        if (result != null) {
                            ioScope.launch { callback.onSuccess(result, code) }
                        } else {
                            ioScope.launch { updateUploadMediaError(mediaList) }
                        }
                    }

                    // Network errors never reach the callback; the presenter and media list go to
                    // handleUploadUrlsError.
                    override fun onError(error: NetworkError) {
                        ioScope.launch { handleUploadUrlsError(this@requestMultipleUploadUrls, mediaList) }
                    }
                })
        }
    } catch (e: Exception) {
        // Catches exceptions thrown while building or starting the request.
        ioScope.launch { callback.onException(e) }
    }
}
