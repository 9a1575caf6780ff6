/*
 * Reads the server's current time as a string from api/time.json and passes it to a
 * ResponseInterface callback. The request runs on a Dispatchers.IO coroutine once a non-empty
 * PROFILE token is obtained. With no token nothing is sent and no callback fires. From a non-null
 * body only the date member is extracted, left unparsed, and given to success. A null body, a
 * NetworkError or a caught exception yields failed.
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
import com.evrilor.chatsdk.http.ResponseInterface
import com.evrilor.chatsdk.http.RetrofitClientInstance
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ServerTimeAPIService {
    fun getServerTime(responseCallback: ResponseInterface<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val jwtToken = TokenProvider
                    .getToken(DomainType.PROFILE) as String?
                if (!TextUtils.isEmpty(jwtToken)) {
                    // The token is sent in the headers built by FetchDefaultHeader, and jwtToken!!
                    // cannot throw here since isEmpty already rejected null.
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.GET)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(jwtToken!!))
                        .setBaseUrl(RetrofitClientInstance.BASE_URL)
                        .setUrl("api/time.json")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onSuccess(response: JsonElement?, statusCode: Int) {
                                Logger.logDebug("ServerTimeAPIService.getServerTime response received :" + response?.toString())
                                if (response != null) {
                                    // asJsonObject throws if the body is not a JSON object, and
                                    // asString throws if date is absent because get then returns
                                    // null. The outer catch only sees these if execute calls this
                                    // listener synchronously.
                                    val timeString: String = response.asJsonObject.get("date").asString
                                    Logger.logDebug("ServerTimeAPIService.getServerTime date in response $timeString")
                                    // The string is passed on exactly as the server wrote it, so
                                    // callers must parse its format themselves.
                                    responseCallback.success(timeString)
                                } else responseCallback.failed()
                                Logger.logDebug("ServerTimeAPIService.getServerTime response processed")
                            }

                            override fun onError(networkError: NetworkError) {
                                responseCallback.failed()
                                Logger.logError("ServerTimeAPIService.getServerTime response onError :" + GsonParser.getInstance().getGSON().toJson(networkError))
                            }
                        })
                }
            } catch (e: Exception) {
                // Covers exceptions raised in this coroutine while reading the token or building
                // and starting the request.
                responseCallback.failed()
            }
        }
    }
}
