/*
 * Fetches blocked-user data from two REST endpoints, api/contact/blocked and
 * api/contact/blockedMe. Both functions take the same path. A coroutine on Dispatchers.IO gets a
 * PROFILE token and builds a GET request with default headers on RetrofitClientInstance.BASE_URL.
 * The request's outcome goes to the caller's ResponseInterface. A parsed BlockedUserData goes to
 * success. Network errors, null bodies and exceptions caught in the coroutine go to failed.
 */
package com.evrilor.chatsdk.http.service

import android.text.TextUtils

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
import com.evrilor.chatsdk.api.model.BlockedUserData
import com.evrilor.chatsdk.http.ResponseInterface
import com.evrilor.chatsdk.http.RetrofitClientInstance
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BlockUsersAPIService {

    /**
     * When the token is null or empty, no request is sent and neither success nor failed is
     * called, so the caller gets no answer in that case.
     */
    fun getBlockUsersResponse(responseCallback: ResponseInterface<BlockedUserData>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = TokenProvider.getToken(DomainType.PROFILE)
                // TextUtils.isEmpty is true for null as well as "", so the token!! below cannot
                // throw.
                if (!TextUtils.isEmpty(token)) {
                    RestNetworkBuilder().setRequestType(RestRequestType.GET)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                        .setBaseUrl(RetrofitClientInstance.BASE_URL)
                        .setUrl("api/contact/blocked")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            // failed is called before the error is serialised to JSON for the log,
                            // so a problem in logging cannot stop the callback.
                            override fun onError(networkError: NetworkError) {
                                // handle the error
                                responseCallback.failed()
                                Logger.logError("response onError " + GsonParser.getInstance().getGSON().toJson(networkError))
                            }

                            override fun onSuccess(response: JsonElement?, responseCode: Int) {
                                // handle the success response
                                Logger.logError("response received ")
                                if (response != null) {
                                    // The body is turned back into a string and read with the
                                    // shared Gson instance; a body Gson cannot map to
                                    // BlockedUserData throws from here.
                                    val userData: BlockedUserData = GsonParser.getInstance().getGSON().fromJson(response.toString(), BlockedUserData::class.java)
                                    responseCallback.success(userData)
                                } else {
                                    responseCallback.failed()
                                }
                                Logger.logError("response processed ")
                            }
                        })
                }
            } catch (e: Exception) {
                // Covers exceptions while getting the token or building and starting the request,
                // and reports them as failed.
                responseCallback.failed()
            }

        }

    }

    /**
     * Same flow as getBlockUsersResponse with only the path changed, so a change to one function's
     * request or callback handling usually needs the same change in the other.
     */
    fun getUsersBlockedMe(responseCallback: ResponseInterface<BlockedUserData>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = TokenProvider.getToken(DomainType.PROFILE)
                if (!TextUtils.isEmpty(token)) {
                    RestNetworkBuilder().setRequestType(RestRequestType.GET)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                        .setBaseUrl(RetrofitClientInstance.BASE_URL)
                        .setUrl("api/contact/blockedMe")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onError(networkError: NetworkError) {
                                // handle the error
                                responseCallback.failed()
                                Logger.logError("response onError " + GsonParser.getInstance().getGSON().toJson(networkError))
                            }

                            override fun onSuccess(response: JsonElement?, responseCode: Int) {
                                // handle the success response
                                Logger.logError("response received ")
                                if (response != null) {
                                    val userData: BlockedUserData = GsonParser.getInstance().getGSON().fromJson(response.toString(), BlockedUserData::class.java)
                                    responseCallback.success(userData)
                                } else {
                                    responseCallback.failed()
                                }
                                Logger.logError("response processed ")
                            }
                        })

                }

            } catch (e: Exception) {
                responseCallback.failed()
            }
        }
    }


}
