/*
 * Sends a block request for one contact, authorised with a PROFILE-domain token. The response goes
 * to BlockUserListener, which records the blockee through the presenter before it reports success.
 * A failed token lookup or send reaches the callback through ioScope.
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

suspend fun ChatProfilePresenter.blockUserCoroutine(blockee: String, callback: Callback<String>) {
    val accessToken: String?
    try {
        accessToken = TokenProvider.getToken(DomainType.PROFILE)
    } catch (exception: Exception) {
        this@blockUserCoroutine.ioScope.launch { callback.onException(exception) }
        return
    }

    try {
        // With a null or empty token, no request is made and the callback never hears back.
        if (!TextUtils.isEmpty(accessToken)) {
            val requestBody = HashMap<String, Any>()
            // The body holds only the blockee. The same value is also passed to the listener so it
            // can be recorded on success.
            requestBody["blockee"] = blockee
            RestNetworkBuilder()
                .setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(accessToken!!))
                .setBodyParams(requestBody)
                .setBaseUrl("https://chatapi.example/")
                .setUrl("api/contact/block")
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(BlockUserListener(this@blockUserCoroutine, blockee, callback))
        }
    } catch (e: Exception) {
        this@blockUserCoroutine.ioScope.launch { callback.onException(e) }
    }
}
