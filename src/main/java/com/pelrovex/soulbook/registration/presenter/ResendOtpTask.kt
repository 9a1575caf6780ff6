/*
 * Asks the identity service to generate a new OTP by sending the user's country code and mobile
 * number in a PUT. The request is authorized with a PROFILE-domain token. On success, the raw
 * response is handed to a Callback of String as text. Errors and exceptions are forwarded the same
 * way, each inside a coroutine launched on the presenter's ioScope.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.model.User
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

internal class ResendOtpTask(
    private val user: User,
    private val onBoardingPresenter: OnBoardingPresenter,
    private val callback: Callback<String>
) {
    suspend fun run() {
        try {
            val requestBody = HashMap<String, String>()
            requestBody["CountryCode"] = user.countryCode
            requestBody["MobileNumber"] = user.mobileNumber
            // If no token comes back, the !! below throws a NullPointerException, which the catch
            // block reports through onException instead of sending an unauthorized request.
            val token = TokenProvider.getToken(DomainType.PROFILE)
            val builder = RestNetworkBuilder()
                .setRequestType(RestRequestType.PUT)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                .setBaseUrl("https://identityapi.example/")
                .setUrl("api/Identity/GenerateOtp/V2")
                .setBodyParams(requestBody)
                .addInterceptor(MaxRetryCountInterceptor(2))
            builder.execute(object : RestNetworkListener {
                override fun onSuccess(responseString: JsonElement?, responseCode: Int) {
                    onBoardingPresenter.ioScope.launch {
                        // The response JSON is passed unparsed as its text form; a null body
                        // arrives as the string "null".
                        callback.onSuccess("$responseString", responseCode)
                    }
                }

                override fun onError(error: NetworkError) {
                    onBoardingPresenter.ioScope.launch {
                        callback.onError(error)
                    }
                }
            })
        } catch (e: Exception) {
            // This catches failures while building the request, such as the missing-token case,
            // but not errors thrown later inside the listener's coroutines.
            onBoardingPresenter.ioScope.launch {
                callback.onException(e)
            }
        }
    }
}
