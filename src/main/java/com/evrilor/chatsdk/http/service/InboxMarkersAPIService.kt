/*
 * Requests inbox markers after a timestamp and hands the Gson-parsed InboxMarkersResponse to a
 * ResponseInterface callback. The call returns immediately, and a coroutine on Dispatchers.IO
 * reads the PROFILE token. Only when the token is non-empty does it build an authenticated GET
 * with an interceptor and run it. A non-null body leads to success, while a null body, a
 * NetworkError or an exception caught in the coroutine leads to failed. An empty token ends the
 * coroutine without any callback.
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
import com.evrilor.chatsdk.http.response.InboxMarkersResponse
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object InboxMarkersAPIService {

    fun getInboxMarkers(responseCallback: ResponseInterface<InboxMarkersResponse?>, afterTimeStamp : Long) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The cast to String? throws if the stored token has another type, and the catch
                // below turns that into failed.
                val jwtToken = TokenProvider
                    .getToken(DomainType.PROFILE) as String?
                if (!TextUtils.isEmpty(jwtToken)) {
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.GET)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(jwtToken!!))
                        .setBaseUrl(RetrofitClientInstance.BASE_URL)
                        .setUrl("api/inboxMarkers?after=$afterTimeStamp")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onSuccess(jsonObject: JsonElement?, statusCode: Int) {
                                Logger.logDebug("response received ")
                                // Any non-null body is parsed whatever the statusCode, so success
                                // can carry an InboxMarkersResponse built from an unexpected
                                // payload.
                                if (jsonObject != null) {
                                    val response =
                                        GsonParser.getInstance().getGSON().fromJson(jsonObject.toString(), InboxMarkersResponse::class.java)
                                    responseCallback.success(response)
                                } else responseCallback.failed()
                                Logger.logDebug("response processed ")
                            }

                            override fun onError(networkError: NetworkError) {
                                responseCallback.failed()
                                // failed runs before the NetworkError is serialized with Gson so
                                // that its fields appear in the log.
                                Logger.logError("response onError " + GsonParser.getInstance().getGSON().toJson(networkError))
                            }
                        })
                }
            } catch (e: Exception) {
                responseCallback.failed()
            }
        }
    }
}
