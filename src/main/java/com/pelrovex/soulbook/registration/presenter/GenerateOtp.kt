/*
 * Extension on OnBoardingPresenter that asks the identity service to send an OTP, posting the
 * user's country code and mobile number with headers built from an empty token. Success, error and
 * any exception thrown while setting up the request are each forwarded to the callback inside a
 * coroutine launched on ioScope, so the callback does not run inside the network listener itself.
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
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

@Suppress("FunctionName")
internal fun OnBoardingPresenter.generateOTP(
        user: User,
        callback: Callback<String>
) {
    try {
        val bodyMap: MutableMap<String, Any> = HashMap()
        bodyMap["CountryCode"] = user.countryCode
        bodyMap["MobileNumber"] = user.mobileNumber

        RestNetworkBuilder()
                .setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(""))
                .setBaseUrl("https://identityapi.app.example/")
                .setUrl("api/Identity/GenerateOtp/V2")
                .setBodyParams(bodyMap)
                .addInterceptor(
                        MaxRetryCountInterceptor(2)
                )
                .execute(object : RestNetworkListener {

                    override fun onSuccess(response: JsonElement?, requestCode: Int) {
                        ioScope.launch {
                            // The raw response is passed on as text, and a null response becomes
                            // the string "null" rather than an error.
                            callback.onSuccess(response.toString(), requestCode)
                        }
                    }

                    override fun onError(error: NetworkError) {
                        ioScope.launch {
                            callback.onError(error)
                        }
                    }
                })
    }catch (e:Exception)
    {
        ioScope.launch {
            callback.onException(e)
        }
    }

}
