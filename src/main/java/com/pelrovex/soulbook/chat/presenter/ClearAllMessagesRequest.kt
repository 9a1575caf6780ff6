/*
 * Sends a DELETE request that clears an inbox thread, putting the thread id and type in the body
 * and authenticating with the token for the PROFILE domain. The response goes to a
 * ClearAllMessagesListener built from the same presenter and callback. An exception thrown while
 * building or starting the request is sent to callback.onException from a coroutine on
 * presenter.ioScope, not on the main scope.
 */
package com.pelrovex.soulbook.chat.presenter

import android.text.TextUtils
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import kotlinx.coroutines.launch

suspend fun clearAllMessagesRequest(
    threadId: String,
    type: String,
    presenter: ChatProfilePresenter,
    callback: Callback<String>
) {
    try {
        val userToken: String? = TokenProvider.getToken(DomainType.PROFILE)
        // A null or empty token skips the request entirely, so the callback receives nothing.
        if (!TextUtils.isEmpty(userToken)) {
            val bodyParams: HashMap<String, Any> = HashMap()
            bodyParams["threadId"] = threadId
            bodyParams["type"] = type
            RestNetworkBuilder()
                .setRequestType(RestRequestType.DELETE)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(userToken!!))
                .setBodyParams(bodyParams).setBaseUrl("https://chatapi.example/")
                .setUrl("api/inbox/thread/clear").addInterceptor(
                    MaxRetryCountInterceptor(
                        2
                    )
                )
                .execute(ClearAllMessagesListener(presenter, callback))
        }
    } catch (e: java.lang.Exception) {
        presenter.ioScope.launch {
            callback.onException(e)
        }
    }
}
