/*
 * Passes an already received OTP generation NetworkError straight to the callback's onError, with
 * no conversion or coroutine launch.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback

/**
 * Error-path launcher for [OnBoardingPresenter.generateOTP].
 */
internal class GenerateOtpErrorJob(
    private val callback: Callback<String>,
    private val error: NetworkError
) {
    fun run() {
        callback.onError(error)
    }
}
