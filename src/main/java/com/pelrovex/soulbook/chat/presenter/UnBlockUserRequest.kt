/*
 * Unblocks a contact by sending its blockee id in a POST body with a profile-domain bearer token.
 * RestNetworkBuilder runs the call, and an UnBlockUserListener holding this presenter, the blockee
 * and the caller's callback receives the reply.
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

internal suspend fun ChatDetailPresenter.unBlockUserRequest(
    blockee: String,
    callback: Callback<String>
) {
    try {
        val bearerToken = TokenProvider.getToken(DomainType.PROFILE)
        // With a null or empty token nothing is sent and the callback is never called, so the
        // caller gets no result at all.
        if (!TextUtils.isEmpty(bearerToken)) {
            val bodyMap: HashMap<String, Any> = HashMap()
            bodyMap["blockee"] = blockee
            val networkBuilder = RestNetworkBuilder()
                .setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(bearerToken!!))
                .setBodyParams(bodyMap)
                .setBaseUrl("https://chatapi.example/")
                .setUrl("api/contact/unblock")
                .addInterceptor(
                    MaxRetryCountInterceptor(
                        2
                    )
                )
            networkBuilder.execute(
                UnBlockUserListener(this, blockee, callback)
            )
        }
    } catch (e: Exception) {
        // Exceptions from the token lookup or the request setup are reported to the callback
        // inside a coroutine on the presenter's ioScope.
        ioScope.launch {
            callback.reportUnBlockError(e)
        }
    }
}
