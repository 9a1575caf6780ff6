/*
 * Sends one PUT request to the profile service's image update endpoint. The body holds only the
 * given url under "Url", and the request is authorized by a token fetched for the PROFILE domain.
 * If fetching the token, or building and executing the request, throws, the exception goes to
 * callback.onException inside a coroutine on the presenter's ioScope. The network outcome is
 * passed to an UpdateBackgroundListener built from the same presenter and callback.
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

internal class BackgroundImageUpload(val url: String, val presenter: ChatProfilePresenter, val callback: Callback<String>) {
    suspend fun run() {
        val authToken: String?
        try {
            authToken = TokenProvider.getToken(DomainType.PROFILE)
        } catch (e: Exception) {
            presenter.ioScope.launch {
                callback.onException(e)
            }
            // Returning is required because authToken is definitely assigned only when getToken
            // succeeds.
            return
        }
        try {
            // Without a token no request is sent and the callback is not invoked
            if (!TextUtils.isEmpty(authToken)) {

                val bodyParams: HashMap<String, Any> = java.util.HashMap()
                bodyParams["Url"] = url

                val networkBuilder = RestNetworkBuilder().setRequestType(RestRequestType.PUT)

                // TextUtils.isEmpty is true for null, so the !! cannot throw here.
                networkBuilder.setHeaderParams(FetchDefaultHeader.buildHeaders(authToken!!))
                        .setBodyParams(bodyParams)
                        .setBaseUrl("https://profileapi.chatapp.example/")
                        .setUrl("api/Chat/UpdateImage")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(UpdateBackgroundListener(presenter, callback))
            }

        } catch (e: Exception) {
            presenter.ioScope.launch {
                callback.onException(e)
            }
        }

    }
}
