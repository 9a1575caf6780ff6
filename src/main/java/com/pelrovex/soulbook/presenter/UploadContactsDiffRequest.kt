/*
 * Uploads device contacts to the same PATCH sync endpoint as the delete request, as a list of
 * "upserts" built from a number-keyed map. The response JSON is parsed with Gson into a
 * ContactSyncResponse. A parsed model goes to callback.onSuccess, and a null model, a network
 * error or a thrown exception goes to callback.onFailure. Every callback runs in a coroutine on
 * the presenter's IO scope, and each one passes back the original deviceContactMap and count with
 * null as the second argument.
 */
package com.pelrovex.soulbook.presenter

import android.text.TextUtils
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.contact.ContactSyncResponse
import com.pelrovex.soulbook.presenter.ContactSyncPresenter.CallBack
import io.swagger.client.ApiException
import kotlinx.coroutines.launch

internal suspend fun ContactSyncPresenter.uploadContactsDiffRequest(
    deviceContactMap: HashMap<String, PhoneContactEntity>,
    presenter: ContactSyncPresenter,
    callback: CallBack,
    count: Int
) {
    try {
        val map = HashMap<String, Any>()
        val upsertList = ArrayList<Map<String, Any>>()

        deviceContactMap.entries.forEach {
            val contactMap = HashMap<String, Any>()
            // The "name" key is written only when contactName is non-empty. The elvis fallback
            // only satisfies the non-null value type of the map, so a contact with no name is sent
            // with just its number.
            if (!TextUtils.isEmpty(it.value.contactName)) {
                contactMap["name"] = it.value.contactName ?: ""
            }

            // The number comes from the map key, not from the entity. Because the input is a
            // HashMap, each number appears at most once, so two entries "123" and "456" produce
            // exactly two upserts.
            contactMap["number"] = it.key
            upsertList.add(contactMap)
        }
        map["upserts"] = upsertList
        val token = TokenProvider.getToken(DomainType.PROFILE)
        val restNetworkBuilder = RestNetworkBuilder().setRequestType(RestRequestType.PATCH)
            .setHeaderParams(FetchDefaultHeader.buildHeaders(token))
            .setBaseUrl("https://profileapi.example/").setUrl("api/users/syncContacts/V2").setBodyParams(map)
            .addInterceptor(MaxRetryCountInterceptor(2))
        restNetworkBuilder.execute(object : RestNetworkListener {
            override fun onSuccess(responseBody: JsonElement?, i: Int) {
                // Parsing and the callback run in a new coroutine, so onSuccess returns at once
                // and the work happens off the listener's thread.
                presenter.getIoScope().launch {
                    // A null body becomes the string "null", which Gson parses to a null model; that
                    // is reported through callback.onFailure.
                    val responseModel = GsonParser.getInstance().gson.fromJson(
                        responseBody.toString(),
                        ContactSyncResponse::class.java
                    )
                    if (responseModel == null) {
                        // The model can be null here because a null body turns into the string
                        // "null", as the comment above explains. In that case the caller receives
                        // an exception instead of a model.
                        callback.onFailure(deviceContactMap, null, count, Exception("Empty sync response"))
                        return@launch
                    }
                    callback.onSuccess(
                        deviceContactMap,
                        null,
                        count,
                        responseModel
                    )
                }

            }

            override fun onError(networkError: NetworkError) {
                presenter.getIoScope().launch {
                    // The network error is turned into an ApiException, carrying its status code
                    // and the string form of its error body.
                    callback.onFailure(
                        deviceContactMap,
                        null,
                        count,
                        ApiException(
                            networkError.statusCode,
                            networkError.error.toString()
                        )
                    )
                }
            }
        })

    } catch (throwable: Exception) {
        // Only exceptions thrown while building or starting the request reach this branch. They
        // are passed to onFailure unchanged.
        presenter.getIoScope().launch {
            callback.onFailure(
                deviceContactMap,
                null,
                count,
                throwable
            )
        }
    }
}
