/*
 * Extension on OnBoardingPresenter that logs this device off on the server, posting device details
 * and the IP address with a profile-domain token and a MaxRetryCountInterceptor of 2. The outcome
 * is only logged, because success, network errors and exceptions are all swallowed. As a result
 * the caller cannot tell whether the logoff took place, and nothing local is cleared here.
 */
package com.pelrovex.soulbook.registration.presenter

import android.os.Build
import com.pritelor.android.network.security.Authentication
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.Logger
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement

/**
 * These method used for remove the user credentials from server end
 * */
@Suppress("FunctionName")
internal suspend fun OnBoardingPresenter.initiateLogoutRequest(
        deviceUuid: String
) {
    try {
        val bodyParamsMap: MutableMap<String, Any> = HashMap()
        // The device token is always sent empty, while Platform is sent as the string "1".
        bodyParamsMap["deviceToken"] = ""
        bodyParamsMap["Platform"] = "1"
        bodyParamsMap["DeviceUUID"] = deviceUuid
        bodyParamsMap["OSVersion"] = Build.VERSION.RELEASE
        bodyParamsMap["Manufacturer"] = Build.MANUFACTURER
        bodyParamsMap["PhoneModel"] = Build.MODEL
        bodyParamsMap["DorvavioVersion"] = 984
        bodyParamsMap["IpAddress"] = Authentication.getInstance().ipAddress
        // A null token makes the !! below throw, and the catch only logs it, so no request is
        // sent.
        val token = TokenProvider.getToken(DomainType.PROFILE)
        RestNetworkBuilder()
                .setRequestType(RestRequestType.POST)
                .setHeaderParams(
                        FetchDefaultHeader.buildHeaders(token!!)
                )
                .setBaseUrl("https://social.app.example/")
                .setUrl("api/Identity/Logoff")
                .setBodyParams(bodyParamsMap)
                .addInterceptor(
                        MaxRetryCountInterceptor(2)
                )
                .execute(object : RestNetworkListener {
                    override fun onError(error: NetworkError) {
                        Logger.logError("Error on when clear data on network call")
                    }

                    override fun onSuccess(response: JsonElement?, requestCode: Int) {
                        // Success is written through logError as well, so it appears alongside the
                        // error messages.
                        Logger.logError("Clear all data successfully")
                    }
                })
    } catch (e: Exception) {
        Logger.logError("Exception on when clear data")
    }
}
