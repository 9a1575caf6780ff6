/*
 * Changes a group's setting by sending a PUT to api/group/<groupId> on the chat service, with a
 * body holding only the integer type, authorized by a PROFILE-domain token. run fetches the token
 * first, and if that throws it reports the exception to callback.onException and returns.
 * Otherwise it builds and executes the request with an inline listener. Every outcome (success,
 * network error or thrown exception) reaches callback in a coroutine launched on the presenter's
 * ioScope.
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
import kotlinx.coroutines.launch

internal class GroupSettingUpdate(val type: Int, val groupId: String?, val presenter: ChatProfilePresenter, val callback: Callback<String>) {
    suspend fun run() {
        val authToken: String?
        try {
            authToken = TokenProvider.getToken(DomainType.PROFILE)
        } catch (e: Exception) {
            presenter.ioScope.launch {
                callback.onException(e)
            }
            // The early return keeps the code below from reading authToken, which is assigned only
            // when getToken succeeds.
            return
        }
        try {
            // Without a token no request is sent and the callback is not invoked
            if (!TextUtils.isEmpty(authToken)) {

                val bodyParams: HashMap<String, Any> = java.util.HashMap()
                bodyParams["type"] = type

                val networkBuilder = RestNetworkBuilder().setRequestType(RestRequestType.PUT)

                networkBuilder.setHeaderParams(FetchDefaultHeader.buildHeaders(authToken!!))
                        .setBodyParams(bodyParams)
                        .setBaseUrl("https://chatapi.chatapp.example/")
                        .setUrl("api/group/" + groupId)
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            // Calling toString() on a null response yields the string "null", so
                            // onSuccess always receives a non-null String.
                            override fun onSuccess(response: JsonElement?, statusCode: Int) {
                                presenter.ioScope.launch {
                                    callback.onSuccess(response.toString(), statusCode)
                                }
                            }

                            override fun onError(error: NetworkError) {
                                presenter.ioScope.launch {
                                    callback.onError(error)
                                }
                            }

                        })
            }

        } catch (e: Exception) {
            presenter.ioScope.launch {
                callback.onException(e)
            }
        }

    }
}
