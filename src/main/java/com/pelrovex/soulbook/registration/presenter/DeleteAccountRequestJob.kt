/*
 * Sends an account deletion request that carries the user's OTP and a profile access token, and
 * relays the outcome to a callback. run builds a POST with RestNetworkBuilder. Network errors,
 * responses and thrown exceptions each reach the callback inside a coroutine launched on the
 * presenter's ioScope.
 */
package com.pelrovex.soulbook.registration.presenter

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

/**
 * Request launcher for [OnBoardingPresenter.deleteAccount].
 */
internal class DeleteAccountRequestJob(
    private val otp: String,
    private val presenter: OnBoardingPresenter,
    private val callback: Callback<Any>
) {
    suspend fun run() {
        try {
            val params = HashMap<String, Any>()
            params["Otp"] = otp
            // A null token makes the !! below throw NullPointerException, which the catch turns
            // into callback.onException, so no request is sent then.
            val accessToken =
                TokenProvider.getToken(DomainType.PROFILE)
            RestNetworkBuilder()
                .setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(accessToken!!))
                .setBaseUrl("https://profileapi.example/")
                .setUrl("api/Identity/Delete")
                .setBodyParams(params)
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(object : RestNetworkListener {

                    override fun onError(error: NetworkError) {
                        presenter.ioScope.launch {
                            callback.onError(error)
                        }
                    }

                    override fun onSuccess(element: JsonElement?, statusCode: Int) {
                        presenter.ioScope.launch {
                            // A null element becomes the string "null" here, because Kotlin's
                            // toString on a nullable receiver does not throw.
                            callback.onSuccess(element.toString(), statusCode)
                        }
                    }
                })
        } catch (ex: Exception) {
            presenter.ioScope.launch {
                callback.onException(ex)
            }
        }
    }
}
