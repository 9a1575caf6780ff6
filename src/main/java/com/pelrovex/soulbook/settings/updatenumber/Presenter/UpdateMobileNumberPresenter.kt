/*
 * Presenter that sends a user's name, last name, country code and mobile number to the profile API
 * as a PUT. updatePhoneNumber does all of its work inside a coroutine on the IO scope: it reads
 * the profile token, builds the body and starts the request with a retry interceptor set to 2.
 * Every callback is posted to the main dispatcher. If the token is empty, nothing is sent and the
 * callback is not called at all.
 */
package com.pelrovex.soulbook.settings.updatenumber.Presenter

import android.text.TextUtils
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
import com.pelrovex.soulbook.networkservice.NetworkConstants
import com.pelrovex.soulbook.util.SharedPreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UpdateMobileNumberPresenter {
    /**
     * The job is the parent of coroutines started in scope. Both scopes last as long as the
     * presenter.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private val mainScope = CoroutineScope(Dispatchers.Main)

    fun updatePhoneNumber(user: User, callback: Callback<User>) {
        scope.launch {
            try {
                val accessToken =
                    TokenProvider.getToken(DomainType.PROFILE)
                if (!TextUtils.isEmpty(accessToken)) {
                    val body = HashMap<String, Any>()
                    body["Name"] = user.name
                    body["LastName"] = user.lastName
                    body["CountryCode"] =
                        user.countryCode
                    body["MobileNumber"] = user.mobileNumber
                    // Language is sent as the stored radio button index turned into a string; for
                    // example, index 2 is sent as "2".
                    body["Language"] =
                        SharedPreferenceUtil.getInstance2().radioButtonIndex.toString()

                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.PUT)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(accessToken!!))
                        .setBaseUrl("https://profileapi.example/")
                        .setBodyParams(body)
                        .setUrl("api/identity/updateaccountinfo/V2")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            // Each listener method relays to mainScope, so callback runs on the
                            // main dispatcher no matter which thread calls the listener.
                            override fun onError(error: NetworkError) {
                                mainScope.launch {
                                    callback.onError(error)
                                }
                            }

                            override fun onSuccess(element: JsonElement?, statusCode: Int) {
                                mainScope.launch {
                                    // The response body and statusCode are ignored. The callback
                                    // gets back the same User object that was sent, together with
                                    // NetworkConstants.UNUSED_RESPONSE_CODE.
                                    callback.onSuccess(user, NetworkConstants.UNUSED_RESPONSE_CODE)
                                }
                            }
                        })
                }
            } catch (exception: Exception) {
                // This catches exceptions from the token lookup, the body building and the builder
                // chain. Code inside the listener runs in separate coroutines, so exceptions
                // thrown there do not reach this block.
                mainScope.launch {
                    callback.onException(exception)
                }
            }
        }
    }
}
