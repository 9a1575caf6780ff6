/*
 * Requests download information for the file referenced by a chat message from the chat API and
 * reports it to a Callback<ImageContent>. Everything starts in an ioScope coroutine. It reads a
 * PROFILE token, puts the message text into a GET path as the file id, and sends the request with
 * a retry interceptor. The listener parses a non-null body into ImageContent for onSuccess, turns
 * a null body into NetworkError(500), and passes network errors through. Each call to the callback
 * is launched in its own ioScope coroutine.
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
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.chat.model.ImageContent
import kotlinx.coroutines.launch

fun ChatDetailPresenter.downloadFileTask( contact: MessageAndContact?,
                                      callback: Callback<ImageContent>
) {
    ioScope.launch {
        try {
            val token = TokenProvider.getToken(DomainType.PROFILE)
            // When the token is null or empty, the coroutine ends without calling the callback, so
            // the caller receives neither a result nor an error.
            if (TextUtils.isEmpty(token)) {
                return@launch
            }
            // If the contact, its message or the text is null, concatenation puts the literal text
            // "null" into the path.
            val fileId: String? = contact?.message?.message
            RestNetworkBuilder()
                .setRequestType(RestRequestType.GET)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                .setBaseUrl("https://chatapi.example/")
                .setUrl("api/azure/download/url/" + fileId)
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(object : RestNetworkListener {
                    override fun onError(error: NetworkError) {
                         ioScope.launch {
                            callback.onError(error)
                        }
                    }

                    override fun onSuccess(response: JsonElement?, requestId: Int) {

                        // A null body is reported as NetworkError(500), so the callback never
                        // receives a null ImageContent.
                        if (response != null) {
                            val imageContent =
                                GsonParser.getInstance().gson.fromJson(
                                    response.toString(),
                                    ImageContent::class.java
                                )

                            ioScope.launch {
                                callback.onSuccess(imageContent, requestId)
                            }
                        } else {
                            ioScope.launch {
                                callback.onError(NetworkError(500))
                            }
                        }
                    }
                })

        } catch (exp: Exception) {
            // Exceptions thrown in this coroutine, such as from the token lookup or while building
            // the request, go to onException rather than onError.
            ioScope.launch {
                callback.onException(exp)
            }
        }
    }
}
