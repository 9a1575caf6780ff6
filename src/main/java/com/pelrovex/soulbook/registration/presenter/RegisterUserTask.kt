/*
 * Registers a user by sending a POST with the registration details and reports the outcome through
 * a Callback of User. The run method builds a string-to-string body, configures the request with a
 * retry interceptor and executes it with a listener. Success, network errors and exceptions thrown
 * while building or starting the request all reach the callback inside coroutines launched on the
 * presenter's ioScope. On success, the JSON response is parsed into a User before it is passed on.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.model.User
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.services.models.RegisterationDetails
import com.google.gson.JsonElement
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import kotlinx.coroutines.launch

internal class RegisterUserTask(
        private val registerationDetails: RegisterationDetails,
        private val onBoardingPresenter: OnBoardingPresenter,
        private val callback: Callback<User>
) {

    fun run() {
        try {
            val requestBody = HashMap<String, String>()
            requestBody["UserRegisterId"] = registerationDetails.id
            requestBody["Name"] = registerationDetails.firstName
            requestBody["LastName"] = registerationDetails.lastName
            requestBody["DeviceToken"] = registerationDetails.deviceToken
            // The string template turns the value into text so the body stays String to String; a
            // null value would be sent as the text "null".
            requestBody["Language"] = "${registerationDetails.language}"
            val builder = RestNetworkBuilder()
                    .setRequestType(RestRequestType.POST)
                    .setHeaderParams(FetchDefaultHeader.buildHeaders(""))
                    .setBaseUrl("https://identityapi.example/")
                    .setUrl("api/Identity/RegisterUser/V2")
                    .setBodyParams(requestBody)
                    .addInterceptor(MaxRetryCountInterceptor(2))
            builder.execute(object : RestNetworkListener {
                override fun onSuccess(responseString: JsonElement?, responseCode: Int) {
                    onBoardingPresenter.ioScope.launch {
                        // When responseString is null, toString gives "null", which Gson parses to
                        // a null User, so callers may receive null.
                        val result = GsonParser.getInstance().getGSON().fromJson(
                                responseString.toString(),
                                User::class.java
                        )
                        callback.onSuccess(result, responseCode)
                    }
                }

                override fun onError(error: NetworkError) {
                    onBoardingPresenter.ioScope.launch { callback.onError(error) }
                }
            })
        } catch (e: Exception) {
            onBoardingPresenter.ioScope.launch {
                callback.onException(e)
            }
        }
    }

}
