/*
 * Publishes a chosen profile picture id to the profile service with a PUT request that carries it
 * in the body as profilepicId and is authorised by the PROFILE domain token. The caller gets the
 * result only through the supplied Callback. Success passes the response text and status code, a
 * failed request passes the NetworkError, and an exception thrown anywhere in run goes to
 * onException. Every callback is launched on the presenter's ioScope, so it runs in a new
 * coroutine there rather than inline.
 */
package com.pelrovex.soulbook.registration.presenter

import android.text.TextUtils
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

internal class UpdateProfileMediaPathRequest(private val profilePicId: String,
                                             private val presenter: OnBoardingPresenter,
                                             private val callback: Callback<Any>) {

    suspend fun run(){
        try{
            val params = HashMap<String, String>()
            params["profilepicId"] = profilePicId
            val token = TokenProvider.getToken(DomainType.PROFILE)
            // An empty or null token skips the request entirely and reports NetworkError(500)
            // instead.
            if (!TextUtils.isEmpty(token)) {
                RestNetworkBuilder()
                    .setRequestType(RestRequestType.PUT)
                    .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                    .setBaseUrl("https://profileapi.example/")
                    .setUrl("api/Users/ProfilePicPublish")
                    .setBodyParams(params)
                    .addInterceptor(MaxRetryCountInterceptor(2))
                    .execute(object:RestNetworkListener{
                        override fun onSuccess(element: JsonElement?, code: Int) {
                            presenter.ioScope.launch {
                                // A null element still yields the string "null", since toString
                                // accepts nullable receivers.
                                callback.onSuccess(element.toString(), code)
                            }
                        }

                        override fun onError(error: NetworkError) {
                            presenter.ioScope.launch {
                                callback.onError(error)
                            }
                        }
                    })
            }else{
                presenter.ioScope.launch {
                    callback.onError(NetworkError(500))
                }
            }
        }catch (e: Exception){
            presenter.ioScope.launch {
                callback.onException(e)
            }
        }
    }
}
