/*
 * Fetches inbox details from the REST backend on an IO coroutine and delivers the parsed
 * InBoxAPIModel through a ResponseInterface callback. The two public methods only build a query
 * string. getInboxResponse reads the PROFILE token and issues the authenticated GET. A non-null
 * body goes to success, while a null body, a NetworkError or a thrown exception goes to failed.
 * When the token is null or empty no request is sent and neither callback runs.
 */
package com.evrilor.chatsdk.http.service

import android.text.TextUtils
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.Logger
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.evrilor.chatsdk.api.model.InBoxAPIModel
import com.evrilor.chatsdk.http.ResponseInterface
import com.evrilor.chatsdk.http.RetrofitClientInstance
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ChatInboxAPIService {

    private fun getInboxResponse(responseCallback: ResponseInterface<InBoxAPIModel>, params: String) {
        // Launches in a new scope that is not bound to any lifecycle, so the caller returns at
        // once. This code does not post the callbacks to the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val jwtToken = TokenProvider
                    .getToken(DomainType.PROFILE) as String?
                if (!TextUtils.isEmpty(jwtToken)) {
                    // jwtToken!! cannot throw here because TextUtils.isEmpty already returned true
                    // for null.
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.GET)
                        .setHeaderParams(FetchDefaultHeader.buildHeaders(jwtToken!!))
                        .setBaseUrl(RetrofitClientInstance.BASE_URL)
                        .setUrl("api/inboxDetails/v2?$params")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onSuccess(jsonObject: JsonElement?, statusCode: Int) {
                                Logger.logDebug("response received ")
                                // statusCode is not checked, so any non-null body is parsed as
                                // InBoxAPIModel.
                                if (jsonObject != null) {
                                    val inBoxAPIModel =
                                        GsonParser.getInstance().getGSON().fromJson(jsonObject.toString(), InBoxAPIModel::class.java)
                                    responseCallback.success(inBoxAPIModel)
                                } else responseCallback.failed()
                                Logger.logDebug("response processed ")
                            }

                            override fun onError(networkError: NetworkError) {
                                responseCallback.failed()
                                Logger.logError("response onError " + GsonParser.getInstance().getGSON().toJson(networkError))
                            }
                        })
                }
            } catch (e: Exception) {
                responseCallback.failed()
            }
        }
    }

    fun getInboxAfterTs(responseCallback: ResponseInterface<InBoxAPIModel>, afterTimestamp : Long) {
        // For afterTimestamp 1700 the path becomes api/inboxDetails/v2?after.updated_ts=1700, and
        // the value is inserted without URL encoding.
        getInboxResponse(responseCallback, "after.updated_ts=$afterTimestamp")
    }

    fun getInboxBeforeTs(responseCallback: ResponseInterface<InBoxAPIModel>, beforeTimestamp : Long) {
        // Sends the same request with the before.updated_ts key, so beforeTimestamp 1700 gives
        // before.updated_ts=1700.
        getInboxResponse(responseCallback, "before.updated_ts=$beforeTimestamp")
    }
}
