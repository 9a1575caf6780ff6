/*
 * Hands a failed account OTP verification to the caller's callback as the network error,
 * unchanged.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.model.User
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback

suspend fun accountVerifyOtpOnError(callback: Callback<User>, networkError: NetworkError) {
    callback.onError(networkError)
}
