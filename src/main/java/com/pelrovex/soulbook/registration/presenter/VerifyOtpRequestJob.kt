/*
 * Submits an OTP verification for a mobile number and device token, and routes the result to a
 * User callback. run builds a POST without header params. Responses and errors are handed to the
 * accountVerifyOtpOnSuccess and accountVerifyOtpOnError helpers inside coroutines on the
 * presenter's ioScope, while thrown exceptions go straight to callback.onException.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.model.User
import com.dorvavio.model.VerifyUserRequest
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.google.gson.JsonElement
import kotlinx.coroutines.launch

/**
 * Request launcher for [OnBoardingPresenter.accountVerifyOtp].
 */
internal class VerifyOtpRequestJob(
    private val request: VerifyUserRequest,
    private val presenter: OnBoardingPresenter,
    private val callback: Callback<User>
) {
    /**
     * Unlike DeleteAccountRequestJob.run this is not suspend, so callers need no coroutine, yet
     * the callback still runs later inside ioScope launches.
     */
    fun run() {
        try {
            // These four keys make up the whole body map, and each value is taken from request
            // unchanged.
            val params = HashMap<String, Any>()
            params["CountryCode"] = request.countryCode
            params["MobileNumber"] = request.mobileNumber
            params["Otp"] = request.otp
            params["DeviceToken"] = request.deviceToken
            RestNetworkBuilder()
                .setRequestType(RestRequestType.POST)
                .setBaseUrl("https://identityapi.example/")
                .setUrl("api/Identity/VerifyOtp/V2")
                .setBodyParams(params)
                .addInterceptor(MaxRetryCountInterceptor(2))
                .execute(object : RestNetworkListener {

                    override fun onError(error: NetworkError) {
                        presenter.ioScope.launch {
                            accountVerifyOtpOnError(callback, error)
                        }
                    }

                    // The raw element and status code go to accountVerifyOtpOnSuccess, which alone
                    // turns them into the callback result.
                    override fun onSuccess(element: JsonElement?, code: Int) {
                        presenter.ioScope.launch {
                            accountVerifyOtpOnSuccess(element,callback,code)
                        }
                    }
                })
        } catch (ex: Exception) {
            // Reached only for exceptions thrown while the call is built or started, and these
            // bypass the helper functions.
            presenter.ioScope.launch {
                callback.onException(ex)
            }
        }
    }
}
