/*
 * Updates a group's description with a PUT to that group's endpoint, as a suspend call made by its
 * caller. The response is handled by a GroupDescriptionListener built from the presenter and
 * callback. Exceptions thrown while getting the token or building the request are passed to the
 * callback on the presenter's ioScope.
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

class UpdateGroupDescriptionRequest(
    private val description: String,
    private val groupId: String?,
    private val presenter: ChatProfilePresenter,
    private val callback: Callback<String>
) {

    suspend fun perform() {
        try {
            val token = TokenProvider.getToken(DomainType.PROFILE)
            // With a null or empty token nothing is sent and the callback is not notified.
            if (!TextUtils.isEmpty(token)) {
                val mapParam = HashMap<String, Any>()
                mapParam["description"] = description
                RestNetworkBuilder()
                    .setRequestType(RestRequestType.PUT)
                    .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                    .setBodyParams(mapParam)
                    .setBaseUrl("https://chatapi.example/")
                    .setUrl("api/group/$groupId")
                    .addInterceptor(MaxRetryCountInterceptor(2))
                    .execute(GroupDescriptionListener(presenter, callback))
            }
        } catch (exception: Exception) {
            // The exception is delivered in a new coroutine on presenter.ioScope, so perform can
            // return before onException runs.
            presenter.ioScope.launch {
                callback.onException(exception)
            }
        }
    }
}
