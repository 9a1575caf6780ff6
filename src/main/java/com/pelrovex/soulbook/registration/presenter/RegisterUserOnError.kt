/*
 * Forwards a registration NetworkError to the callback unchanged; because it is private, it is
 * visible only within this file.
 */
package com.pelrovex.soulbook.registration.presenter

import com.dorvavio.model.User
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.utils.Callback

@Suppress("FunctionName")
private fun OnBoardingPresenter.reportRegisterError(
        callback: Callback<User> ,
        error: NetworkError
) {
    callback.onError(error)
}
